/*
 * Draws a circular progress ring and, when an icon bitmap is set, a centred icon that fills with
 * the progress colour from the bottom up. onMeasure sets arcBounds and iconSize, and onDraw reads
 * both, so drawing depends on a measure pass having run first. On each frame a full background
 * circle is drawn first, then an arc of currentAngle degrees over it. None of the setters call
 * invalidate(), so callers must request a redraw after changing angle, colour or icon.
 */
package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.IdleViewLoader;

public class ArcView extends View {
  public final Paint backgroundPaint;
  public final Paint progressPaint;
  public final Paint iconMaskPaint;
  public final RectF arcBounds;
  public int currentAngle = 0;
  public final int inset;
  public Bitmap bitmapIcon;
  public int color;
  public int iconSize;

  public ArcView(Context context, AttributeSet attrs) {
    super(context, attrs);
    progressPaint = new Paint();
    progressPaint.setAntiAlias(true);
    progressPaint.setColor(Color.BLUE);
    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setStrokeWidth(ViewHelper.dp2px(4));

    backgroundPaint = new Paint();
    backgroundPaint.setAntiAlias(true);
    backgroundPaint.setColor(Color.WHITE);
    backgroundPaint.setStyle(Paint.Style.STROKE);
    backgroundPaint.setStrokeWidth(ViewHelper.dp2px(4));

    iconMaskPaint = new Paint();
    // SRC_ATOP paints the source only where pixels already exist, so the mask rectangle takes the
    // shape of the icon drawn just before it.
    iconMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    iconMaskPaint.setColor(Color.BLUE);

    // A software layer gives the view its own pixel buffer, which the SRC_ATOP mask composites
    // against.
    setLayerType(LAYER_TYPE_SOFTWARE, null);

    // The left padding is read once here and used as the inset on all four sides of the ring.
    inset = getPaddingLeft();
    arcBounds = new RectF();
  }

  public Bitmap getBitmapIcon() {
    return bitmapIcon;
  }

  public ArcView setBitmapIcon(Bitmap bitmapIcon) {
    this.bitmapIcon = bitmapIcon;
    return this;
  }

  public ArcView setBitmapIconResource(int id) {
    // The work is queued as an IdleViewLoader on the calling thread's message queue, so it runs
    // once that queue goes idle rather than during this call.
    Looper.myQueue().addIdleHandler(new IdleViewLoader(this, id));
    return this;
  }

  public int getColor() {
    return color;
  }

  public ArcView setColor(int color) {
    this.color = color;
    // The same colour drives both the progress arc and the icon fill, so they always match.
    progressPaint.setColor(color);
    iconMaskPaint.setColor(color);
    return this;
  }

  public int getCurrentAngle() {
    return currentAngle;
  }

  public ArcView setCurrentAngle(int currentAngle) {
    this.currentAngle = currentAngle;
    return this;
  }

  @Override public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawArc(arcBounds, 0, 360, false, backgroundPaint);
    // The sweep starts at 0 degrees, the 3 o'clock position, and runs clockwise; an angle of 90
    // draws a quarter ring.
    canvas.drawArc(arcBounds, 0, currentAngle, false, progressPaint);
    if (bitmapIcon != null) {
      canvas.drawBitmap(bitmapIcon,
        (getMeasuredWidth() - iconSize) / 2,
        (getMeasuredHeight() - iconSize) / 2, progressPaint);

      // The fill height grows with the angle: at 180 degrees with iconSize 100, maskDelta is 50,
      // so the lower half of the icon is filled.
      int maskDelta = (int) (currentAngle / 360F * iconSize);
      canvas.drawRect((getMeasuredWidth() - iconSize) / 2, (getMeasuredHeight() - iconSize) / 2 + iconSize - maskDelta,
        (getMeasuredWidth() - iconSize) / 2 + iconSize, (getMeasuredHeight() - iconSize) / 2 + iconSize,
        iconMaskPaint);
    }
  }

  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    arcBounds.left = inset;
    arcBounds.top = inset;
    arcBounds.right = getMeasuredWidth() - inset;
    arcBounds.bottom = getMeasuredHeight() - inset;
    // The icon takes half the measured width, for example 100 px in a 200 px view; a width of 0
    // falls back to 100.
    iconSize = (int) (getMeasuredWidth() * 0.5);
    if (iconSize == 0) iconSize = 100;
  }
}
