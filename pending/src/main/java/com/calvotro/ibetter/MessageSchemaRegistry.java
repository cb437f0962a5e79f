/*
 * Builds one ProtoSchema per message class on first request and caches it in a ConcurrentHashMap.
 * On a miss, getSchema validates the class, gets its info from the MessageInfoSource behind
 * messageInfoFactory, and picks the schema from three facts: whether it uses set wire format,
 * whether it is a lite (LiteMessageBase) or full class, and the info's syntax ordinal. Lite
 * classes get the lite list, unknown-field and extension helpers; other classes get the full ones.
 */
package com.calvotro.ibetter;

import java.util.concurrent.ConcurrentHashMap;

import java.nio.charset.Charset;

public final class MessageSchemaRegistry {
  public static final MessageSchemaRegistry INSTANCE = new MessageSchemaRegistry();

  /**
   * Caches the schema built for each message class.
   */
  public final ConcurrentHashMap schemaCache;

  /**
   * Its delegate is cast to MessageInfoSource on every cache miss, so any other delegate type
   * fails there with ClassCastException.
   */
  public final Logger messageInfoFactory;

  public MessageSchemaRegistry() {
    schemaCache = new ConcurrentHashMap<>();
    messageInfoFactory =
        new Logger(2, false);
  }

  /**
   * Throws NullPointerException for a null type, and IllegalStateException when a full-class path
   * needs ExtensionOpsHolder.full but finds it null.
   */
  @SuppressWarnings("unchecked")
  public final ProtoSchema getSchema(Class messageType) {
    Class messageType2 = messageType;
    Charset charSet = ProtoInternal.UTF_8;
    if (messageType2 == null) {
      throw new NullPointerException("messageType");
    }
    ConcurrentHashMap concurrentHashMap = this.schemaCache;
    ProtoSchema schema = (ProtoSchema) concurrentHashMap.get(messageType2);
    if (schema == null) {
      Logger logger = messageInfoFactory;
      logger.getClass();
      Class fullClass = SchemaSupport.fullMessageClass;
      // Lite subclasses pass outright; other classes are rejected only when
      // SchemaSupport.fullMessageClass is non-null and not a supertype, so while it is null any
      // class passes.
      if (!LiteMessageBase.class.isAssignableFrom(messageType2)) {
        Class fullClass2 = SchemaSupport.fullMessageClass;
        if (fullClass2 != null && !fullClass2.isAssignableFrom(messageType2)) {
          throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
        }
      }
      StateSource info = ((MessageInfoSource) logger.delegate).lookupInfo(messageType2);
      // Set-wire-format messages get a SetWireSchema built around the default message instead of a
      // reflective schema.
      if (info.isSetWireFormat()) {
        if (LiteMessageBase.class.isAssignableFrom(messageType2)) {
          LiteUnknownFieldSchema unknownSchema = SchemaSupport.liteUnknownFieldSchema;
          LiteExtensionOps extensionOps = ExtensionOpsHolder.lite;
          ProtoMessage defaultMessage = info.defaultMessage();
          schema = new SetWireSchema(unknownSchema, extensionOps, defaultMessage);
        } else {
          FullUnknownFieldSchema unknownSchema2 = SchemaSupport.fullUnknownFieldSchema;
          FullExtensionOps extensionOps2 = ExtensionOpsHolder.full;
          if (extensionOps2 != null) {
            ProtoMessage defaultMessage2 = info.defaultMessage();
            schema = new SetWireSchema(unknownSchema2, extensionOps2, defaultMessage2);
          } else {
            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
          }
        }
      } else if (LiteMessageBase.class.isAssignableFrom(messageType2)) {
        // An ordinal of 2 yields syntax 1, which builds the schema with null extension ops; any
        // other ordinal passes the lite extension ops.
        int syntax = info.syntaxOrdinal() - 1;
        if (syntax != 1) {
          int instanceMode = InstanceSchemas.mode;
          LiteListSchema listSchema = ListSchemas.lite;
          LiteUnknownFieldSchema unknownSchema3 = SchemaSupport.liteUnknownFieldSchema;
          LiteExtensionOps extensionOps3 = ExtensionOpsHolder.lite;
          int mapMode = MapSchemas.mode;
          schema = ReflectiveSchema.create(info, listSchema, unknownSchema3, extensionOps3);
        } else {
          int instanceMode2 = InstanceSchemas.mode;
          LiteListSchema listSchema2 = ListSchemas.lite;
          LiteUnknownFieldSchema unknownSchema4 = SchemaSupport.liteUnknownFieldSchema;
          int mapMode2 = MapSchemas.mode;
          schema = ReflectiveSchema.create(info, listSchema2, unknownSchema4, null);
        }
      } else {
        // Same split for full classes, but only the non-syntax-1 branch needs
        // ExtensionOpsHolder.full, and it fails fast without it.
        int syntax2 = info.syntaxOrdinal() - 1;
        if (syntax2 != 1) {
          int instanceMode3 = InstanceSchemas.mode;
          FullListSchema listSchema3 = ListSchemas.full;
          FullUnknownFieldSchema unknownSchema5 = SchemaSupport.fullUnknownFieldSchema;
          FullExtensionOps extensionOps4 = ExtensionOpsHolder.full;
          if (extensionOps4 != null) {
            int mapMode3 = MapSchemas.mode;
            schema = ReflectiveSchema.create(info, listSchema3, unknownSchema5, extensionOps4);
          } else {
            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
          }
        } else {
          int instanceMode4 = InstanceSchemas.mode;
          FullListSchema listSchema4 = ListSchemas.full;
          FullUnknownFieldSchema unknownSchema6 = SchemaSupport.fullUnknownFieldSchema;
          int mapMode4 = MapSchemas.mode;
          schema = ReflectiveSchema.create(info, listSchema4, unknownSchema6, null);
        }
      }
      // If another thread cached a schema first, that one is returned and ours is dropped, so each
      // class maps to a single shared instance.
      ProtoSchema existing = (ProtoSchema) concurrentHashMap.putIfAbsent(messageType2, schema);
      if (existing != null) {
        return existing;
      }
    }
    return schema;
  }
}
