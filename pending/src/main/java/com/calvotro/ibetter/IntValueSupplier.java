/*
 * Supplies an int from the RecordInfo in ConfigFlags.current: primaryValue for kind 0, and
 * secondaryValue for any other kind.
 */
package com.calvotro.ibetter;

public final class IntValueSupplier implements FlagSupplier {
  public static FlowBuilders dataSource;
  public final int kind;

  public IntValueSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public Object get() {
    switch (this.kind) {
      case 0:
        return (int) ((RecordInfo) ConfigFlags.current.get()).primaryValue();
      default:
        return (int) ((RecordInfo) ConfigFlags.current.get()).secondaryValue();
    }
  }

  /**
   * Signed bytes above -65 exclude 0x80–0xBF, which is the UTF-8 continuation range.
   */
  public static boolean isUtf8LeadByte(byte b) {
    return b > -65;
  }
}
