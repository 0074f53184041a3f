/*
 * Maps protobuf enum numbers to constants. Only 0 is named, and UNRECOGNIZED carries -1 to stand
 * for numbers with no named constant.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

public enum AdditionalButtonStatus
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>none = 0;</code>
   */
  none(0),
  /**
   * forNumber never produces this constant; every number except 0, including -1, gives null.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>none = 0;</code>
   */
  public static final int none_VALUE = 0;


  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static AdditionalButtonStatus valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Example: forNumber(0) returns none, while forNumber(2) and forNumber(-1) both return null.
   */
  public static AdditionalButtonStatus forNumber(int value) {
    switch (value) {
      case 0: return none;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<AdditionalButtonStatus>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Runtime lookups delegate to forNumber, so both routes give the same result for every number.
   */
  private static final com.google.protobuf.Internal.EnumLiteMap<
      AdditionalButtonStatus> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<AdditionalButtonStatus>() {
          public AdditionalButtonStatus findValueByNumber(int number) {
            return AdditionalButtonStatus.forNumber(number);
          }
        };


  private final int value;

  private AdditionalButtonStatus(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:bilibili.app.dynamic.v2.AdditionalButtonStatus)
}
