/*
 * An immutable value record of a name, a byte array and a TaskKey payload. Equality and hashing
 * compare the array by content, not by reference.
 */
package com.calvotro.ibetter;

import java.util.Arrays;

public final class EventRecord extends AbstractEventRecord {
  public final String name;
  public final byte[] data;
  public final TaskKey payload;

  public EventRecord(String name, byte[] data, TaskKey payload) {
    this.name = name;
    this.data = data;
    this.payload = payload;
  }

  @Override
  public final String getName() {
    return name;
  }
  @Override
  public final byte[] getData() {
    return data;
  }

  @Override
  public final TaskKey getPayload() {
    return payload;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof AbstractEventRecord) {
      AbstractEventRecord that = (AbstractEventRecord) obj;
      // Name and payload must be non-null, because both equals and hashCode dereference them.
      // Another EventRecord's array is read directly, and any other AbstractEventRecord supplies
      // its data through getData().
      return this.name.equals(that.getName())
          && (that instanceof EventRecord
              ? Arrays.equals(this.data, ((EventRecord) that).data)
              : Arrays.equals(this.data, that.getData()))
          && this.payload.equals(that.getPayload());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Multiplies by 1000003 and XORs in each field's hash in turn. Equal arrays hash the same
    // through Arrays.hashCode, which keeps the hash consistent with equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.name.hashCode();
    h$ *= 1000003;
    h$ ^= Arrays.hashCode(this.data);
    h$ *= 1000003;
    h$ ^= this.payload.hashCode();
    return h$;
  }
}
