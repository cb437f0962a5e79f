/*
 * Listener whose behaviour is chosen by mode: mode 0 reacts to an authentication-failure flag on a
 * biometric fragment, and any other mode shows a message on a fingerprint dialog. The fragment
 * must be of the type the chosen mode casts it to, or onValue throws ClassCastException.
 */
package com.calvotro.ibetter;

import android.os.Handler;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.concurrent.Executor;

public final class ResultObserver implements ValueListener {
   public final int mode;
   public final Fragment fragment;

   public ResultObserver(Fragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final void onValue(Object value) {
      switch (mode) {
         case 0:
            // False does nothing; a null value fails with NullPointerException when unboxed.
            if ((Boolean) value) {
               OwnerScope biometricFragment = (OwnerScope) fragment;
               if (biometricFragment.isFingerprintDialogShown()) {
                  biometricFragment.showFingerprintError(biometricFragment.getString(androidx.biometric.R.string.fingerprint_not_recognized));
               }
               PromptViewModel holder = biometricFragment.holder;
               if (holder.fallbackEnabled) {
                  Executor executor = holder.executor;
                  (executor == null ? new PromptViewModel.DefaultExecutor() : executor).execute(new AuthFailureRunnable(biometricFragment));
               }
               PromptViewModel holder1 = biometricFragment.holder;
               // The observable is created on demand so the reset to FALSE below always has a
               // target.
               if (holder1.authFailurePending == null) {
                  holder1.authFailurePending = new ObservableValue<>();
               }
               PromptViewModel.updateValue(holder1.authFailurePending, Boolean.FALSE);
            }
            return;
         default:
            CharSequence text = (CharSequence) value;
            FingerprintDialog dialog = (FingerprintDialog) fragment;
            Handler handler = dialog.handler;
            Runnable hideRunnable = dialog.hideRunnable;
            // The pending delayed runnable is removed before being posted again, so each new
            // message restarts the 2000 ms timer; messages 1.5 s apart keep the text for 2 s after
            // the last one.
            handler.removeCallbacks(hideRunnable);
            TextView messageView = dialog.messageView;
            if (messageView != null) {
               messageView.setText(text);
            }
            dialog.handler.postDelayed(hideRunnable, 2000L);
            return;
      }
   }
}
