/*
 * Maps protobuf numbers to constants: only 0 maps to additional_none, and UNRECOGNIZED holds -1.
 * forNumber is the single lookup, and valueOf and the shared internalValueMap both delegate to it.
 * So any number other than 0, including -1, comes back as null. getNumber returns the number given
 * to the constructor, so UNRECOGNIZED reports -1.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

public enum AdditionalType
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>additional_none = 0;</code>
   */
  additional_none(0),
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>additional_none = 0;</code>
   */
  public static final int additional_none_VALUE = 0;


  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static AdditionalType valueOf(int value) {
    return forNumber(value);
  }

  public static AdditionalType forNumber(int value) {
    switch (value) {
      case 0: return additional_none;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<AdditionalType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      AdditionalType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<AdditionalType>() {
          public AdditionalType findValueByNumber(int number) {
            return AdditionalType.forNumber(number);
          }
        };


  private final int value;

  private AdditionalType(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:bilibili.app.dynamic.v2.AdditionalType)
}
