/*
 * Maps wire numbers to the single named constant local_icon_comment and back. forNumber does the
 * lookup for valueOf and for the runtime's value map.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

public enum LocalIconType
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>local_icon_comment = 0;</code>
   */
  local_icon_comment(0),
  /**
   * Never produced by forNumber; getNumber on it returns -1.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>local_icon_comment = 0;</code>
   */
  public static final int local_icon_comment_VALUE = 0;


  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static LocalIconType valueOf(int value) {
    return forNumber(value);
  }

  public static LocalIconType forNumber(int value) {
    switch (value) {
      case 0: return local_icon_comment;
      // Every number except 0 gives null, including -1; for example, forNumber(7) returns null.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<LocalIconType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      LocalIconType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<LocalIconType>() {
          // Lets the lite runtime look up constants by number with exactly the rules forNumber
          // applies.
          public LocalIconType findValueByNumber(int number) {
            return LocalIconType.forNumber(number);
          }
        };


  private final int value;

  private LocalIconType(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:bilibili.app.dynamic.v2.LocalIconType)
}
