/*
 * Decides whether text is right-to-left. Four shared heuristics are built from one class. Two
 * return a fixed answer without scanning. The other two look for the first strong directional
 * character and fall back to a fixed answer when none is found. A non-null defaultRtlHeuristic
 * turns scanning on, and rtlEstimate supplies the fixed answer through defaultIsRtl.
 */
package com.calvotro.ibetter;

public final class TextDirectionality {
    public static final TextDirectionalityHeuristicImpl LTR =
            new TextDirectionalityHeuristicImpl(null, false);
    public static final TextDirectionalityHeuristicImpl RTL =
            new TextDirectionalityHeuristicImpl(null, true);
    public static final TextDirectionalityHeuristicImpl FIRSTSTRONG_LTR =
            new TextDirectionalityHeuristicImpl(TextDirectionalityHeuristicDefaultRtl.INSTANCE, false);
    public static final TextDirectionalityHeuristicImpl FIRSTSTRONG_RTL
            = new TextDirectionalityHeuristicImpl(TextDirectionalityHeuristicDefaultRtl.INSTANCE, true);

    /**
     * Only whether this object is present matters: it turns scanning on and holds no state.
     */
    public static final class TextDirectionalityHeuristicDefaultRtl {
        public static final TextDirectionalityHeuristicDefaultRtl INSTANCE
                = new TextDirectionalityHeuristicDefaultRtl();
    }

    public abstract static class TextDirectionalityHeuristicAlgorithm {
        public final
        TextDirectionalityHeuristicDefaultRtl defaultRtlHeuristic;

        public TextDirectionalityHeuristicAlgorithm(
                TextDirectionalityHeuristicDefaultRtl defaultRtl) {
            this.defaultRtlHeuristic = defaultRtl;
        }

        /**
         * Only the first length characters are examined. When scanning, a length of 0 goes
         * straight to the fallback.
         */
        public final boolean isRtl(int length, CharSequence charSequence) {
            // Rejects a null sequence, a negative length, or a length longer than the sequence.
            if (charSequence == null || length < 0 || charSequence.length() - length < 0) {
                throw new IllegalArgumentException();
            } else if (this.defaultRtlHeuristic == null) {
                return defaultIsRtl();
            }
            // 0: right-to-left found, 1: left-to-right found, 2: no strong character yet
            int state = 2;
            // The loop stops at the first strong character. Example: in "12 abc" the digits and
            // the space are not strong, and 'a' sets state 1, so the result is false.
            for (int i = 0; i < length && state == 2; i++) {
                switch (Character.getDirectionality(charSequence.charAt(i))) {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        state = 1;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        state = 0;
                        break;
                    default:
                        state = 2;
                        break;
                }
            }
            if (state == 0) {
                return true;
            }
            if (state == 1) {
                return false;
            }
            // No strong character was found within length, so the fixed fallback decides.
            return defaultIsRtl();
        }

        public abstract boolean defaultIsRtl();

    }

    /**
     * rtlEstimate is the answer for the instances that do not scan and the fallback for those that
     * do.
     */
    public static final class TextDirectionalityHeuristicImpl extends TextDirectionalityHeuristicAlgorithm {
        public final boolean rtlEstimate;

        public TextDirectionalityHeuristicImpl(TextDirectionalityHeuristicDefaultRtl defaultRtlHeuristic, boolean rtlEstimate) {
            super(defaultRtlHeuristic);
            this.rtlEstimate = rtlEstimate;
        }

        @Override
        public final boolean defaultIsRtl() {
            return this.rtlEstimate;
        }
    }

}
