/*
 * Maps wire numbers to the single named constant MediaTypeNone and back. forNumber is the single
 * lookup that both valueOf and the runtime's value map rely on.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

public enum MediaType
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>MediaTypeNone = 0;</code>
   */
  MediaTypeNone(0),
  /**
   * forNumber never returns this constant, though its getNumber gives -1.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>MediaTypeNone = 0;</code>
   */
  public static final int MediaTypeNone_VALUE = 0;


  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static MediaType valueOf(int value) {
    return forNumber(value);
  }

  public static MediaType forNumber(int value) {
    switch (value) {
      case 0: return MediaTypeNone;
      // All numbers but 0, including -1, map to null; for example, forNumber(2) returns null.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<MediaType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      MediaType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<MediaType>() {
          // Gives the lite runtime number-to-constant lookup that matches forNumber.
          public MediaType findValueByNumber(int number) {
            return MediaType.forNumber(number);
          }
        };


  private final int value;

  private MediaType(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:bilibili.app.dynamic.v2.MediaType)
}
