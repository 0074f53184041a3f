package com.fenrafen.bilibili.app.dynamic.v2;

/**
 * Read-only view shared by ExtInfoCommon and its Builder, so code can read the six fields from
 * either. String getters never return null, and each Bytes variant returns the UTF-8 encoding of
 * the same text.
 */
public interface ExtInfoCommonOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>string title = 1;</code>
   * @return The title.
   */
  java.lang.String getTitle();
  /**
   * <code>string title = 1;</code>
   * @return The bytes for title.
   */
  com.google.protobuf.ByteString
      getTitleBytes();

  /**
   * <code>string uri = 2;</code>
   * @return The uri.
   */
  java.lang.String getUri();
  /**
   * <code>string uri = 2;</code>
   * @return The bytes for uri.
   */
  com.google.protobuf.ByteString
      getUriBytes();

  /**
   * <code>string icon = 3;</code>
   * @return The icon.
   */
  java.lang.String getIcon();
  /**
   * <code>string icon = 3;</code>
   * @return The bytes for icon.
   */
  com.google.protobuf.ByteString
      getIconBytes();

  /**
   * <code>int32 poi_type = 4;</code>
   * @return The poiType.
   */
  int getPoiType();

  /**
   * <code>.bilibili.app.dynamic.v2.DynExtendType type = 5;</code>
   * @return The enum numeric value on the wire for type.
   */
  int getTypeValue();
  /**
   * <code>.bilibili.app.dynamic.v2.DynExtendType type = 5;</code>
   * @return The type.
   */
  com.fenrafen.bilibili.app.dynamic.v2.DynExtendType getType();

  /**
   * <code>string sub_module = 6;</code>
   * @return The subModule.
   */
  java.lang.String getSubModule();
  /**
   * <code>string sub_module = 6;</code>
   * @return The bytes for subModule.
   */
  com.google.protobuf.ByteString
      getSubModuleBytes();
}
