/*
 * Maps each player ability setting to a fixed wire number from 0 to 27, with UNRECOGNIZED holding
 * -1 for numbers outside that set. getNumber turns a constant into its number. forNumber turns a
 * number back into a constant, and internalValueMap offers that same lookup through the protobuf
 * EnumLiteMap interface. The numbers 1 to 27 run in the same order as the CloudConf fields of
 * PlayAbilityConf, so BACKGROUNDPLAY is 1 like backgroundPlayConf and TIMEUP is 27 like
 * timeUpConf. The _VALUE constants repeat the numbers as compile-time ints for use as switch
 * labels.
 */
package com.fenrafen.bilibili.app.playurl.v1;

public enum ConfType
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>UNSPECIFIED = 0;</code>
   */
  UNSPECIFIED(0),
  /**
   * <code>BACKGROUNDPLAY = 1;</code>
   */
  BACKGROUNDPLAY(1),
  /**
   * <code>CASTCONF = 2;</code>
   */
  CASTCONF(2),
  /**
   * <code>COIN = 3;</code>
   */
  COIN(3),
  /**
   * <code>DEFINITION = 4;</code>
   */
  DEFINITION(4),
  /**
   * <code>DISLIKE = 5;</code>
   */
  DISLIKE(5),
  /**
   * <code>EDITDM = 6;</code>
   */
  EDITDM(6),
  /**
   * <code>ELEC = 7;</code>
   */
  ELEC(7),
  /**
   * <code>FEEDBACK = 8;</code>
   */
  FEEDBACK(8),
  /**
   * <code>FLIPCONF = 9;</code>
   */
  FLIPCONF(9),
  /**
   * <code>INNERDM = 10;</code>
   */
  INNERDM(10),
  /**
   * <code>LIKE = 11;</code>
   */
  LIKE(11),
  /**
   * <code>LOCKSCREEN = 12;</code>
   */
  LOCKSCREEN(12),
  /**
   * <code>NEXT = 13;</code>
   */
  NEXT(13),
  /**
   * <code>OUTERDM = 14;</code>
   */
  OUTERDM(14),
  /**
   * <code>PANORAMA = 15;</code>
   */
  PANORAMA(15),
  /**
   * <code>PLAYBACKMODE = 16;</code>
   */
  PLAYBACKMODE(16),
  /**
   * <code>PLAYBACKRATE = 17;</code>
   */
  PLAYBACKRATE(17),
  /**
   * <code>PLAYBACKSPEED = 18;</code>
   */
  PLAYBACKSPEED(18),
  /**
   * <code>RECOMMEND = 19;</code>
   */
  RECOMMEND(19),
  /**
   * <code>SCALEMODE = 20;</code>
   */
  SCALEMODE(20),
  /**
   * <code>SCREENSHOT = 21;</code>
   */
  SCREENSHOT(21),
  /**
   * <code>SELECTIONS = 22;</code>
   */
  SELECTIONS(22),
  /**
   * <code>SHAKE = 23;</code>
   */
  SHAKE(23),
  /**
   * <code>SHARE = 24;</code>
   */
  SHARE(24),
  /**
   * <code>SMALLWINDOW = 25;</code>
   */
  SMALLWINDOW(25),
  /**
   * <code>SUBTITLE = 26;</code>
   */
  SUBTITLE(26),
  /**
   * <code>TIMEUP = 27;</code>
   */
  TIMEUP(27),
  /**
   * Catch-all constant whose number -1 lies outside 0 to 27. forNumber has no case for it, so
   * forNumber(-1) yields null, not this constant.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>UNSPECIFIED = 0;</code>
   */
  public static final int UNSPECIFIED_VALUE = 0;
  /**
   * <code>BACKGROUNDPLAY = 1;</code>
   */
  public static final int BACKGROUNDPLAY_VALUE = 1;
  /**
   * <code>CASTCONF = 2;</code>
   */
  public static final int CASTCONF_VALUE = 2;
  /**
   * <code>COIN = 3;</code>
   */
  public static final int COIN_VALUE = 3;
  /**
   * <code>DEFINITION = 4;</code>
   */
  public static final int DEFINITION_VALUE = 4;
  /**
   * <code>DISLIKE = 5;</code>
   */
  public static final int DISLIKE_VALUE = 5;
  /**
   * <code>EDITDM = 6;</code>
   */
  public static final int EDITDM_VALUE = 6;
  /**
   * <code>ELEC = 7;</code>
   */
  public static final int ELEC_VALUE = 7;
  /**
   * <code>FEEDBACK = 8;</code>
   */
  public static final int FEEDBACK_VALUE = 8;
  /**
   * <code>FLIPCONF = 9;</code>
   */
  public static final int FLIPCONF_VALUE = 9;
  /**
   * <code>INNERDM = 10;</code>
   */
  public static final int INNERDM_VALUE = 10;
  /**
   * <code>LIKE = 11;</code>
   */
  public static final int LIKE_VALUE = 11;
  /**
   * <code>LOCKSCREEN = 12;</code>
   */
  public static final int LOCKSCREEN_VALUE = 12;
  /**
   * <code>NEXT = 13;</code>
   */
  public static final int NEXT_VALUE = 13;
  /**
   * <code>OUTERDM = 14;</code>
   */
  public static final int OUTERDM_VALUE = 14;
  /**
   * <code>PANORAMA = 15;</code>
   */
  public static final int PANORAMA_VALUE = 15;
  /**
   * <code>PLAYBACKMODE = 16;</code>
   */
  public static final int PLAYBACKMODE_VALUE = 16;
  /**
   * <code>PLAYBACKRATE = 17;</code>
   */
  public static final int PLAYBACKRATE_VALUE = 17;
  /**
   * <code>PLAYBACKSPEED = 18;</code>
   */
  public static final int PLAYBACKSPEED_VALUE = 18;
  /**
   * <code>RECOMMEND = 19;</code>
   */
  public static final int RECOMMEND_VALUE = 19;
  /**
   * <code>SCALEMODE = 20;</code>
   */
  public static final int SCALEMODE_VALUE = 20;
  /**
   * <code>SCREENSHOT = 21;</code>
   */
  public static final int SCREENSHOT_VALUE = 21;
  /**
   * <code>SELECTIONS = 22;</code>
   */
  public static final int SELECTIONS_VALUE = 22;
  /**
   * <code>SHAKE = 23;</code>
   */
  public static final int SHAKE_VALUE = 23;
  /**
   * <code>SHARE = 24;</code>
   */
  public static final int SHARE_VALUE = 24;
  /**
   * <code>SMALLWINDOW = 25;</code>
   */
  public static final int SMALLWINDOW_VALUE = 25;
  /**
   * <code>SUBTITLE = 26;</code>
   */
  public static final int SUBTITLE_VALUE = 26;
  /**
   * <code>TIMEUP = 27;</code>
   */
  public static final int TIMEUP_VALUE = 27;


  /**
   * Returns the stored number unchanged, including -1 for UNRECOGNIZED. For example,
   * SHARE.getNumber() is 24, and forNumber(24) gives SHARE back.
   */
  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static ConfType valueOf(int value) {
    // Only delegates, so it behaves exactly like forNumber, null result included.
    return forNumber(value);
  }

  /**
   * Reverse lookup through a switch, so no values() array is built per call. Each case must stay
   * in step with the constructor argument of its constant, or a round trip through getNumber would
   * return the wrong constant.
   */
  public static ConfType forNumber(int value) {
    switch (value) {
      case 0: return UNSPECIFIED;
      case 1: return BACKGROUNDPLAY;
      case 2: return CASTCONF;
      case 3: return COIN;
      case 4: return DEFINITION;
      case 5: return DISLIKE;
      case 6: return EDITDM;
      case 7: return ELEC;
      case 8: return FEEDBACK;
      case 9: return FLIPCONF;
      case 10: return INNERDM;
      case 11: return LIKE;
      case 12: return LOCKSCREEN;
      case 13: return NEXT;
      case 14: return OUTERDM;
      case 15: return PANORAMA;
      case 16: return PLAYBACKMODE;
      case 17: return PLAYBACKRATE;
      case 18: return PLAYBACKSPEED;
      case 19: return RECOMMEND;
      case 20: return SCALEMODE;
      case 21: return SCREENSHOT;
      case 22: return SELECTIONS;
      case 23: return SHAKE;
      case 24: return SHARE;
      case 25: return SMALLWINDOW;
      case 26: return SUBTITLE;
      case 27: return TIMEUP;
      // Any number without a constant, such as 28 or -1, yields null, so callers must check the
      // result before using it.
      default: return null;
    }
  }

  /**
   * Exposes forNumber through the protobuf EnumLiteMap interface, returning the same single map
   * object on every call.
   */
  public static com.google.protobuf.Internal.EnumLiteMap<ConfType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      ConfType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<ConfType>() {
          // Delegating keeps the map and forNumber from ever disagreeing, including the null
          // result for unknown numbers.
          public ConfType findValueByNumber(int number) {
            return ConfType.forNumber(number);
          }
        };


  /**
   * Wire number fixed per constant when the class loads; getNumber returns it as is.
   */
  private final int value;

  private ConfType(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:bilibili.app.playurl.v1.ConfType)
}
