/*
 * Reads elevation overlay settings from the context's theme once, at construction. These are
 * whether overlays are enabled (default false), the overlay, accent and surface colors (each 0
 * when the attribute does not resolve) and the display density.
 */
package com.calvotro.ibetter;

import android.content.Context;

public final class ElevationOverlayProvider {

    /**
     * Math.round gives the long 5, which is narrowed to the int 5.
     */
    public static final int DEFAULT_ELEVATION = (int) Math.round(5.1000000000000005);
    public final int overlayColor;
    public final int surfaceColor;
    public final float density;
    public final boolean enabled;
    public final int accentColor;

    public ElevationOverlayProvider(Context context) {
        this.enabled = com.google.android.material.resources.MaterialAttributes.resolveBoolean(context,
                com.google.android.material.R.attr.elevationOverlayEnabled, false);
        this.overlayColor = com.google.android.material.color.MaterialColors.getColor(context, com.google.android.material.R.attr.elevationOverlayColor, 0);
        this.accentColor = com.google.android.material.color.MaterialColors.getColor(context, com.google.android.material.R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = com.google.android.material.color.MaterialColors.getColor(context, com.google.android.material.R.attr.colorSurface, 0);
        // The display's scale from dp to pixels, for example 2.0 on an xhdpi screen.
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
