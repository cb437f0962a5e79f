/*
 * A message type whose optional fields record presence as bits in bitField0: start time 0x1, title
 * 0x2, name 0x4, end time 0x8, ratio 0x10 and score 0x20. Static setters and clearers take the
 * message to change and update its bit and backing field together. One default instance is created
 * and registered with BaseProtoMessage when the class loads. dispatch answers the base class's
 * requests for new instances, builders, the layout, the default instance and a lazily created
 * parser.
 */
package com.calvotro.ibetter;

public final class StreamTimingMessage extends BaseProtoMessage<StreamTimingMessage, StreamTimingMessage.Builder> implements UnknownFieldsHolder {
    private static final StreamTimingMessage DEFAULT_INSTANCE;
    /**
     * Created lazily by dispatch; it is volatile so the double-checked locking there publishes a
     * fully built parser.
     */
    private static volatile MessageParser<StreamTimingMessage> PARSER;

    static {
        StreamTimingMessage instance = new StreamTimingMessage();
        DEFAULT_INSTANCE = instance;
        BaseProtoMessage.registerDefault(StreamTimingMessage.class, instance);
    }

    private long endTime_;
    /**
     * Presence bits for the optional fields: a setter ORs its bit in and a clearer ANDs it out,
     * leaving the other bits untouched.
     */
    private int bitField0;
    private long startTime_;
    private float ratio_;
    private double score_;
    private String title_ = "";
    private String name_ = "";

    public static StreamTimingMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasScore() {
        return ((this.bitField0 & 0x20) != 0);
    }

    public static void setStartTime(StreamTimingMessage message, long startTime) {
        message.bitField0 |= 0x1;
        message.startTime_ = startTime;
    }

    public static void setName(StreamTimingMessage message, String name) {
        // getClass() throws NullPointerException on a null name before the bit or the field
        // changes, so a failed call leaves the message as it was.
        name.getClass();
        message.bitField0 |= 0x4;
        message.name_ = name;
    }

    public static void clearName(StreamTimingMessage message) {
        // Example: 0x0D & ~0x4 gives 0x09, clearing only the name bit; the value is then reset to
        // the default instance's name.
        message.bitField0 &= ~0x4;
        message.name_ = getDefaultInstance().getName();
    }

    public final boolean hasRatio() {
        return (this.bitField0 & 0x10) != 0;
    }

    public final boolean hasEndTime() {
        return (this.bitField0 & 0x8) != 0;
    }

    public final boolean hasStartTime() {
        return (this.bitField0 & 0x1) != 0;
    }

    public final boolean hasName() {
        return (this.bitField0 & 0x4) != 0;
    }

    public final long getEndTime() {
        return this.endTime_;
    }

    public final long getStartTime() {
        return this.startTime_;
    }

    public final String getTitle() {
        return this.title_;
    }

    public final float getRatio() {
        return this.ratio_;
    }

    public final double getScore() {
        return this.score_;
    }

    public final String getName() {
        return this.name_;
    }

    public static void setScore(StreamTimingMessage message, double score) {
        message.bitField0 |= 0x20;
        message.score_ = score;
    }

    public static void setEndTime(StreamTimingMessage message, long endTime) {
        message.bitField0 |= 0x8;
        message.endTime_ = endTime;
    }

    public static void setTitle(StreamTimingMessage message, String title) {
        title.getClass();
        message.bitField0 |= 0x2;
        message.title_ = title;
    }

    public static void clearScore(StreamTimingMessage message) {
        message.bitField0 &= ~0x20;
        message.score_ = 0.0;
    }

    public static void clearEndTime(StreamTimingMessage message) {
        message.bitField0 &= ~0x8;
        message.endTime_ = 0L;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dispatch(int i) {
        // i is 1-based: it indexes MethodSwitchMap.ordinals at i - 1, and the ordinal found there
        // picks the case; unmatched ordinals reach throw null, a NullPointerException.
        switch (MethodSwitchMap.ordinals[i - 1]) {
            case 1:
                return new StreamTimingMessage();
            case 2:
                return new StreamTimingMessage.Builder();
            case 3:
                Object[] objects = {"", "", "", "", "", "", ""};
                return new MessageLayout(StreamTimingMessage.DEFAULT_INSTANCE, "", objects);
            case 4:
                return StreamTimingMessage.DEFAULT_INSTANCE;
            case 5:
                // The unsynchronized read covers the common case, and the re-read under the class
                // lock keeps two threads from each creating a parser.
                MessageParser<StreamTimingMessage> parser = StreamTimingMessage.PARSER;
                if (parser == null) {
                    synchronized (StreamTimingMessage.class) {
                        parser = StreamTimingMessage.PARSER;
                        if (parser == null) {
                            parser = new BaseProtoMessage.InstanceParser<>();
                            StreamTimingMessage.PARSER = parser;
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

    public static final class Builder extends BaseProtoMessage.BaseBuilder<StreamTimingMessage, Builder> implements UnknownFieldsHolder {
        /**
         * Every builder starts from the shared default instance.
         */
        public Builder() {
            super(StreamTimingMessage.getDefaultInstance());
        }
    }
}
