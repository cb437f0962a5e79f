/*
 * Maps each LoopType constant's ordinal to a fixed case number from 1 to 8, so a switch on
 * LoopType can branch on these stable ints. Any slot not assigned below stays 0.
 */
package com.calvotro.ibetter;

public final class LoopTypeMapping {
    /**
     * Sized from the enum as loaded at runtime, so there is one slot per constant that exists
     * then.
     */
    public static final int[] $SwitchMap$com$clover$ibetter$LoopType = new int[LoopType.values().length];

    static {
        // Each assignment is guarded on its own. If a constant is missing at runtime,
        // NoSuchFieldError is swallowed and only that slot stays 0 while the others are still
        // filled.
        try {
            $SwitchMap$com$clover$ibetter$LoopType[LoopType.FOR_IN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$clover$ibetter$LoopType[LoopType.FOR_IN_CONST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$clover$ibetter$LoopType[LoopType.FOR_IN_LET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$clover$ibetter$LoopType[LoopType.FOR_LET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$clover$ibetter$LoopType[LoopType.FOR_OF.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$clover$ibetter$LoopType[LoopType.FOR_OF_CONST.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$clover$ibetter$LoopType[LoopType.FOR_OF_LET.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$clover$ibetter$LoopType[LoopType.WHILE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
