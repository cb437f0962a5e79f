/*
 * Lite message type that registers DEFAULT_INSTANCE for its class when the class loads.
 */
package com.calvotro.ibetter;

public final class ProtoMessage extends LiteMessage implements LiteMessageOrBuilder {
    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    // Field names are resolved by name through the message info.
    private int zzd;
    private LiteList zze = LiteArrayList.EMPTY;
    private int zzf;
    private String zzg = "";

    static {
        LiteMessage.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Dispatches on a 1-based code: 1 gives byte 1, 3 gives the message info, 4 a fresh instance,
     * 5 a builder over the default instance and 6 the default instance itself; 2 and any other
     * code give null.
     */
    @Override
    public final Object dynamicMethod(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;

            case 1:
                return null;

            case 2:
                return new LiteMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});

            case 3:
                return new ProtoMessage();

            case 4:
                return new ProtoMessageBuilder(DEFAULT_INSTANCE);

            case 5:
                return DEFAULT_INSTANCE;

            default:
                return null;
        }
    }
}
