/*
 * Defines a protobuf lite enum whose constants carry wire numbers 0 and 1, plus UNRECOGNIZED for
 * numbers outside that set. forNumber turns a wire number back into a constant, and the value map
 * handed to the protobuf runtime delegates to it.
 */
package com.fenrafen.bilibili.app.interfaces.v1;

public enum HistorySource
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>history = 0;</code>
   */
  history(0),
  /**
   * <code>shopping = 1;</code>
   */
  shopping(1),
  /**
   * getNumber returns -1 for this constant.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>history = 0;</code>
   */
  public static final int history_VALUE = 0;
  /**
   * <code>shopping = 1;</code>
   */
  public static final int shopping_VALUE = 1;


  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static HistorySource valueOf(int value) {
    return forNumber(value);
  }

  public static HistorySource forNumber(int value) {
    switch (value) {
      case 0: return history;
      case 1: return shopping;
      // Any other number, e.g. 5 or -1, yields null rather than UNRECOGNIZED.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<HistorySource>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      HistorySource> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<HistorySource>() {
          // Lookups through this map share forNumber's null result for unknown numbers.
          public HistorySource findValueByNumber(int number) {
            return HistorySource.forNumber(number);
          }
        };


  private final int value;

  private HistorySource(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:com.fenrafen.bilibili.app.interfaces.v1.HistorySource)
}
