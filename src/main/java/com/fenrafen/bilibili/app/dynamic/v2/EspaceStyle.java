package com.fenrafen.bilibili.app.dynamic.v2;

public enum EspaceStyle
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>moba = 0;</code>
   */
  moba(0),
  /**
   * Stands for numbers that this enum does not define.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>moba = 0;</code>
   */
  public static final int moba_VALUE = 0;


  /**
   * For UNRECOGNIZED this returns -1, which forNumber does not map back to a constant.
   */
  public final int getNumber() {
    return value;
  }

  /**
   * @param value The number of the enum to look for.
   * @return The enum associated with the given number.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static EspaceStyle valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Only 0 maps to a constant. Any other number, -1 included, yields null rather than
   * UNRECOGNIZED, so callers must handle null.
   */
  public static EspaceStyle forNumber(int value) {
    switch (value) {
      case 0: return moba;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<EspaceStyle>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      EspaceStyle> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<EspaceStyle>() {


          public EspaceStyle findValueByNumber(int number) {
            return EspaceStyle.forNumber(number);
          }


        };

  private final int value;

  private EspaceStyle(int value) {
    this.value = value;
  }
}
