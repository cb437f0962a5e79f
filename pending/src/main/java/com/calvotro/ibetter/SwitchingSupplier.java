package com.calvotro.ibetter;

import android.content.SharedPreferences;

import com.calvotro.clover_app.models.presentaion.CSAppStateInfoModel;
import com.calvotro.ibetter.ui.application.AppApplication;
import com.facebook.imagepipeline.core.ProducerSequenceFactory;

import java.util.Locale;

import kotlin.jvm.functions.Function0;

/**
 * One class that serves several suppliers; kind picks which value invoke builds from input.
 */
public final class SwitchingSupplier implements Function0 {
    public final int kind;
    public final Object input;

    public SwitchingSupplier(int kind, Object self) {
        this.kind = kind;
        this.input = self;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.input;
        // Kinds 0 to 2 need a ProducerSequenceFactory as input; any other kind needs an
        // AppApplication.
        switch (i) {
            case 0:
                return ProducerSequenceFactory.r((ProducerSequenceFactory) obj);
            case 1:
                return ProducerSequenceFactory.l((ProducerSequenceFactory) obj);
            case 2:
                return ProducerSequenceFactory.d((ProducerSequenceFactory) obj);
            default:
                AppApplication appApplication = (AppApplication) obj;
                SharedPreferences sharedPref = appApplication.getApplicationContext().getSharedPreferences("PREFERENCE_NAME_CLOUD_USER", 0);
                // The user counts as logged in when the cloud-user preferences hold any "user"
                // string.
                boolean isUserLoggedIn = sharedPref.getString("user", null) != null;
                boolean isDevEnabled = AppPreferences.isDebugEnabled(appApplication);
                // Reads the default locale at call time, so each call can give a different model.
                return CSAppStateInfoModel.Companion.generateModel(isUserLoggedIn, isDevEnabled, AppApplication.initialized, Locale.getDefault(), null);
        }
    }
}
