/*
 * A LinearLayout that caps its own measured width the same way the frame variant does, but reads
 * the cap from the max_custom_width attribute of the BoundedView styleable and falls back to 500dp
 * when the attribute is absent. A cap of 0 or less disables it.
 */
package com.calvotro.clover_cloud.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calvotro.clover_cloud.R;
import com.calvotro.ibetter.DensityUtil;

public class CSMaxWidthLinearLayout extends LinearLayout
{
    public int maxWidth;
    public CSMaxWidthLinearLayout(Context ctx, AttributeSet attr)
    {
        super(ctx, attr);
        TypedArray ta = ctx.obtainStyledAttributes(attr, R.styleable.BoundedView);
        maxWidth = ta.getDimensionPixelSize(R.styleable.BoundedView_max_custom_width, DensityUtil.dp(500.0F));
        // TypedArrays are pooled, so recycling right after the read returns it for reuse.
        ta.recycle();
    }

    public int getBoundedWidth()
    {
        return maxWidth;
    }

    public final void onMeasure(int widthSpec, int heightSpec)
    {
        // The local variable shadows the field and holds the width the parent offers; the field is
        // the cap.
        int maxWidth = View.MeasureSpec.getSize(widthSpec);
            if(this.maxWidth > 0 && this.maxWidth < maxWidth)
            {
                int widthMode = View.MeasureSpec.getMode(widthSpec);
                widthSpec = View.MeasureSpec.makeMeasureSpec(this.maxWidth, widthMode);
            }
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setBoundedWidth(int mWidth)
    {
        maxWidth = mWidth;
    }
}
