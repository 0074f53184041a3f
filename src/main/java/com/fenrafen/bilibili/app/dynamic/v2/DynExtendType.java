/*
 * Maps the integer codes 0 to 7 of a protobuf enum field to constants and back, through the
 * Internal.EnumLite contract. forNumber is the single decoding path: valueOf and the shared
 * internalValueMap both delegate to it, while getNumber returns the code stored at construction.
 * Codes outside 0 to 7 decode to null rather than to UNRECOGNIZED.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

import com.google.protobuf.Internal;

public enum DynExtendType
  implements Internal.EnumLite
{
  /**
   * UNRECOGNIZED carries -1, which forNumber does not map back, so it is only reachable by name.
   */
  dyn_ext_type_none(0),  dyn_ext_type_topic(1),  dyn_ext_type_lbs(2),  dyn_ext_type_hot(3),  dyn_ext_type_game(4),  dyn_ext_type_common(5),  dyn_ext_type_biliCut(6),  dyn_ext_type_ogv(7),  UNRECOGNIZED(-1);
  
  public static final int dyn_ext_type_biliCut_VALUE = 6;
  public static final int dyn_ext_type_common_VALUE = 5;
  public static final int dyn_ext_type_game_VALUE = 4;
  public static final int dyn_ext_type_hot_VALUE = 3;
  public static final int dyn_ext_type_lbs_VALUE = 2;
  public static final int dyn_ext_type_none_VALUE = 0;
  public static final int dyn_ext_type_ogv_VALUE = 7;
  public static final int dyn_ext_type_topic_VALUE = 1;
  private static final Internal.EnumLiteMap<DynExtendType> internalValueMap = new Internal.EnumLiteMap<DynExtendType>()
  {
    @Override
    public DynExtendType findValueByNumber(int number)
    {
      return DynExtendType.forNumber(number);
    }
  };
  private final int value;
  
  private DynExtendType(int value)
  {
    this.value = value;
  }
  
  @Deprecated
  public static DynExtendType valueOf(int number)
  {
    return forNumber(number);
  }
  
  public static DynExtendType forNumber(int number)
  {
    switch (number)
    {
    // Any other code, including -1 and every negative value, yields null, so callers must handle
    // that case; for example forNumber(8) returns null.
    default: 
      return null;
    case 7: 
      return dyn_ext_type_ogv;
    case 6: 
      return dyn_ext_type_biliCut;
    case 5: 
      return dyn_ext_type_common;
    case 4: 
      return dyn_ext_type_game;
    case 3: 
      return dyn_ext_type_hot;
    case 2: 
      return dyn_ext_type_lbs;
    case 1: 
      return dyn_ext_type_topic;
    case 0: 
      return dyn_ext_type_none;
    }
  }
  
  public static Internal.EnumLiteMap<DynExtendType> internalGetValueMap()
  {
    return internalValueMap;
  }
  
  @Override
  public final int getNumber()
  {
    return value;
  }
}
