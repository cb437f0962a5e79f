/*
 * A Kotlin click handler for several screens, chosen by kind, with target cast to the type that
 * kind needs. Kinds 1, 2, 3 and 5 have their own cases. Every other kind reaches default, which
 * treats target as a WebViewActivity to finish. An unexpected kind with any other target therefore
 * fails the cast.
 */
package com.calvotro.ibetter;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.calvotro.ibetter.ui.activity.EditActivity;
import com.calvotro.ibetter.ui.activity.GuideActivity;
import com.calvotro.ibetter.ui.activity.RecordActivity;
import com.calvotro.ibetter.ui.activity.WebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click action that picks its behaviour by kind. Target must be the type that kind expects, or the
 * cast fails.
 */
public final class ActionClickListener4 implements Function1<View, Unit> {
    public final int kind;
    public final Object target;

    public ActionClickListener4(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Unit invoke(View view) {
        switch (kind) {
            case 1: {
                // The sign-up page's user agreement link opens the agreement in the web view.
                SignUpFragmentBase fragment = (SignUpFragmentBase) target;
                // DataManager builds the page address from the url type, using the fragment's
                // activity as context. getActivity is null while the fragment is detached.
                WebViewActivity.WebViewLauncher.start(fragment.getActivity(), DataManager.getInstance(fragment.getActivity()).buildUrl(UpdateConstants.UrlType.CS_APP_URL_TYPE_USER_AGENT));
                break;
            }
            case 2:
                // The edit screen's save option saves like its done button.
                new SaveClickListener((EditActivity) target, view).onClick(view);
                break;
            case 3: {
                // Moves to the next guide page.
                GuideActivity activity = (GuideActivity) target;
                ViewPager2 viewPager2 = (ViewPager2) activity.findViewById(com.calvotro.clover_app.R.id.view_pager);
                // Example: on page 0 this moves to page 1. setCurrentItem with one argument
                // animates the move.
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
                break;
            }
            case 5: {
                // Saves the whole record list as one image to the gallery.
                RecordActivity activity = (RecordActivity) target;
                Uri uri = RecordActivity.saveRecordImage(activity);
                // A null Uri means the image was not saved, so no toast appears.
                if (uri != null) {
                    Toast.makeText(activity, R.string.image_saved, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                // Kind 8 is the web view's toolbar button, which closes the page.
                ((WebViewActivity) target).finish();
                break;
        }
        return Unit.INSTANCE;
    }
}
