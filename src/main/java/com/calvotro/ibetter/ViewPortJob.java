/*
 * Converts xValue from chart values to pixels through mTrans and has mViewPortHandler center the
 * view port on that point for view. Instances come from the shared pool v, and each run hands
 * itself back to it.
 */
package com.calvotro.ibetter;

import android.view.View;

/**
 * Moves the view port to an x value once the chart has its size.
 */
public class ViewPortJob extends PoolFactory.Poolable implements Runnable {
    public static PoolFactory v = PoolFactory.create(2, new ViewPortJob(null, 0f, null, null));

    public ViewPortHandler mViewPortHandler;
    public float xValue;
    public Transformer2 mTrans;
    public View view;
    public final float[] pts = new float[2];

    public ViewPortJob(ViewPortHandler viewPortHandler, float xValue, Transformer2 trans, View view) {
        this.mViewPortHandler = viewPortHandler;
        this.xValue = xValue;
        this.mTrans = trans;
        this.view = view;
    }

    @Override
    public void run() {
        pts[0] = xValue;
        pts[1] = 0f;
        mTrans.pointValuesToPixel(pts);
        mViewPortHandler.centerViewPort(pts, view);
        // The job is recycled at the end of run, so it must not be posted or read again after
        // that.
        v.recycle(this);
    }

    @Override
    protected PoolFactory.Poolable instantiate() {
        return new ViewPortJob(mViewPortHandler, xValue, mTrans, view);
    }
}
