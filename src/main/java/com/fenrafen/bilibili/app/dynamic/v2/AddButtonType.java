/*
 * Maps protobuf enum numbers to constants. Only 0 has a name, and UNRECOGNIZED carries -1 as a
 * marker for numbers outside the known set.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

public enum AddButtonType
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>bt_none = 0;</code>
   */
  bt_none(0),
  /**
   * forNumber never returns this constant; it returns null for every number except 0, including
   * -1.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>bt_none = 0;</code>
   */
  public static final int bt_none_VALUE = 0;


  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static AddButtonType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Example: forNumber(0) returns bt_none, while forNumber(3) and forNumber(-1) both return null.
   */
  public static AddButtonType forNumber(int value) {
    switch (value) {
      case 0: return bt_none;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<AddButtonType>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Runtime lookups delegate to forNumber, so they always agree with direct calls.
   */
  private static final com.google.protobuf.Internal.EnumLiteMap<
      AddButtonType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<AddButtonType>() {
          public AddButtonType findValueByNumber(int number) {
            return AddButtonType.forNumber(number);
          }
        };


  private final int value;

  private AddButtonType(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:bilibili.app.dynamic.v2.AddButtonType)
}
