/*
 * Mutable record for one chain of constraint widgets. The widget, orientation and horizontal flag
 * are fixed at construction, and the public fields are left for other code to fill in.
 */
package com.calvotro.ibetter;

import java.util.ArrayList;

public final class ConstraintChainInfo {

    public ConstraintChainInfo(
            final ConstraintWidget constraintWidget,
            final int i,
            final boolean b
    ) {
        this.weight = 0.0f;
        this.widget = constraintWidget;
        this.orientation = i;
        this.horizontal = b;
    }

    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public ArrayList<ConstraintWidget> widgets;
    public final ConstraintWidget widget;
    public ConstraintWidget first;
    public ConstraintWidget left;
    public ConstraintWidget right;
    public ConstraintWidget last;
    public ConstraintWidget top;
    public ConstraintWidget bottom;
    public int count;
    public final int orientation;
    public final boolean horizontal;
    public boolean resolved;
    public boolean resolvedRight;
    public boolean resolvedLeft;
    public boolean resolvedTop;
    public float weight;
    public int nextIndex;
}
