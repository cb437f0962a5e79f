/*
 * Immutable log event value holding times, an optional code, source extension bytes or JSON, a
 * timezone offset and network info. equals and hashCode use the same seven fields, so equal events
 * hash alike, and equals reads the other side through BaseLogEvent getters. The nested Builder
 * holds the same fields in boxed, nullable form.
 */
package com.calvotro.ibetter;

import java.util.Arrays;

public final class LogEvent extends BaseLogEvent {
    public final long eventTimeMs;
    public final Integer eventCode;
    public final long eventUptimeMs;
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;
    public final NetworkConnectionInfo networkConnectionInfo;

    public LogEvent(long eventTimeMs, Integer eventCode, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, NetworkConnectionInfo networkConnectionInfo) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
    }

    @Override
    public Integer getEventCode() {
        return this.eventCode;
    }

    @Override
    public long getEventTimeMs() {
        return this.eventTimeMs;
    }

    @Override
    public long getEventUptimeMs() {
        return this.eventUptimeMs;
    }

    @Override
    public BaseNetworkConnectionInfo getNetworkConnectionInfo() {
        return this.networkConnectionInfo;
    }

    @Override
    public byte[] getSourceExtension() {
        return this.sourceExtension;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any BaseLogEvent can match, not only a LogEvent, because the other side is read only
        // through its getters.
        if (!(obj instanceof BaseLogEvent)) {
            return false;
        }
        BaseLogEvent other = (BaseLogEvent) obj;
        Integer code = this.eventCode;
        // Fields are checked in a fixed order and the first mismatch returns false; a null code or
        // JSON only matches a null on the other side.
        if (this.eventTimeMs == other.getEventTimeMs() && (code != null ? code.equals(other.getEventCode()) : other.getEventCode() == null) && this.eventUptimeMs == other.getEventUptimeMs()) {
            String json = this.sourceExtensionJsonProto3;
            // Byte arrays are compared by content, so two events with equal but separate arrays
            // are equal.
            if (Arrays.equals(this.sourceExtension, obj instanceof LogEvent ? ((LogEvent) obj).sourceExtension : other.getSourceExtension()) && (json != null ? json.equals(other.getSourceExtensionJsonProto3()) : other.getSourceExtensionJsonProto3() == null) && this.timezoneOffsetSeconds == other.getTimezoneOffsetSeconds()) {
                NetworkConnectionInfo info = this.networkConnectionInfo;
                return info == null ? other.getNetworkConnectionInfo() == null : info.equals(other.getNetworkConnectionInfo());
            }
        }
        return false;
    }

    @Override
    public String getSourceExtensionJsonProto3() {
        return this.sourceExtensionJsonProto3;
    }

    @Override
    public long getTimezoneOffsetSeconds() {
        return this.timezoneOffsetSeconds;
    }

    public int hashCode() {
        long timeMs = this.eventTimeMs;
        Integer code = this.eventCode;
        // Each field is XORed in and the result multiplied by 1000003; a long is folded to an int
        // by XORing its halves, e.g. 0x100000002 gives 0x100000003 and then 3. A null field adds
        // 0.
        int hashCode = (((((int) (timeMs ^ (timeMs >>> 32))) ^ 1000003) * 1000003) ^ (code == null ? 0 : code.hashCode())) * 1000003;
        long uptimeMs = this.eventUptimeMs;
        String json = this.sourceExtensionJsonProto3;
        int hashCode2 = (((((hashCode ^ ((int) (uptimeMs ^ (uptimeMs >>> 32)))) * 1000003) ^ Arrays.hashCode(this.sourceExtension)) * 1000003) ^ (json == null ? 0 : json.hashCode())) * 1000003;
        long offset = this.timezoneOffsetSeconds;
        NetworkConnectionInfo info = this.networkConnectionInfo;
        return ((hashCode2 ^ ((int) (offset ^ (offset >>> 32)))) * 1000003) ^ (info != null ? info.hashCode() : 0);
    }

    public String toString() {
        // Arrays.toString prints the bytes as numbers rather than the array's identity.
        return "LogEvent{eventTimeMs=" + this.eventTimeMs + ", eventCode=" + this.eventCode + ", eventUptimeMs=" + this.eventUptimeMs + ", sourceExtension=" + Arrays.toString(this.sourceExtension) + ", sourceExtensionJsonProto3=" + this.sourceExtensionJsonProto3 + ", timezoneOffsetSeconds=" + this.timezoneOffsetSeconds + ", networkConnectionInfo=" + this.networkConnectionInfo + "}";
    }

    /**
     * Boxed types let an unset field stay null, unlike the primitive fields of LogEvent.
     */
    public static final class Builder extends BaseLogEvent.Builder {
        public Long eventTimeMs;
        public Integer eventCode;
        public Long eventUptimeMs;
        public byte[] sourceExtension;
        public String sourceExtensionJsonProto3;
        public Long timezoneOffsetSeconds;
        public NetworkConnectionInfo networkConnectionInfo;

    }
}
