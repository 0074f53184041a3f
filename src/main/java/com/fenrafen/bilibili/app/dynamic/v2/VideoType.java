/*
 * Maps the wire number of the single known video type to an enum constant and back, and exposes
 * that mapping to protobuf-lite through an EnumLiteMap.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

public enum VideoType
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>video_type_general = 0;</code>
   */
  video_type_general(0),
  /**
   * Number -1 is kept for values the reader does not know; forNumber never returns it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>video_type_general = 0;</code>
   */
  public static final int video_type_general_VALUE = 0;


  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static VideoType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Returns the constant for 0 and null for every other number, including -1: forNumber(0) gives
   * video_type_general, and forNumber(3) gives null.
   */
  public static VideoType forNumber(int value) {
    switch (value) {
      case 0: return video_type_general;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<VideoType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      VideoType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<VideoType>() {
          public VideoType findValueByNumber(int number) {
            return VideoType.forNumber(number);
          }
        };


  private final int value;

  private VideoType(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:bilibili.app.dynamic.v2.VideoType)
}
