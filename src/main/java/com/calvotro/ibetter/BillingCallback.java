/*
 * Turns the purchase outcome into a long toast showing the success or the failure string.
 */
package com.calvotro.ibetter;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Told whether a Play Store purchase went through (see BillingResultTask). It is called on a
 * background executor, so the toast is posted to the main thread.
 */
public final class BillingCallback implements Function1<Boolean, Unit> {
    public final Application application;

    public BillingCallback(Application application) {
        this.application = application;
    }

    @Override
    public Unit invoke(Boolean success) {
        // success must not be null, because it is unboxed to pick the string; both strings come
        // from the clover_cloud module's resources.
        int message = success ? com.calvotro.clover_cloud.R.string.cs_pay_success : com.calvotro.clover_cloud.R.string.cs_pay_failed;
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(application, application.getString(message), Toast.LENGTH_LONG).show());
        // Function1 must return a value, so the Unit singleton is returned.
        return Unit.INSTANCE;
    }
}
