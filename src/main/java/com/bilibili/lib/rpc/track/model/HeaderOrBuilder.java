package com.bilibili.lib.rpc.track.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by the generated protobuf-lite Header message and its builder, so code can
 * read either one. Each string field also has a ByteString getter that returns the raw UTF-8
 * bytes. Unset fields return the field's default rather than null.
 */
public interface HeaderOrBuilder
    extends MessageLiteOrBuilder {

  /**
   * <pre>
   * grpc状态
   * </pre>
   */
  String getGrpcStatus();
  /**
   * <pre>
   * grpc状态
   * </pre>
   */
  ByteString
      getGrpcStatusBytes();

  /**
   * <pre>
   *限流流量
   * </pre>
   */
  String getFlowControl();
  /**
   * <pre>
   *限流流量
   * </pre>
   */
  ByteString
      getFlowControlBytes();

  /**
   * <pre>
   * biz code
   * </pre>
   */
  String getBizCode();
  /**
   * <pre>
   * biz code
   * </pre>
   */
  ByteString
      getBizCodeBytes();

  /**
   * <pre>
   * via 头信息
   * </pre>
   */
  String getVia();
  /**
   * <pre>
   * via 头信息
   * </pre>
   */
  ByteString
      getViaBytes();

  /**
   * <pre>
   * trace id 头信息
   * </pre>
   */
  String getTraceId();
  /**
   * <pre>
   * trace id 头信息
   * </pre>
   */
  ByteString
      getTraceIdBytes();

  /**
   * <pre>
   * idc 信息
   * </pre>
   */
  String getIdc();
  /**
   * <pre>
   * idc 信息
   * </pre>
   */
  ByteString
      getIdcBytes();

  /**
   * <pre>
   * xcache 头
   * </pre>
   */
  String getXcache();
  /**
   * <pre>
   * xcache 头
   * </pre>
   */
  ByteString
      getXcacheBytes();

  /**
   * <pre>
   * webcdn 头
   * </pre>
   */
  String getXcacheWebcdn();
  /**
   * <pre>
   * webcdn 头
   * </pre>
   */
  ByteString
      getXcacheWebcdnBytes();
}
