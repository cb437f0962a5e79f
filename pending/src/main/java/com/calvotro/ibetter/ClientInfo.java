/*
 * Message type holding a first and a last name string, with one default instance registered at
 * class load and a builder that starts from it. The message runtime calls dynamicMethod with an
 * option code, translated through MethodKinds.kinds, to get a new instance, a builder, schema
 * info, the default instance, the parser or an initialization flag.
 */
package com.calvotro.ibetter;

public final class ClientInfo extends GeneratedMessage<ClientInfo, ClientInfo.ClientInfoBuilder> implements UnknownFieldsHolder {
    private static final ClientInfo DEFAULT_INSTANCE;

    static {
        // Builds the single default instance once and registers it under this class so the runtime
        // can look it up; builders and schema info in dynamicMethod are built on it.
        ClientInfo clientInfo = new ClientInfo();
        DEFAULT_INSTANCE = clientInfo;
        GeneratedMessage.registerDefaultInstance(ClientInfo.class, clientInfo);
    }

    @Override
    public final Object dynamicMethod(int option) {
        // option is one-based: it indexes MethodKinds.kinds at option - 1, so option 1 reads
        // element 0, and option 0 throws ArrayIndexOutOfBoundsException.
        switch (MethodKinds.kinds[option - 1]) {
            case 1:
                return new ClientInfo();
            case 2:
                return new ClientInfoBuilder(DEFAULT_INSTANCE);
            case 3:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked lazy creation: PARSER is read once without the lock, then read
                // again under the class lock, so racing threads store only one DefaultParser.
                Parser<ClientInfo> parser = ClientInfo.PARSER;
                if (parser == null) {
                    synchronized (ClientInfo.class) {
                        parser = ClientInfo.PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessage.DefaultParser<>();
                            ClientInfo.PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public final String getFirstName() {
        return zzf;
    }

    public final String getLastName() {
        return zzg;
    }

    /**
     * volatile so a parser published under the lock in dynamicMethod is seen fully built by
     * threads that read it without the lock.
     */
    private static volatile Parser<ClientInfo> PARSER;

    // field names are resolved reflectively by the message runtime
    private int zze;
    /**
     * Both names start as empty strings, so getFirstName and getLastName return "" until a value
     * is set.
     */
    private String zzf = "";
    private String zzg = "";

    public static final class ClientInfoBuilder extends GeneratedMessage.Builder<ClientInfo, ClientInfoBuilder> implements UnknownFieldsHolder {
        public ClientInfoBuilder(GeneratedMessage type) {
            super(type);
        }
    }
}
