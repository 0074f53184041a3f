package com.fenrafen.bilibili.app.dynamic.v2;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by ModuleExtendItem and its builder. getTypeValue gives the raw number, which
 * may have no DynExtendType constant.
 */
public interface ModuleExtendItemOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <pre>
   * 拓展卡片类型
   * </pre>
   */
  int getTypeValue();
  /**
   * <pre>
   * 拓展卡片类型
   * </pre>
   */
  DynExtendType getType();

  /**
   * @return The extInfoTopic.
   */
  ExtInfoTopic getExtInfoTopic();

  /**
   * @return The extInfoHot.
   */
  ExtInfoHot getExtInfoHot();

  /**
   * @return The extInfoGame.
   */
  ExtInfoGame getExtInfoGame();

  /**
   * @return The extInfoLbs.
   */
  ExtInfoLBS getExtInfoLbs();

  /**
   * @return The extInfoOgv.
   */
  ExtInfoOGV getExtInfoOgv();

  /**
   * @return The extInfoCommon.
   */
  ExtInfoCommon getExtInfoCommon();

  /**
   * Reports which member of the extend oneof is set.
   */
  public ModuleExtendItem.ExtendCase getExtendCase();
}
