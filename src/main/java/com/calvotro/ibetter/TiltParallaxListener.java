/*
 * Moves the owning adapter's icon views in response to device tilt. Each sensor event stores the
 * latest accelerometer or magnetic reading on the owner, then derives pitch and roll in degrees
 * from both. These become the ratios roll/180 and pitch/90. A FrameLayout icon shifts each tagged
 * child by that child's own depth pair. Any other icon shifts as a whole by up to 15 dp per full
 * ratio, and skips any axis whose target is more than 2 dp from its current translation.
 */
package com.calvotro.ibetter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.FrameLayout;

import com.calvotro.clover_common.ViewHelper;

import java.util.ArrayList;
import java.util.Iterator;

public final class TiltParallaxListener implements SensorEventListener {
    public final CardPagerAdapter owner;

    public TiltParallaxListener(CardPagerAdapter cardPagerAdapter) {
        this.owner = cardPagerAdapter;
    }

    @Override // android.hardware.SensorEventListener
    public final void onSensorChanged(SensorEvent event) {
        // Only the latest reading of each sensor is kept. Both readings must be non-null before
        // the rotation matrix is built below.
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            owner.magneticValues = event.values;
        } else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            owner.accelerometerValues = event.values;
        }
        float[] values = new float[3];
        float[] r = new float[9];
        // getOrientation fills azimuth, pitch and roll in radians at indices 0, 1 and 2. Only
        // pitch and roll are converted and used.
        SensorManager.getRotationMatrix(r, null, owner.accelerometerValues, owner.magneticValues);
        SensorManager.getOrientation(r, values);
        values[1] = (float) Math.toDegrees((double) values[1]);
        values[2] = (float) Math.toDegrees((double) values[2]);
        // Example: a roll of 45 degrees gives an xRatio of 0.25, and a pitch of -30 degrees gives
        // a yRatio of about -0.333.
        double xRatio = values[2] / 180.0f;
        double yRatio = values[1] / 90.0f;
        // A threshold of 2 dp, shared by both branches below.
        float hysteresis = ViewHelper.dp2px(2.0f);
        if (owner.iconViews != null && owner.iconViews.size() > 0) {
            Iterator it = owner.iconViews.iterator();
            while (true) {
                if (it.hasNext()) {
                    View view = (View) it.next();
                    if (view instanceof FrameLayout) {
                        FrameLayout frameLayout = (FrameLayout) view;
                        int childCount = frameLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = frameLayout.getChildAt(i);
                            Object tag = child.getTag();
                            if (tag != null && (tag instanceof ArrayList)) {
                                // The tag list must hold two Integers, the horizontal depth at
                                // index 0 and the vertical depth at index 1; any other types fail
                                // the casts.
                                ArrayList depths = (ArrayList) tag;
                                int depthX = ((Integer) depths.get(0)).intValue();
                                int depthY = ((Integer) depths.get(1)).intValue();
                                if (depthX != 0) {
                                    // Example: if dp2px(depthX) returns 40 px, then (int)(40 *
                                    // 0.7) = 28, and 28 times an xRatio of 0.25 gives 7 px.
                                    float targetX = (float) ((int) (ViewHelper.dp2px(depthX) * 0.7d) * xRatio);
                                    // The threshold is measured against the parent FrameLayout's
                                    // translation, so an untranslated parent lets the child move
                                    // by any amount.
                                    if (Math.abs(targetX - view.getTranslationX()) <= hysteresis || view.getTranslationX() == 0.0f) {
                                        child.setTranslationX(targetX);
                                    }
                                } else {
                                    // A zero depth pins the child at no offset on that axis.
                                    child.setTranslationX(0.0f);
                                }
                                if (depthY != 0) {
                                    float targetY = (float) ((int) (ViewHelper.dp2px(depthY) * 0.7d) * yRatio);
                                    if (Math.abs(targetY - view.getTranslationY()) <= hysteresis || view.getTranslationY() == 0.0f) {
                                        child.setTranslationY(targetY);
                                    }
                                } else {
                                    child.setTranslationY(0.0f);
                                }
                            }
                        }
                    } else {
                        // A non-FrameLayout icon moves as a whole by its ratio times 15 dp, so a
                        // ratio of 1 gives 15 dp.
                        float targetX = ((float) xRatio) * ViewHelper.dp2px(15.0f);
                        float targetY = ((float) yRatio) * ViewHelper.dp2px(15.0f);
                        float deltaX = Math.abs(targetX - view.getTranslationX());
                        float deltaY = Math.abs(targetY - view.getTranslationY());
                        // Each axis updates on its own. A jump of more than 2 dp leaves that axis
                        // where it was, while the other axis may still move.
                        if (deltaX <= hysteresis) {
                            view.setTranslationX(targetX);
                        }
                        if (deltaY <= hysteresis) {
                            view.setTranslationY(targetY);
                        }
                    }
                } else {
                    return;
                }
            }
        }
    }

    @Override // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
