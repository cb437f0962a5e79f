/*
 * Wraps a LiteMessageBase by passing it to ProtoWrapperBase; the no-argument constructor ends in
 * throw null, a NullPointerException.
 */
package com.calvotro.ibetter;

public final class ProtoDelegate extends ProtoWrapperBase implements
        WrappedProto {

    public ProtoDelegate() {
        super(null);
        throw null;
    }

    public ProtoDelegate(LiteMessageBase message) {
        super(message);
    }
}
