/*
 * Serves clicks for several unrelated views from one class: each instance pairs an integer action
 * with a target object, and onClick casts the target to the type that action expects. The actions
 * open the account edit page, dismiss a popup, request a status refresh, launch the editor, open
 * the logout page, toggle password visibility, or finish a record screen. An action paired with
 * the wrong target type fails with ClassCastException.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.calvotro.ibetter.ui.activity.EditActivity;
import com.calvotro.ibetter.ui.activity.RecordActivity;
import com.calvotro.ibetter.ui.activity.WebViewActivity;
import com.calvotro.ibetter.ui.fragment.ListFragment;

// Shared click handler; the action index selects which target it serves.
public final class EditClickListener implements View.OnClickListener {
    /**
     * Cases 0 to 5 each have a branch; any other value falls to the default, which finishes a
     * RecordActivity.
     */
    public final int action;
    /**
     * Must be an instance of the class the chosen action casts to.
     */
    public final Object target;

    public EditClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
            {
                PickerDialogs dialog = (PickerDialogs)target;
                PickerDialogs.PickerCallbacks callbacks = dialog.listener;
                // Without callbacks the click does nothing, because the browser panel comes from
                // them.
                if (callbacks != null) {
                    BrowserManager bm = callbacks.getPanel();
                    androidx.fragment.app.FragmentActivity context = dialog.activity;

                    Context appContext = AppContext2.appContext;
                    // AccountChecker is set up lazily with the application context before its base
                    // URL is read.
                    if (!AccountChecker.initialized) {
                        AccountChecker.initialize(appContext);
                    }
                    String url = AccountChecker.baseUrl;
                    // When no base URL is configured, the panel is initialized and a fixed default
                    // URL is used in its place.
                    if (url == null) {
                        bm.ensureInitialized();
                        url = "https://sync.example/api/v1/";
                    }

                    // Only the scheme and host are kept, so any path in the base URL, such as an
                    // API version segment, is dropped before the edit path is appended.
                    Uri uri = Uri.parse(url);
                    bm.openPage(context, uri.getScheme() + "://" + uri.getHost() + "/m/users/edit");
                }
            } break;
            case 1:
            {
                AlertPopup popWnd = (AlertPopup)target;
                popWnd.dismiss();
            } break;
            case 2:
            {
                UserStatusView view = (UserStatusView)target;
                UserStatusView.UserStatusListener listener = view.getListener();
                if (listener != null) {
                    listener.onRefresh();
                }
            } break;
            case 3:
            {
                ListFragment fragment = (ListFragment)target;
                Activity activity = fragment.requireActivity();
                // Starts EditActivity with mode 0 and start date 0, and its result returns to the
                // activity under request code 111.
                Intent intent = new Intent(activity, EditActivity.class);
                intent.putExtra("PARAM_MODE", 0);
                intent.putExtra("PARAM_START_DATE", 0L);
                activity.startActivityForResult(intent, 111);
            } break;
            case 4:
            {
                SettingsFragment fragment = (SettingsFragment)target;
                WebViewActivity.WebViewLauncher.start(
                        fragment.getContext(),
                        PageUrls.getLogoutPageUrl(fragment.getContext()));
            } break;
            case 5:
            {
                PasswordToggle toggle = (PasswordToggle)target;
                TextView textView = toggle.input;
                if (textView != null) {
                    // The caret position is saved before the switch and restored after it;
                    // getSelectionEnd returns -1 when there is no selection, and that value skips
                    // the restore.
                    int sel = textView.getSelectionEnd();
                    if (toggle.input != null) {
                        TransformationMethod method = toggle.input.getTransformationMethod();
                        // Masked input becomes plain text by clearing the method; any other state,
                        // including no method, becomes masked.
                        if (method instanceof PasswordTransformationMethod) {
                            toggle.input.setTransformationMethod(null);
                        } else {
                            toggle.input.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                    }
                    if (sel >= 0) {
                        toggle.input.setSelection(sel);
                    }
                    // refresh runs after every toggle, whichever direction it went.
                    toggle.refresh();
                }
            } break;
            default:
            {
                RecordActivity activity = (RecordActivity)target;
                activity.finish();
            } break;
        }
    }
}
