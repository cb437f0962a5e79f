/*
 * Table from Opcode ordinals to case numbers 1 to 13 for switch statements over Opcode, filled
 * once in a static initializer.
 */
package com.calvotro.ibetter;

public final class OpcodeSwitchMap {
    /**
     * Sized from Opcode.values(), so every ordinal has a slot. Slots not set below keep 0, which
     * matches no case and falls to the default branch.
     */
    public static final int[] $SwitchMap$com$clover$ibetter$Opcode = new int[Opcode.values().length];

    static {
        // Each assignment is guarded separately: if a constant is absent from Opcode at run time,
        // NoSuchFieldError is swallowed and only that slot stays 0, while the others are still
        // filled. APPLY, for example, maps to case 1 whatever its ordinal is.
        try {
            $SwitchMap$com$clover$ibetter$Opcode[Opcode.APPLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$clover$ibetter$Opcode[Opcode.BLOCK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$clover$ibetter$Opcode[Opcode.BREAK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$clover$ibetter$Opcode[Opcode.CASE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$clover$ibetter$Opcode[Opcode.DEFAULT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$clover$ibetter$Opcode[Opcode.CONTINUE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$clover$ibetter$Opcode[Opcode.DEFINE_FUNCTION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$clover$ibetter$Opcode[Opcode.FN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$clover$ibetter$Opcode[Opcode.IF.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$clover$ibetter$Opcode[Opcode.QUOTE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$clover$ibetter$Opcode[Opcode.RETURN.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$clover$ibetter$Opcode[Opcode.SWITCH.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$clover$ibetter$Opcode[Opcode.TERNARY.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
    }
}
