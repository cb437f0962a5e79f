package com.calvotro.ibetter;

import android.content.Context;

public final class ElevationOverlayProvider {

    public static final int DEFAULT_ELEVATION = (int) Math.round(5.1000000000000005);
    public final int overlayColor;
    public final int surfaceColor;
    public final float density;
    public final boolean enabled;
    public final int accentColor;

    public ElevationOverlayProvider(Context context) {
        this.enabled = ThemeUtils.getBoolean(context,
                com.google.android.material.R.attr.elevationOverlayEnabled, false);
        this.overlayColor = ExceptionUtils.resolveColor(
                com.google.android.material.R.attr.elevationOverlayColor, context, 0);
        this.accentColor = ExceptionUtils.resolveColor(
                com.google.android.material.R.attr.elevationOverlayAccentColor, context, 0);
        this.surfaceColor = ExceptionUtils.resolveColor(
                com.google.android.material.R.attr.colorSurface, context, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
