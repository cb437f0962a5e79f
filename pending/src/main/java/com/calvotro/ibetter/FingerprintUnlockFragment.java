package com.calvotro.ibetter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Unlock screen that starts the biometric prompt on its own when authentication is available and
 * the user is logged in.
 */
public class FingerprintUnlockFragment extends Fragment {
   public int logoResId;
   public TextView passwordText;
   public ImageView fingerprintIcon;
   public ApplyInsetsListener stateHolder;
   public AuthCallback authCallback;
   public ScheduleViewHolder fragmentListener;
   public PromptCompat promptCompat;
   public PromptCompat.PromptInfo promptInfo;

   /**
    * Builds the prompt wrapper, attaches the executor and callback to the shared view model, then
    * shows or reuses the biometric fragment.
    */
   public final void startAuthentication() {
      ExecutorHelper.MainExecutor executor = ExecutorHelper.getMainExecutor();
      AuthCallback authenticationCallback = authCallback;
      PromptCompat compat = new PromptCompat();
      if (executor == null) {
         throw new IllegalArgumentException("Executor must not be null.");
      }
      if (authenticationCallback == null) {
         throw new IllegalArgumentException("AuthenticationCallback must not be null.");
      }
      FragmentActivity activity = getActivity();
      FragmentManager childFragmentManager = getChildFragmentManager();
      PromptViewModel viewModel;
      // With no activity, no view model is made and the executor and callback are not attached.
      if (activity != null) {
         ViewModelStore viewModelStore = activity.getViewModelStore();
         ViewModelFactory factory = activity.getDefaultViewModelProviderFactory();
         CreationExtras extras = activity.getDefaultViewModelCreationExtras();
         ViewModelProviderImpl provider = new ViewModelProviderImpl(viewModelStore, factory, extras);
         ClassReference modelClass = ClassReferences.get(PromptViewModel.class);
         String className = modelClass.getQualifiedName();
         if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
         }
         // Uses the default ViewModelProvider key, so this returns the same PromptViewModel that
         // is requested by class elsewhere.
         viewModel = (PromptViewModel) provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));
      } else {
         viewModel = null;
      }
      if (viewModel != null) {
         // Added on every call, so repeated calls register further observers.
         getLifecycle().addObserver(new PromptCompat.ResetObserver(viewModel));
      }
      compat.fragmentManager = childFragmentManager;
      if (viewModel != null) {
         viewModel.executor = executor;
         viewModel.callback = authenticationCallback;
      }
      this.promptCompat = compat;
      String title = getString(com.calvotro.clover_app.R.string.cs_unlock_by_finger_title);
      String negativeText = getString(com.calvotro.clover_app.R.string.cancel);
      if (TextUtils.isEmpty(title)) {
         throw new IllegalArgumentException("Title must be set and non-empty.");
      }
      // Throws when authenticator value 0 is unsupported on this API level.
      if (!AuthenticatorUtils.isSupported(0)) {
         String message = "Authenticator combination is unsupported on API " + Build.VERSION.SDK_INT + ": "
                 + String.valueOf(0);
         throw new IllegalArgumentException(message);
      }
      if (TextUtils.isEmpty(negativeText)) {
         throw new IllegalArgumentException("Negative text must be set and non-empty.");
      }
      TextUtils.isEmpty(negativeText);
      this.promptInfo = new PromptCompat.PromptInfo(title, negativeText);
      // Nothing is shown unless this fragment is attached.
      if (this.promptCompat != null && this.isAdded()) {
         PromptCompat compat2 = this.promptCompat;
         PromptCompat.PromptInfo info = this.promptInfo;
         if (info == null) {
            throw new IllegalArgumentException("PromptInfo cannot be null.");
         }
         FragmentManager manager = compat2.fragmentManager;
         if (manager == null) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
         } else if (manager.isStateSaved()) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().");
         } else {
            FragmentManager manager2 = compat2.fragmentManager;
            // Reuses the tagged fragment if one exists, so a manager holds at most one.
            OwnerScope biometricFragment = (OwnerScope) manager2.findFragmentByTag("androidx.biometric.BiometricFragment");
            if (biometricFragment == null) {
               biometricFragment = new OwnerScope();
               BackStackRecord transaction = new BackStackRecord(manager2);
               transaction.c(0, biometricFragment, "androidx.biometric.BiometricFragment", 1);
               transaction.f(true);
               manager2.x(true);
               manager2.C();
            }
            FragmentActivity clientActivity = biometricFragment.getActivity();
            if (clientActivity == null) {
               Log.e("BiometricFragment", "Not launching prompt. Client activity was null.");
            } else {
               PromptViewModel holder = biometricFragment.holder;
               holder.promptInfo = info;
               holder.cryptoObject = null;
               // The device credential text is set only when credential fallback is allowed, and
               // cleared otherwise.
               if (biometricFragment.isDeviceCredentialAllowed()) {
                  biometricFragment.holder.deviceCredentialText = biometricFragment.getString(androidx.biometric.R.string.confirm_device_credential_password);
               } else {
                  biometricFragment.holder.deviceCredentialText = null;
               }
               if (biometricFragment.isDeviceCredentialAllowed()) {
                  NotificationChecker.Builder builder = new NotificationChecker.Builder(clientActivity);
                  // When credentials are allowed and the check is nonzero, the fallback is shown
                  // instead of the prompt.
                  if (new NotificationChecker(builder).canAuthenticate() != 0) {
                     biometricFragment.holder.fallbackEnabled = true;
                     biometricFragment.showFallback();
                     return;
                  }
               }
               if (biometricFragment.holder.delayPrompt) {
                  // Postponed by 600 ms when delayPrompt is set.
                  biometricFragment.handler.postDelayed(new OwnerScope.DelayedStart(biometricFragment), 600L);
               } else {
                  biometricFragment.startPrompt();
               }
            }
         }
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
      int status = new NotificationChecker(new NotificationChecker.Builder(context)).canAuthenticate();
      // Auto-start needs status 0 and a logged-in user; otherwise only the listeners below react.
      if (status == 0) {
         context = this.getContext();
         // The account check runs once per process, guarded by the checked flag.
         if (!AccountChecker.checked) {
            AccountChecker.check(context);
         }

         if (AccountChecker.loggedIn) {
            this.authCallback = new AuthCallback(this);
            this.startAuthentication();
         }
      }

      // Listeners are attached in every case, so taps work even when auto-start was skipped.
      this.passwordText.setOnClickListener(new BackClickListener2(0, this));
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
