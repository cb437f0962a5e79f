package com.calvotro.ibetter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvotro.clover_app.R;

public class PrivacyDialogHelper {
    public interface PrivacyDialogListener {
        void onAgree(Activity context, View bgView);
        void onDisagree(Activity context, View bgView);
        void onUserAgreementClick(Activity context, View bgView);
        void onPrivacyPolicyClick(Activity context, View bgView);
    }
    public static AlertPopup show(Activity context, View bg, PrivacyDialogListener listener) {
        AlertPopup dialog = new AlertPopup(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View content = inflater.inflate(R.layout.cs_privacy_dialog, null);
        View viewContainer = (View) content.findViewById(R.id.view_container);
        TextView textContent = (TextView) content.findViewById(R.id.text_content);
        TextView textConfirm = (TextView) content.findViewById(R.id.text_confirm);
        TextView textCancel = (TextView) content.findViewById(R.id.text_cancel);

        textConfirm.setOnClickListener(new ConfirmClickListener(context, dialog, listener));
        textCancel.setOnClickListener(new CancelClickListener(context, dialog, listener));
        SpannableString spannableString = new SpannableString(textContent.getText());

        Object agreementSpan = new UserAgreementSpan(listener,context);
        Object policySpan = new LinkSpan(listener,context);

        // The span ranges are fixed character offsets into the layout's text: [5,13) and [14,22),
        // eight characters each. If the text changes, these must change too. An end past the text
        // length makes setSpan throw IndexOutOfBoundsException.
        spannableString.setSpan(agreementSpan, 5, 13, 0);
        spannableString.setSpan(policySpan, 14, 22, 0);
        textContent.setText(spannableString);

        // Without a LinkMovementMethod, taps on the span text are not passed to the spans.
        textContent.setMovementMethod(LinkMovementMethod.getInstance());

        // 80% of the screen width, capped at 400dp
        int ww = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.8);
        // Example: a 1080 px wide screen gives 864; at density 2.0, 400dp is 800 px, so the width
        // becomes 800.
        if(ww > DensityUtils2.dp2px(400.0F)) {
            ww = DensityUtils2.dp2px(400.0F);
        }
        viewContainer.getLayoutParams().width = ww;

        dialog.setContentView(content);
        // The popup fills the whole screen while the content stays ww wide, so the bg area around
        // the dialog is covered.
        dialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setTouchable(true);
        dialog.setFocusable(false);
        dialog.setOutsideTouchable(false);

        dialog.showAtLocation(bg, Gravity.CENTER, 0, 0);

        return dialog;
    }



}
