/*
 * Maps each LogicalOperator ordinal to a fixed case number, AND 1, NOT 2 and OR 3, for use by
 * switch statements over that enum.
 */
package com.calvotro.ibetter;

public final class SwitchMap {
    public static final int[] $SwitchMap$com$clover$ibetter$LogicalOperator = new int[LogicalOperator.values().length];

    static {
        // Each store sits in its own try, so a constant missing at run time leaves its slot 0
        // instead of failing class initialization.
        try {
            $SwitchMap$com$clover$ibetter$LogicalOperator[LogicalOperator.AND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$clover$ibetter$LogicalOperator[LogicalOperator.NOT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$clover$ibetter$LogicalOperator[LogicalOperator.OR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
