/*
 * OutputStream that discards all data and only adds up, in the public count field, how many bytes
 * were written.
 */
package com.calvotro.ibetter;

import java.io.OutputStream;

public final class ByteCountingStream extends OutputStream {

  public long count;

  @Override
  public final void write(int b) {
    ++this.count;
  }

  @Override
  public final void write(byte[] bytes) {
    this.count += (long) bytes.length;
  }

  @Override
  public final void write(byte[] bytes, int off, int len) {
    // Uses the standard OutputStream bounds checks; off + len < 0 catches int overflow. On failure
    // count stays unchanged.
    if (off < 0 || off > bytes.length || len < 0 || off + len > bytes.length
        || off + len < 0) {
      throw new IndexOutOfBoundsException();
    } else {
      this.count += (long) len;
    }
  }
}
