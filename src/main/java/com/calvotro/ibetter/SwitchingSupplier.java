package com.calvotro.ibetter;

import android.content.SharedPreferences;

import com.calvotro.clover_app.models.presentaion.CSAppStateInfoModel;
import com.calvotro.ibetter.ui.application.AppApplication;

import java.util.Locale;

import kotlin.jvm.functions.Function0;

/**
 * One class that serves several suppliers; kind picks which value invoke builds from input. The
 * image pipeline's suppliers that were merged into it wait in pending/ as ProducerSequenceSuppliers.
 */
public final class SwitchingSupplier implements Function0<CSAppStateInfoModel> {
    public final int kind;
    public final Object input;

    public SwitchingSupplier(int kind, Object self) {
        this.kind = kind;
        this.input = self;
    }

    @Override
    public final CSAppStateInfoModel invoke() {
        AppApplication appApplication = (AppApplication) this.input;
        SharedPreferences sharedPref = appApplication.getApplicationContext().getSharedPreferences("PREFERENCE_NAME_CLOUD_USER", 0);
        // The user counts as logged in when the cloud-user preferences hold any "user"
        // string.
        boolean isUserLoggedIn = sharedPref.getString("user", null) != null;
        boolean isDevEnabled = AppPreferences.isDebugEnabled(appApplication);
        // Reads the default locale at call time, so each call can give a different model.
        return CSAppStateInfoModel.Companion.generateModel(isUserLoggedIn, isDevEnabled, AppApplication.initialized, Locale.getDefault(), null);
    }
}
