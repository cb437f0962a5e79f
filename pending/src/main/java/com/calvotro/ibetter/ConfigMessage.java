/*
 * A protocol-buffer message holding a repeated list of Item entries and an int state, whose
 * generic behaviour is reached through dynamicMethod. The base class calls dynamicMethod with an
 * operation code. DispatchTable maps that code to a case that creates an instance or builder,
 * describes the schema, or returns the shared default instance or parser. The static block
 * registers the default instance once, at class load.
 */
package com.calvotro.ibetter;

public final class ConfigMessage extends GeneratedMessage<ConfigMessage, ConfigMessage.Builder> implements UnknownFieldsHolder {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private static volatile Parser<ConfigMessage> PARSER;
    private int bitField0;
    /**
     * Starts as the shared empty list, so a message whose items are never set gets no list of its
     * own.
     */
    private FieldList<Item> items = (FieldList<Item>) (FieldList) ArrayFieldList.EMPTY_PROTOBUF_LIST;
    private int state = 1;

    public static final class Builder extends GeneratedMessage.Builder<ConfigMessage, Builder> implements UnknownFieldsHolder {
        public Builder(GeneratedMessage message) {
            super(message);
        }
    }

    static {
        DEFAULT_INSTANCE = new ConfigMessage();
        GeneratedMessage.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Codes are 1-based, hence the minus one; an unmapped code reaches the default case and
        // throws a NullPointerException.
        switch (DispatchTable.INDICES[method - 1]) {
            case 1:
                return new ConfigMessage();
            case 2:
                return new Builder(getDefaultInstance());
            case 3:
                Object[] objects = {"", "", FieldTypes.ITEM_TYPE, "", Item.class};
                ConfigMessage defaultInstance = DEFAULT_INSTANCE;
                return new MessageInfo(defaultInstance, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile read skips the lock once the parser exists,
                // and the second read inside the lock keeps two threads from each creating one.
                Parser<ConfigMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ConfigMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessage.ParserImpl<>();
                            PARSER = parser;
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

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
