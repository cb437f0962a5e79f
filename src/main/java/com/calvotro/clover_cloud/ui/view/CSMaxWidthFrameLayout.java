/*
 * A FrameLayout that caps its own measured width at maxWidth while keeping the measure mode the
 * parent asked for. The attribute constructor sets the cap to 500dp; the plain constructor leaves
 * it at 0, which turns the cap off.
 */
package com.calvotro.clover_cloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calvotro.ibetter.DensityUtil;

public class CSMaxWidthFrameLayout extends FrameLayout
{
    public int maxWidth;
    public CSMaxWidthFrameLayout(Context ctx, AttributeSet attr)
    {
        super(ctx, attr);
        maxWidth = DensityUtil.dp(500.0F);
    }

    public int getBoundedWidth()
    {
        return maxWidth;
    }

    /**
     * With a parent offer of 1080px AT_MOST and a cap of 1000px, the spec becomes 1000px AT_MOST;
     * an offer of 600px passes through unchanged.
     */
    public final void onMeasure(int widthSpec, int heightSpec)
    {
        int maxWidth = View.MeasureSpec.getSize(widthSpec);
            if(this.maxWidth > 0 && this.maxWidth < maxWidth)
            {
                int widthMode = View.MeasureSpec.getMode(widthSpec);
                widthSpec = View.MeasureSpec.makeMeasureSpec(this.maxWidth, widthMode);
            }
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Used on the next measure pass.
     */
    public void setBoundedWidth(int maxWidth)
    {
        this.maxWidth = maxWidth;
    }

    public CSMaxWidthFrameLayout(Context ctx)
    {
        super(ctx);
    }
}
