/*
 * Converts between the integer codes 0 to 12 of a protobuf enum field and its constants, following
 * the Internal.EnumLite contract. Decoding goes through forNumber alone: the deprecated valueOf
 * and the lookup object returned by internalGetValueMap both forward to it, and getNumber hands
 * back the code fixed in each constant's constructor. Unknown codes decode to null, not to
 * UNRECOGNIZED.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

import com.google.protobuf.Internal;

public enum DynModuleType
  implements Internal.EnumLite
{
  module_none(0),  module_author(1),  module_dispute(2),  module_desc(3),  module_dynamic(4),  module_forward(5),  module_likeUser(6),  module_extend(7),  module_additional(8),  module_stat(9),  module_fold(10),  module_comment(11),  module_interaction(12),  UNRECOGNIZED(-1);
  
  public static final int module_additional_VALUE = 8;
  public static final int module_author_VALUE = 1;
  public static final int module_comment_VALUE = 11;
  public static final int module_desc_VALUE = 3;
  public static final int module_dispute_VALUE = 2;
  public static final int module_dynamic_VALUE = 4;
  public static final int module_extend_VALUE = 7;
  public static final int module_fold_VALUE = 10;
  public static final int module_forward_VALUE = 5;
  public static final int module_interaction_VALUE = 12;
  public static final int module_likeUser_VALUE = 6;
  public static final int module_none_VALUE = 0;
  public static final int module_stat_VALUE = 9;
  /**
   * Built once when the class loads and shared by every caller; its findValueByNumber only
   * forwards, so lookups through this map and through forNumber always agree.
   */
  private static final Internal.EnumLiteMap<DynModuleType> internalValueMap = new Internal.EnumLiteMap<DynModuleType>()
  {
    @Override
    public DynModuleType findValueByNumber(int number)
    {
      return DynModuleType.forNumber(number);
    }
  };
  private final int value;
  
  private DynModuleType(int value)
  {
    this.value = value;
  }
  
  @Deprecated
  public static DynModuleType valueOf(int number)
  {
    return forNumber(number);
  }
  
  public static DynModuleType forNumber(int number)
  {
    switch (number)
    {
    // Numbers above 12 or below 0 return null, so forNumber(13) gives null and forNumber(-1) does
    // not give UNRECOGNIZED.
    default: 
      return null;
    case 12: 
      return module_interaction;
    case 11: 
      return module_comment;
    case 10: 
      return module_fold;
    case 9: 
      return module_stat;
    case 8: 
      return module_additional;
    case 7: 
      return module_extend;
    case 6: 
      return module_likeUser;
    case 5: 
      return module_forward;
    case 4: 
      return module_dynamic;
    case 3: 
      return module_desc;
    case 2: 
      return module_dispute;
    case 1: 
      return module_author;
    case 0: 
      return module_none;
    }
  }
  
  public static Internal.EnumLiteMap<DynModuleType> internalGetValueMap()
  {
    return internalValueMap;
  }
  
  /**
   * For UNRECOGNIZED this returns -1, since the stored value is returned without any check.
   */
  @Override
  public final int getNumber()
  {
    return value;
  }
}
