/*
 * Holds chart drawing settings for fill, line width and highlight lines as public mutable fields,
 * and exposes them through final getters required by its interfaces. The getters return the fields
 * unchanged with no defaults or checks, so whatever a caller writes into a field is exactly what
 * readers of these getters see.
 */
package com.calvotro.ibetter;

import android.graphics.drawable.Drawable;

public abstract class ProgressIndicatorBase<T extends ChartEntry> extends Rounding<Object> implements DrawableTarget<T>, Insettable<Object>, ListPresenter<Object> {
   public int fillColor;
   public boolean drawVerticalHighlight;
   public boolean drawHorizontalHighlight;
   public float highlightLineWidth;
   public int highlightColor;
   /**
    * Kept alongside fillColor; which of the two gets used is decided by whoever reads these
    * getters, not here.
    */
   public Drawable fillDrawable;
   public int fillAlpha;
   public float lineWidth;
   public boolean drawFilled;

   @Override
   public final int getFillColor() {
      return fillColor;
   }

   @Override
   public final Drawable getFillDrawable() {
      return fillDrawable;
   }

   @Override
   public final boolean isDrawVerticalHighlight() {
      return drawVerticalHighlight;
   }

   @Override
   public final boolean isDrawFilled() {
      return drawFilled;
   }

   @Override
   public final boolean isDrawHorizontalHighlight() {
      return drawHorizontalHighlight;
   }

   @Override
   public final int getHighlightColor() {
      return highlightColor;
   }

   @Override
   public final int getFillAlpha() {
      return fillAlpha;
   }

   @Override
   public final float getLineWidth() {
      return lineWidth;
   }

   @Override
   public final float getHighlightLineWidth() {
      return highlightLineWidth;
   }
}
