/*
 * Holds one legend entry's drawing settings: the chart legend form, start and end margins, an
 * optional dash effect, a label and a colour.
 */
package com.calvotro.ibetter;

import android.graphics.DashPathEffect;

public final class TextStyle
{
    public final ChartLegend.Form style;
    public final float marginStart;
    public final float marginEnd;
    public final DashPathEffect dashEffect;
    /**
     * label is the only mutable field, so it can be set after construction; the default
     * constructor leaves it null.
     */
    public String label;
    public final int color;
    
    public TextStyle() {
        this.style = ChartLegend.Form.DEFAULT;
        // The default style uses NaN for both margins, no dash effect and the fixed colour
        // 1122867.
        this.marginStart = Float.NaN;
        this.marginEnd = Float.NaN;
        this.dashEffect = null;
        this.color = 1122867;
    }
    
    public TextStyle(final String label, final ChartLegend.Form style, final float marginStart, final float marginEnd, final DashPathEffect dashEffect, final int color) {
        this.label = label;
        this.style = style;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
        this.dashEffect = dashEffect;
        this.color = color;
    }
}
