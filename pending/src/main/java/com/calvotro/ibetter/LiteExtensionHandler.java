/*
 * Handles extensions for BaseProtoMessage.ExtendableProto messages: it returns or freezes their
 * extensions field, while number lookup and serialization cast the entry key and then throw
 * NoSuchMethodError.
 */
package com.calvotro.ibetter;

import java.io.IOException;
import java.util.Map;

public final class LiteExtensionHandler extends ExtensionHandler<BaseProtoMessage.ExtensionInfo> {

  @Override
  public final int getExtensionNumber(Map.Entry<?, ?> next) {
    // The cast runs first, so a key of another type fails with ClassCastException instead.
    BaseProtoMessage.ExtensionInfo extension = (BaseProtoMessage.ExtensionInfo) next.getKey();
    throw new NoSuchMethodError();
  }

  @Override
  public final ExtensionFieldSet<BaseProtoMessage.ExtensionInfo> getExtensions(Object message) {
    return ((BaseProtoMessage.ExtendableProto) message).extensions;
  }

  @Override
  public final void serializeExtension(Map.Entry entry) throws IOException {
    BaseProtoMessage.ExtensionInfo extension = (BaseProtoMessage.ExtensionInfo) entry.getKey();
    throw new NoSuchMethodError();
  }

  @Override
  public final void makeExtensionsImmutable(Object obj) {
    ((BaseProtoMessage.ExtendableProto) obj).extensions.freeze();
  }
}
