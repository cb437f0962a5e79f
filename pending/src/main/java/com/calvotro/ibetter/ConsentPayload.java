/*
 * Message type with four repeated fields: a CtItem list, an LtItem list and two lists of longs.
 * Each field starts as a shared EMPTY list. The static addAll methods swap in a mutable copy
 * before appending whenever the current list is not mutable. The clear methods put EMPTY back
 * instead of emptying the list in place. One default instance, built in the static block, seeds
 * every Builder, and dynamicMethod answers int-keyed requests with message info, a new instance, a
 * builder, the default instance or the shared parser.
 */
package com.calvotro.ibetter;

import java.util.ArrayList;
import java.util.List;

public final class ConsentPayload extends GeneratedMessage<ConsentPayload, ConsentPayload.Builder>
        implements ConsentPayloadOrBuilder {
    public static final class Builder extends GeneratedMessage.BaseBuilder<ConsentPayload, Builder>
            implements ConsentPayloadOrBuilder {
        public Builder() {
            super(ConsentPayload.getDefaultInstance());
        }
    }

    /**
     * Created lazily in dynamicMethod with double-checked locking; volatile makes the assigned
     * parser visible to threads that skip the lock.
     */
    private static volatile Parser<ConsentPayload> parser;

    /**
     * Built once in the static block and registered with GeneratedMessage.
     */
    private static final ConsentPayload defaultInstance;

    public static ConsentPayload getDefaultInstanceForType() {
        return defaultInstance;
    }

    private ProtoList<CtItem> ctItems = (ProtoList<CtItem>) (ProtoList) DefaultProtoList.EMPTY;

    private LongCallbackType firstLongs = LongArrayList.EMPTY;

    private LongCallbackType longs = LongArrayList.EMPTY;

    private ProtoList<LtItem> ltItems = (ProtoList<LtItem>) (ProtoList) DefaultProtoList.EMPTY;

    static {
        defaultInstance = new ConsentPayload();
        GeneratedMessage.registerDefaultInstance(ConsentPayload.class, defaultInstance);
    }

    public final int getFirstLongsCount() {
        return this.firstLongs.size();
    }

    /**
     * Returns the field itself, not a copy; after an addAll swaps in a new list, a list obtained
     * earlier no longer tracks the message.
     */
    public final List<Long> getFirstLongsList() {
        return this.firstLongs;
    }

    public final int getLongsCount() {
        return this.longs.size();
    }

    public final List<Long> getLongsList() {
        return this.longs;
    }

    /**
     * Casts the field to ProtoArrayList to read its mutable flag, so the field must be one. A list
     * that is not mutable is first replaced by a mutable copy, and then every element of list is
     * appended.
     */
    public static void addAllFirstLongs(final ConsentPayload consentPayload, final List list) {
        List longCallbackType = consentPayload.firstLongs;
        if (!((ProtoArrayList) longCallbackType).mutable) {
            final int size = longCallbackType.size();
            // Doubles the current size for headroom: a frozen list of 3 longs gets a copy with
            // capacity 6, and an EMPTY list gives 0.
            int capacity = size << 1;
            consentPayload.firstLongs = ((LongArrayList) longCallbackType)
                    .mutableLongCopyWithCapacity(capacity);
        }
        Internal.addAll(list, consentPayload.firstLongs);
    }

    public static void addAllLongs(final ConsentPayload consentPayload, final List list) {
        List longCallbackType = consentPayload.longs;
        if (!((ProtoArrayList) longCallbackType).mutable) {
            final int size = longCallbackType.size();
            int capacity = size << 1;
            consentPayload.longs = ((LongArrayList) longCallbackType)
                    .mutableLongCopyWithCapacity(capacity);
        }
        Internal.addAll(list, consentPayload.longs);
    }

    /**
     * Assigning EMPTY leaves any list handed out earlier untouched, and the next addAll copies
     * before it writes.
     */
    public static void clearFirstLongs(final ConsentPayload consentPayload) {
        consentPayload.firstLongs = LongArrayList.EMPTY;
    }

    public static void clearLongs(final ConsentPayload consentPayload) {
        consentPayload.longs = LongArrayList.EMPTY;
    }

    public final ProtoList getLtItemsList() {
        return this.ltItems;
    }

    public final int getLtItemsCount() {
        return this.ltItems.size();
    }

    public final int getCtItemsCount() {
        return this.ctItems.size();
    }

    public final ProtoList getCtItemsList() {
        return this.ctItems;
    }

    public static void addAllCtItems(final ConsentPayload consentPayload, final ArrayList arrayList) {
        ProtoList<CtItem> protoList = consentPayload.ctItems;
        if (!protoList.isMutable()) {
            final int size = protoList.size();
            int capacity = size << 1;
            consentPayload.ctItems = protoList
                    .mutableCopyWithCapacity(capacity);
        }
        Internal.addAll(arrayList, consentPayload.ctItems);
    }

    public static void addAllLtItems(final ConsentPayload consentPayload, final List list) {
        ProtoList<LtItem> protoList = consentPayload.ltItems;
        if (!protoList.isMutable()) {
            final int size = protoList.size();
            int capacity = size << 1;
            consentPayload.ltItems = protoList
                    .mutableCopyWithCapacity(capacity);
        }
        Internal.addAll(list, consentPayload.ltItems);
    }

    public static void clearCtItems(final ConsentPayload consentPayload) {
        consentPayload.ctItems = (ProtoList<CtItem>) (ProtoList) DefaultProtoList.EMPTY;
    }

    public static void clearLtItems(final ConsentPayload consentPayload) {
        consentPayload.ltItems = (ProtoList<LtItem>) (ProtoList) DefaultProtoList.EMPTY;
    }

    public static Builder newBuilder() {
        return (Builder) defaultInstance.createBuilder();
    }

    public static ConsentPayload getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * b is 1-based: b minus 1 indexes InvokeSwitchMap.ordinals, and the value found there picks
     * the case. A mapped value outside 1 to 6 falls through to throw null, which throws
     * NullPointerException.
     */
    @Override
    public final Object dynamicMethod(final int b) {
        switch (InvokeSwitchMap.ordinals[b - 1]) {
            case 3: {
                return new RawMessageInfo(defaultInstance,
                        "", new Object[]{"", "", "", CtItem.class, "", LtItem.class});
            }
            case 1: {
                return new ConsentPayload();
            }
            case 2: {
                return new Builder();
            }
            case 4: {
                return defaultInstance;
            }
            case 5: {
                // The unlocked test skips the monitor once the parser exists, and the second test
                // inside the lock stops two threads from each creating one.
                if (parser == null) {
                    synchronized (ConsentPayload.class) {
                        if (parser == null) {
                            parser =
                                    new GeneratedMessage.DefaultParser<ConsentPayload>();
                        }
                    }
                }
                return parser;
            }
            case 6: {
                return Byte.valueOf((byte) 1);
            }
        }
        throw null;
    }
}
