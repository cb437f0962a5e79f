/*
 * Path transform that starts the path with x*y, 180 and 90, then draws a line to (x*y, 0), since
 * sin 90° is 1 and sin 0° is 0.
 */
package com.calvotro.ibetter;

public final class PolarTransform extends ViewUtils2
{
  public PolarTransform()
  {
    super(9);
  }

  @Override
  public void transform(PathBuilder out, float x, float y) {
    float dOut = 0.0F;
    out.start((float) x * y, 180.0F, 90.0F);
    out.lineTo(((float) (Math.sin(Math.toRadians(90.0F)) * y * x))
      , ((float) (Math.sin(Math.toRadians(dOut)) * y * x)));
  }
}
