/*
 * Encodes a log request batch by adding its items to the encoder context under the single
 * "logRequest" field key; a static INSTANCE is provided for reuse.
 */
package com.calvotro.ibetter;

import java.io.IOException;

public final class LogRequestEncoder implements EntryEncoder {
  public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();

  public static final FieldKey LOG_REQUEST_DESCRIPTOR = FieldKey.of("logRequest");

  @Override
  public final void encode(Object value, Object context) throws IOException {
    ((EncoderContext) context).add(LOG_REQUEST_DESCRIPTOR, ((LogRequestBatch) value).getItems());
  }
}
