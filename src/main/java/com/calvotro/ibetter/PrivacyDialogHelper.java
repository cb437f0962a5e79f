/*
 * Shows a privacy consent popup over an Activity and forwards the user's choices to a
 * PrivacyDialogListener. show inflates the dialog layout and wires the confirm and cancel buttons
 * to close the popup before calling onAgree or onDisagree. It marks two fixed character ranges of
 * the body text with UserAgreementSpan and LinkSpan. The content box width is set from the screen
 * width before the popup is shown centered over the given view, and the popup is returned.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvotro.clover_app.R;

public class PrivacyDialogHelper {
    /**
     * For button callbacks the view passed is the clicked button; for span callbacks it is the
     * view the span was clicked in.
     */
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
        View viewContainer = content.findViewById(R.id.view_container);
        TextView textContent = (TextView) content.findViewById(R.id.text_content);
        TextView textConfirm = (TextView) content.findViewById(R.id.text_confirm);
        TextView textCancel = (TextView) content.findViewById(R.id.text_cancel);

        textConfirm.setOnClickListener(new ConfirmClickListener(context, dialog, listener));
        textCancel.setOnClickListener(new CancelClickListener(context, dialog, listener));
        SpannableString spannableString = new SpannableString(textContent.getText());

        Object agreementSpan = new UserAgreementSpan(listener,context);
        Object policySpan = new LinkSpan(listener,context);

        // Spans cover characters 5 to 12 and 14 to 21, with the end index exclusive. The layout's
        // text must be at least 22 characters long, or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(agreementSpan, 5, 13, 0);
        spannableString.setSpan(policySpan, 14, 22, 0);
        textContent.setText(spannableString);

        // Without LinkMovementMethod the TextView does not deliver clicks to the ClickableSpans.
        textContent.setMovementMethod(LinkMovementMethod.getInstance());

        // 80% of the screen width, capped at 400dp
        int ww = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.8);
        // For example, a 1080 px wide screen gives 864 px, which is then capped at 400dp converted
        // to pixels.
        if(ww > DensityUtil.dp2px(400.0F)) {
            ww = DensityUtil.dp2px(400.0F);
        }
        // Changes the existing layout params in place, so view_container must already have params
        // from the inflated layout.
        viewContainer.getLayoutParams().width = ww;

        dialog.setContentView(content);
        // The popup itself is sized to match its parent in both directions, while only the content
        // box is narrowed above.
        dialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setTouchable(true);
        dialog.setFocusable(false);
        dialog.setOutsideTouchable(false);

        dialog.showAtLocation(bg, Gravity.CENTER, 0, 0);

        return dialog;
    }

    /**
     * The agree button: closes the dialog, then tells the listener.
     */
    static final class ConfirmClickListener implements View.OnClickListener {
        private final Activity context;
        private final AlertPopup dialog;
        private final PrivacyDialogListener listener;

        ConfirmClickListener(Activity context, AlertPopup dialog, PrivacyDialogListener listener) {
            this.context = context;
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Dismissing first means the listener runs with the popup already closed.
            dialog.dismiss();
            listener.onAgree(context, v);
        }
    }

    /**
     * The disagree button: closes the dialog, then tells the listener.
     */
    static final class CancelClickListener implements View.OnClickListener {
        private final Activity context;
        private final AlertPopup dialog;
        private final PrivacyDialogListener listener;

        CancelClickListener(Activity context, AlertPopup dialog, PrivacyDialogListener listener) {
            this.context = context;
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // As with confirm, the popup is closed before onDisagree runs.
            dialog.dismiss();
            listener.onDisagree(context, v);
        }
    }

    /**
     * The user-agreement link in the dialog text, drawn like LinkSpan.
     */
    static final class UserAgreementSpan extends ClickableSpan {
        private final PrivacyDialogListener listener;
        private final Activity activity;

        UserAgreementSpan(PrivacyDialogListener listener, Activity activity) {
            this.listener = listener;
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The click does not close the popup; only the two buttons do.
            listener.onUserAgreementClick(activity, v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Colors the link with cs_text_blue and removes the default underline that
            // ClickableSpan would draw.
            ds.setColor(activity.getResources().getColor(com.calvotro.clover_app.R.color.cs_text_blue));
            ds.setUnderlineText(false);
        }
    }
}
