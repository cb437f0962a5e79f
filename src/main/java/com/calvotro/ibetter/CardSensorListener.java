/*
 * Turns accelerometer and magnetic field events into a parallax offset for the card pager's icons.
 * Each event refreshes one of the two reading arrays held on the adapter, while the other keeps
 * its last value. Both arrays feed SensorManager's rotation and orientation calls, and the
 * resulting angles set the same translation on every icon.
 */
package com.calvotro.ibetter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import com.calvotro.clover_common.ViewHelper;

/**
 * Tilts the icons of the achievement cards with the device: the accelerometer and magnetic field
 * readings give the device's pitch and roll, and each icon is shifted by up to 10dp along them.
 */
public final class CardSensorListener implements SensorEventListener {
    public final CardPagerAdapter adapter;

    public CardSensorListener(CardPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, adapter.accelerometerValues, 0, 3);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, adapter.magneticValues, 0, 3);
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when the two readings can't give a rotation, as in free
        // fall. The icons then keep their last offset.
        if (!SensorManager.getRotationMatrix(rotation, null, adapter.accelerometerValues, adapter.magneticValues)) {
            return;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        if (adapter.iconViews == null) {
            return;
        }
        float range = ViewHelper.dp2px(10.0f);
        // orientation[1] is the pitch and orientation[2] the roll, both in radians.
        float dx = (float) (Math.sin(orientation[2]) * range);
        float dy = (float) (Math.sin(orientation[1]) * range);
        for (Object icon : adapter.iconViews) {
            ((View) icon).setTranslationX(dx);
            ((View) icon).setTranslationY(dy);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
