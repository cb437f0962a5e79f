/*
 * Holds mutable scale, translation and rotation values for a transform.
 */
package com.calvotro.ibetter;

public final class TransformState extends TransformBase implements Cloneable {
    public float scaleX;
    public float scaleY;
    public float translationX;
    public float translationY;
    public float rotation;
}
