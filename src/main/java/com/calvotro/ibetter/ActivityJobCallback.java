/*
 * A Kotlin callback that takes a job's result, returns Unit and acts on the stored activity
 * according to kind.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Finish step of an activity's background job, picked by kind: 0 tells that the image was saved
 * when the job gives a result (a saved image's Uri, or true).
 */
public final class ActivityJobCallback implements Function1<Object, Unit> {
    public final int kind;
    public final Activity activity;

    public ActivityJobCallback(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object result) {
        // Null and Boolean.FALSE count as failure and show nothing. Any other result, such as a
        // Uri or true, shows the toast. Other kinds never toast.
        if (kind == 0 && result != null && !Boolean.FALSE.equals(result)) {
            Toast.makeText(activity, R.string.image_saved, Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
