package com.fenrafen.bilibili.app.dynamic.v2;

/**
 * Read-only view implemented by both the message and its builder, so code can read fields without
 * knowing which one it holds.
 */
public interface MdlDynArchiveOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * @return The avid.
   */
  long getAvid();

  /**
   * @return The canPlay.
   */
  boolean getCanPlay();

  /**
   * @return The enum numeric value on the wire for stype.
   */
  int getStypeValue();
  /**
   * @return The stype.
   */
  VideoType getStype();

  /**
   * @return The cid.
   */
  long getCid();

  /**
   * @return The subType.
   */
  int getSubType();

  /**
   * @return The enum numeric value on the wire for mediaType.
   */
  int getMediaTypeValue();
  /**
   * @return The mediaType.
   */
  MediaType getMediaType();

  /**
   * @return The coverLeftText1.
   */
  java.lang.String getCoverLeftText1();
  /**
   * @return The bytes for coverLeftText1.
   */
  com.google.protobuf.ByteString
      getCoverLeftText1Bytes();

  /**
   * @return The coverLeftText2.
   */
  java.lang.String getCoverLeftText2();
  /**
   * @return The bytes for coverLeftText2.
   */
  com.google.protobuf.ByteString
      getCoverLeftText2Bytes();

  /**
   * @return The coverLeftText3.
   */
  java.lang.String getCoverLeftText3();
  /**
   * @return The bytes for coverLeftText3.
   */
  com.google.protobuf.ByteString
      getCoverLeftText3Bytes();

  /**
   * @return The isPGC.
   */
  boolean getIsPGC();

  /**
   * @return The cover.
   */
  java.lang.String getCover();
  /**
   * @return The bytes for cover.
   */
  com.google.protobuf.ByteString
      getCoverBytes();

  /**
   * @return The uri.
   */
  java.lang.String getUri();
  /**
   * @return The bytes for uri.
   */
  com.google.protobuf.ByteString
      getUriBytes();

  /**
   * @return The title.
   */
  java.lang.String getTitle();
  /**
   * @return The bytes for title.
   */
  com.google.protobuf.ByteString
      getTitleBytes();

  /**
   * @return The inlineURL.
   */
  java.lang.String getInlineURL();
  /**
   * @return The bytes for inlineURL.
   */
  com.google.protobuf.ByteString
      getInlineURLBytes();

  /**
   * Only the message-typed field has a presence check. Scalar and string fields return 0, false or
   * the empty string when unset, so those values cannot be told apart from an unset field.
   */
  boolean hasDimension();
  /**
   * @return The dimension.
   */
  Dimension getDimension();

  /**
   * @return The episodeId.
   */
  long getEpisodeId();

  /**
   * @return The pgcSeasonId.
   */
  long getPgcSeasonId();

  java.util.List<VideoBadge> 
      getBadgeList();
  /**
   * index must be in the range 0 to getBadgeCount() - 1.
   */
  VideoBadge getBadge(int index);
  /**
   * A count of 0 means no badges were set.
   */
  int getBadgeCount();
}
