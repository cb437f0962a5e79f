/*
 * Supplies one configuration value chosen by kind, and separately escapes bytes into quoted-string
 * text. get reads the current object from a supplier on every call, so each value follows whatever
 * the supplier returns at that moment.
 */
package com.calvotro.ibetter;

public class ScopedValueSupplier implements ValueSupplier {
    /**
     * Values 0 to 7 each select a specific getter; any other value, negative ones included,
     * selects isEnabled.
     */
    public final int kind;

    public ScopedValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (this.kind) {
            // Kinds 0, 2 and 3 narrow their result with an (int) cast. Kind 4 alone reads from
            // FeatureFlagsProvider instead of RecordInfoFlags.
            case 0: return (int) ((RecordInfo) RecordInfoFlags.supplier.get()).getMaxCount();
            case 1: return ((RecordInfo) RecordInfoFlags.supplier.get()).getTimeoutMillis();
            case 2: return (int) ((RecordInfo) RecordInfoFlags.supplier.get()).getMaxSize();
            case 3: return (int) ((RecordInfo) RecordInfoFlags.supplier.get()).getMaxLength();
            case 4: return ((FeatureFlags) FeatureFlagsProvider.supplier.get()).getValue();
            case 5: return ((RecordInfo) RecordInfoFlags.supplier.get()).getIntervalMillis();
            case 6: return ((RecordInfo) RecordInfoFlags.supplier.get()).getLabel();
            case 7: return ((RecordInfo) RecordInfoFlags.supplier.get()).getRetentionMillis();
            default: return ((RecordInfo) RecordInfoFlags.supplier.get()).isEnabled();
        }
    }

    /**
     * Quote, apostrophe and backslash each gain a leading backslash, and bytes from space to tilde
     * are copied as characters.
     */
    public static String escapeString(ByteSequence source) {
        StringBuilder sb = new StringBuilder(source.size());
        for (int i = 0; i < source.size(); i++) {
            byte b = source.byteAt(i);
            switch (b) {
                case '\"':
                    sb.append("\\\"");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case 7:
                    sb.append("");
                    break;
                case '\b':
                    sb.append("");
                    break;
                case '\t':
                    sb.append("");
                    break;
                case '\n':
                    sb.append("");
                    break;
                case 11:
                    sb.append("");
                    break;
                case '\f':
                    sb.append("");
                    break;
                case '\r':
                    sb.append("");
                    break;
                default:
                    // Non-printable bytes become three-digit octal escapes.
                    if (b < ' ' || b > '~') {
                        sb.append('\\');
                        sb.append((char) (((b >>> 6) & 3) + 48));
                        sb.append((char) (((b >>> 3) & 7) + 48));
                        sb.append((char) ((b & 7) + 48));
                    } else {
                        sb.append((char) b);
                    }
                    break;
            }
        }
        return sb.toString();
    }
}
