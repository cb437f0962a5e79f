package com.calvotro.ibetter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.concurrent.Executor;

/**
 * Unlock screen that starts the biometric prompt on its own when authentication is available and
 * the fingerprint setting is on.
 */
public class FingerprintUnlockFragment extends Fragment {
   public int logoResId;
   public TextView passwordText;
   public ImageView fingerprintIcon;
   public FingerprintUnlockStateHolder stateHolder;
   public AuthCallback authCallback;
   public FingerprintUnlockListener fragmentListener;
   public BiometricPrompt promptCompat;
   public BiometricPrompt.PromptInfo promptInfo;

   /**
    * Builds the prompt (which keeps the executor and callback in the activity's shared view model
    * and shows its biometric fragment in this fragment's child manager), then shows it.
    */
   public final void startAuthentication() {
      Executor executor = ContextCompat.getMainExecutor(requireContext());
      AuthCallback authenticationCallback = authCallback;
      if (authenticationCallback == null) {
         throw new IllegalArgumentException("AuthenticationCallback must not be null.");
      }
      this.promptCompat = new BiometricPrompt(this, executor, authenticationCallback);
      String title = getString(com.calvotro.clover_app.R.string.cs_unlock_by_finger_title);
      String negativeText = getString(com.calvotro.clover_app.R.string.cancel);
      this.promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle(title).setNegativeButtonText(negativeText).build();
      // Nothing is shown unless this fragment is attached.
      if (this.isAdded()) {
         this.promptCompat.authenticate(this.promptInfo);
      }
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      if (getArguments() != null) {
         // logoResId stays 0 without arguments or without the key.
         this.logoResId = getArguments().getInt("ARG_LOGO_ID");
      }
   }

   @Override
   public final View onCreateView(LayoutInflater layoutInflater, ViewGroup group, Bundle bundle) {
      View view = layoutInflater.inflate(com.calvotro.clover_app.R.layout.cs_fragment_finger_un_lock, group, false);
      this.passwordText = (TextView) view.findViewById(com.calvotro.clover_app.R.id.text_password);
      this.fingerprintIcon = (ImageView) view.findViewById(com.calvotro.clover_app.R.id.image_finger);
      ((ImageView) view.findViewById(com.calvotro.clover_app.R.id.image_logo)).setImageResource(this.logoResId);
      Context context = this.getContext().getApplicationContext();
      int status = BiometricManager.from(context).canAuthenticate();
      // Auto-start needs status 0 and the fingerprint setting on; otherwise only the listeners
      // below react.
      if (status == 0) {
         context = this.getContext();
         // The setting is read once per process, guarded by the loaded flag.
         if (!BiometricSettings.loaded) {
            BiometricSettings.load(context);
         }

         if (BiometricSettings.enabled) {
            this.authCallback = new AuthCallback(this);
            this.startAuthentication();
         }
      }

      // Listeners are attached in every case, so taps work even when auto-start was skipped.
      this.passwordText.setOnClickListener(v -> {
         if (this.fragmentListener != null) {
            this.fragmentListener.showLock();
         }
      });
      this.fingerprintIcon.setOnClickListener(new LogoutClickListener(1, this));
      return view;
   }

   @Override
   public final void onDetach() {
      super.onDetach();
      // Drops the reference when detached, so nothing here outlives the host.
      this.stateHolder = null;
   }
}
