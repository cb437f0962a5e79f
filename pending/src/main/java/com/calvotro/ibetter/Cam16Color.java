/*
 * Holds a colour as CAM16 appearance values: hue in degrees, chroma, lightness J, a value derived
 * from J, and a/b coordinates from log-compressed colourfulness. fromArgb runs an sRGB colour
 * through linearisation, XYZ, cone space, chromatic adaptation and nonlinear compression to
 * opponent axes, using the default viewing conditions. fromJch builds the same fields straight
 * from J, chroma and hue. toArgb reverses the path under whatever viewing conditions it is given.
 */
package com.calvotro.ibetter;

import android.graphics.Color;

public final class Cam16Color {
    public final float aStar;
    public final float bStar;
    public final float brightness;
    public final float chroma;
    public final float hue;
    public final float lightness;

    public Cam16Color(float hue, float chroma, float lightness, float brightness, float aStar, float bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    public static Cam16Color fromArgb(int argb) {
        // Conversion always uses the default conditions; toArgb takes its conditions as an
        // argument, so a round trip matches only when it is passed DEFAULT.
        ViewConditions viewingConditions = ViewConditions.DEFAULT;

        int red = Color.red(argb);
        int green = Color.green(argb);
        int blue = Color.blue(argb);

        float redL = ColorSpaces.linearized(red);
        float greenL = ColorSpaces.linearized(green);
        float blueL = ColorSpaces.linearized(blue);

        float[][] q = ColorSpaces.SRGB_TO_XYZ;
        float x = (q[0][0] * redL) + (q[0][1] * greenL) + (q[0][2] * blueL);
        float y = (q[1][0] * redL) + (q[1][1] * greenL) + (q[1][2] * blueL);
        float z = (q[2][0] * redL) + (q[2][1] * greenL) + (blueL * q[2][2]);

        float[][] coneMatrix = ColorSpaces.XYZ_TO_CAM16RGB;
        float rT = (coneMatrix[0][0] * x) + (coneMatrix[0][1] * y) + (coneMatrix[0][2] * z);
        float gT = (coneMatrix[1][0] * x) + (coneMatrix[1][1] * y) + (coneMatrix[1][2] * z);
        float bT = (x * coneMatrix[2][0]) + (y * coneMatrix[2][1]) + (z * coneMatrix[2][2]);

        float[] rgbD = viewingConditions.rgbD;
        // Each cone channel is scaled by its chromatic adaptation factor from the viewing
        // conditions.
        float rD = rgbD[0] * rT;
        float gD = rgbD[1] * gT;
        float bD = rgbD[2] * bT;

        // The power is taken on the absolute value, and signum restores the sign, so negative cone
        // responses stay negative after compression.
        float rAF = (float) Math.pow((viewingConditions.fl * Math.abs(rD)) / 100.0d, 0.42d);
        float gAF = (float) Math.pow((viewingConditions.fl * Math.abs(gD)) / 100.0d, 0.42d);
        float bAF = (float) Math.pow((viewingConditions.fl * Math.abs(bD)) / 100.0d, 0.42d);
        float rA = (Math.signum(rD) * 400.0f * rAF) / (rAF + 27.13f);
        float gA = (Math.signum(gD) * 400.0f * gAF) / (gAF + 27.13f);
        float bA = (Math.signum(bD) * 400.0f * bAF) / (bAF + 27.13f);
        // a and b are the red-green and yellow-blue opponent axes; u and p2 are achromatic sums
        // used for the chroma denominator and the achromatic response.
        float a = ((float) (((11.0d * rA) + (-12.0d * gA)) + bA)) / 11.0f;
        float b = ((float) ((rA + gA) - (2.0d * bA))) / 9.0f;
        float u = (((20.0f * rA) + (20.0f * gA)) + (21.0f * bA)) / 20.0f;
        float p2 = (((40.0f * rA) + (20.0f * gA)) + bA) / 20.0f;
        float atan2 = ((float) Math.atan2(b, a)) * 180.0f / 3.1415927f;
        // atan2 gives -180 to 180 degrees, so this folds the hue into the range 0 to 360; -30
        // becomes 330.
        float defaultHue = atan2 < 0.0f ? atan2 + 360.0f : atan2 >= 360.0f ? atan2 - 360.0f : atan2;
        float defaultHueRadian = 3.1415927f * defaultHue / 180.0f;
        float c = p2 * viewingConditions.nbb;
        float abs = viewingConditions.aw;
        // Lightness J is 100 times the ratio of the achromatic response to the white's, raised to
        // the exponent built from the surround.
        float dBgRgbDMulti = (float) Math.pow(c / abs, viewingConditions.baseExponent * viewingConditions.surroundFactor) * 100.0f;
        float sqrt2 = (float) Math.sqrt(dBgRgbDMulti / 100.0f);
        float f2 = 4.0f + abs;
        // Hues below 20.14 are shifted up a turn before the eccentricity term, so 10 is treated as
        // 370.
        float huePrime = defaultHue < 20.14d ? defaultHue + 360.0f : defaultHue;
        float huePI = ((float) (Math.cos(huePrime * 3.141592653589793d / 180.0d + 2.0d) + 3.8d)) * 0.25f * 3846.1538f;
        float m2 = viewingConditions.nc * huePI * viewingConditions.ncb * ((float) Math.sqrt((a * a) + (b * b)));
        float t = m2 / (u + 0.305f);
        // t is raised to 0.9 and multiplied by a factor from the background ratio; toArgb inverts
        // exactly this step.
        float alpha = ((float) Math.pow(1.64d - Math.pow(0.29d, viewingConditions.backgroundRatio), 0.73d)) * ((float) Math.pow(t, 0.9d));
        // Chroma is alpha times the square root of J/100.
        float chromaV = ((float) Math.sqrt(dBgRgbDMulti / 100.0d)) * alpha;
        float transfMCg = chromaV * viewingConditions.flRoot;
        float spectral = (float) Math.sqrt((alpha * viewingConditions.surroundFactor) / f2);
        // Colourfulness (chroma times the fourth-root luminance factor) is log-compressed;
        // 43.85965 is 1/0.0228, so M = 10 gives ln(1.228)/0.0228, about 9.0.
        float spectral2 = ((float) Math.log((0.0228f * transfMCg) + 1.0f)) * 43.85965f;
        float aSpectral = spectral2 * ((float) Math.cos(defaultHueRadian));
        float bSpectral = spectral2 * ((float) Math.sin(defaultHueRadian));

        // The brightness field is 1.7J/(1 + 0.007J); J = 50 gives 85/1.35, about 63.0.
        float v = 1.7f * dBgRgbDMulti;
        float k1 = (0.007f * dBgRgbDMulti) + 1.0f;

        return new Cam16Color(defaultHue, chromaV, dBgRgbDMulti, v / k1, aSpectral, bSpectral);
    }

    public static Cam16Color fromJch(float j, float chroma, float hue) {
        ViewConditions viewingConditions = ViewConditions.DEFAULT;

        float sqrt = (float) Math.sqrt(j / 100.0d);
        float mA = (float) Math.sqrt(chroma / sqrt * viewingConditions.surroundFactor / (viewingConditions.aw + 4.0f));
        // Colourfulness is again chroma times flRoot, compressed the same way as in fromArgb, so a
        // and b agree between both constructors.
        float mB = (float) Math.log((viewingConditions.flRoot * chroma * 0.0228d) + 1.0d) * 43.85965f;
        float hA = mB * ((float) Math.cos((3.1415927f * hue) / 180.0f));
        float hB = mB * ((float) Math.sin((3.1415927f * hue) / 180.0f));

        float v = 1.7f * j;
        float k1 = (0.007f * j) + 1.0f;

        return new Cam16Color(hue, chroma, j, v / k1, hA, hB);
    }

    public int toArgb(ViewConditions viewingConditions) {
        float alpha;
        // Zero chroma or zero lightness gives alpha 0, which also avoids dividing by the square
        // root of zero lightness.
        if (this.chroma == 0.0f || this.lightness == 0.0f) {
            alpha = 0.0f;
        } else {
            alpha = this.chroma / ((float) Math.sqrt(this.lightness / 100.0d));
        }

        // Inverts alpha = t^0.9 times the background factor: divide by the factor, then raise to
        // 1/0.9.
        float t = (float) Math.pow(alpha / Math.pow(1.64d - Math.pow(0.29d, viewingConditions.backgroundRatio), 0.73d), 1.1111111111111112d);
        float hueRadians = ((float) Math.PI * this.hue) / 180.0f;
        float pCos = (((float) (Math.cos(2.0d + hueRadians) + 3.8d)) * 0.25f) * 3846.1538f * viewingConditions.nc * viewingConditions.ncb;
        // The achromatic response is recovered as the white's response times (J/100) raised to the
        // inverse of the lightness exponent.
        float pLightness = (float) Math.pow(this.lightness / 100.0d, 1.0d / viewingConditions.surroundFactor / viewingConditions.baseExponent);
        float aw = viewingConditions.aw * pLightness;
        float sinOfHue = (float) Math.sin(hueRadians);
        float cosOfHue = (float) Math.cos(hueRadians);

        float p5 = (aw / viewingConditions.nbb) + 0.305f;
        float f = (t * 108.0f * sinOfHue) + ((11.0f * t * cosOfHue) + (pCos * 23.0f));
        // Solves for the scale of the opponent vector from t, the achromatic term p5 and the
        // eccentricity, then splits it by hue into its a and b parts.
        float magicA = ((p5 * 23.0f) * t) / f;
        float rByMagicA = cosOfHue * magicA;
        float gByMagicA = sinOfHue * magicA;
        float pX460 = (aw / viewingConditions.nbb) * 460.0f;
        // The three post-adaptation channels come back as fixed linear combinations of the
        // achromatic term and the a and b parts.
        float r = ((288.0f * gByMagicA) + ((451.0f * rByMagicA) + pX460)) / 1403.0f;
        float g = (pX460 - (891.0f * rByMagicA) - (261.0f * gByMagicA)) / 1403.0f;
        float b = (pX460 - (rByMagicA * 220.0f) - (gByMagicA * 6300.0f)) / 1403.0f;
        // This inverts the compression; a channel whose magnitude exceeds 400 gives a negative
        // ratio, which the max clamps to 0.
        float r3 = (float) Math.max(0.0d, (27.13d * Math.abs(r)) / (400.0d - Math.abs(r)));
        float hScale = 100.0f / viewingConditions.fl;
        // 2.38095 is 1/0.42, undoing the 0.42 power applied in fromArgb.
        float unscaledR = Math.signum(r) * hScale * ((float) Math.pow(r3, 2.380952380952381d));
        float g3 = (float) Math.max(0.0d, (27.13d * Math.abs(g)) / (400.0d - Math.abs(g)));
        float unscaledG = Math.signum(g) * hScale * ((float) Math.pow(g3, 2.380952380952381d));
        float b3 = (float) Math.max(0.0d, (27.13d * Math.abs(b)) / (400.0d - Math.abs(b)));
        float unscaledB = Math.signum(b) * hScale * ((float) Math.pow(b3, 2.380952380952381d));
        float[] cbC = viewingConditions.rgbD;
        // Dividing by the adaptation factors undoes the chromatic adaptation before returning to
        // XYZ.
        float c0 = unscaledR / cbC[0];
        float c1 = unscaledG / cbC[1];
        float c2 = unscaledB / cbC[2];
        float[][] cbB = ColorSpaces.CAM16RGB_TO_XYZ;
        float x = (cbB[0][0] * c0) + (cbB[0][1] * c1) + (cbB[0][2] * c2);
        float y = (cbB[1][0] * c0) + (cbB[1][1] * c1) + (cbB[1][2] * c2);

        return ColorConversions.argbFromXyz(x, y, (cbB[2][0] * c0) + (cbB[2][1] * c1) + (cbB[2][2] * c2));

    }
}
