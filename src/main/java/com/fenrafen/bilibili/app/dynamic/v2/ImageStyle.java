/*
 * Maps wire numbers to the single named constant add_style_vertical and back. forNumber is the one
 * lookup, and both valueOf and the runtime's value map call it.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

public enum ImageStyle
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>add_style_vertical = 0;</code>
   */
  add_style_vertical(0),
  /**
   * forNumber never returns this constant, but its getNumber still reports -1.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>add_style_vertical = 0;</code>
   */
  public static final int add_style_vertical_VALUE = 0;


  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static ImageStyle valueOf(int value) {
    return forNumber(value);
  }

  public static ImageStyle forNumber(int value) {
    switch (value) {
      case 0: return add_style_vertical;
      // Any number other than 0, including -1, yields null; for example, forNumber(3) returns
      // null.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<ImageStyle>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      ImageStyle> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<ImageStyle>() {
          // Lets the lite runtime turn a decoded number into a constant using the same rules as
          // forNumber.
          public ImageStyle findValueByNumber(int number) {
            return ImageStyle.forNumber(number);
          }
        };


  private final int value;

  private ImageStyle(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:bilibili.app.dynamic.v2.ImageStyle)
}
