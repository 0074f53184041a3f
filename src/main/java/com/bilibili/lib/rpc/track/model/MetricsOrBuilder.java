package com.bilibili.lib.rpc.track.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by the generated protobuf-lite Metrics message and its builder. No
 * has-methods are declared, so a zero long or a false getSocketReuse cannot be told apart from a
 * field that was never set. Callers must not read 0 as a measured cost, time or size. Each phase
 * (dns, tls, connect, request, response and their header and body parts) has its own cost, start
 * and end fields. This interface does not tie them together, so cost need not equal end minus
 * start. The request and response parts also carry a size. String fields pair with ByteString
 * getters that return the raw UTF-8 bytes.
 */
public interface MetricsOrBuilder
    extends MessageLiteOrBuilder {

  /**
   * <pre>
   * 开始时间
   * </pre>
   */
  long getStart();

  /**
   * <pre>
   * 结束时间
   * </pre>
   */
  long getEnd();

  /**
   * <pre>
   * dns provider
   * </pre>
   */
  String getDnsProvider();
  /**
   * <pre>
   * dns provider
   * </pre>
   */
  ByteString
      getDnsProviderBytes();

  /**
   * <pre>
   * dns 代价
   * </pre>
   */
  long getDnsCost();

  /**
   * <pre>
   * dns 开始时间
   * </pre>
   */
  long getDnsStart();

  /**
   * <pre>
   * dns 结束时间
   * </pre>
   */
  long getDnsEnd();

  /**
   * <pre>
   * tls 代价
   * </pre>
   */
  long getTlsCost();

  /**
   * <pre>
   * 开始时间
   * </pre>
   */
  long getTlsStart();

  /**
   * <pre>
   * 结束时间
   * </pre>
   */
  long getTlsEnd();

  /**
   * <pre>
   * 表示socket连接复用
   * </pre>
   */
  boolean getSocketReuse();

  /**
   * <pre>
   * 连接代价
   * </pre>
   */
  long getConnectCost();

  /**
   * <pre>
   *  开始时间
   * </pre>
   */
  long getConnectStart();

  /**
   * <pre>
   * 结束时间
   * </pre>
   */
  long getConnectEnd();

  /**
   * <pre>
   * 请求相关
   * 请求代价
   * </pre>
   */
  long getReqCost();

  /**
   * <pre>
   *开始时间
   * </pre>
   */
  long getReqStart();

  /**
   * <pre>
   * 结束时间
   * </pre>
   */
  long getReqEnd();

  /**
   * <pre>
   * 请求包大小
   * </pre>
   */
  long getReqPackageSize();

  /**
   * <pre>
   * 请求头代价
   * </pre>
   */
  long getReqHeaderCost();

  /**
   * <pre>
   * 开始时间
   * </pre>
   */
  long getReqHeaderStart();

  /**
   * <pre>
   * 结束时间
   * </pre>
   */
  long getReqHeaderEnd();

  /**
   * <pre>
   * 请求头大小
   * </pre>
   */
  long getReqHeaderSize();

  /**
   * <pre>
   * 请求body代价
   * </pre>
   */
  long getReqBodyCost();

  /**
   * <pre>
   * 开始时间
   * </pre>
   */
  long getReqBodyStart();

  /**
   * <pre>
   * 结束时间
   * </pre>
   */
  long getReqBodyEnd();

  /**
   * <pre>
   * 请求 body 大小
   * </pre>
   */
  long getReqBodySize();

  /**
   * <pre>
   * 响应相关
   * 响应代价
   * </pre>
   */
  long getRespCost();

  /**
   * <pre>
   * 开始时间
   * </pre>
   */
  long getRespStart();

  /**
   * <pre>
   * 结束时间
   * </pre>
   */
  long getRespEnd();

  /**
   * <pre>
   * 响应包大小
   * </pre>
   */
  long getRespPackageSize();

  /**
   * <pre>
   * Http 响应头代价
   * </pre>
   */
  long getRespHeaderCost();

  /**
   * <pre>
   * 开始时间
   * </pre>
   */
  long getRespHeaderStart();

  /**
   * <pre>
   * 结束时间
   * </pre>
   */
  long getRespHeaderEnd();

  /**
   * <pre>
   * Http 响应头大小
   * </pre>
   */
  long getRespHeaderSize();

  /**
   * <pre>
   * 响应body代价
   * </pre>
   */
  long getRespBodyCost();

  /**
   * <pre>
   * 开始时间
   * </pre>
   */
  long getRespBodyStart();

  /**
   * <pre>
   * 结束时间
   * </pre>
   */
  long getRespBodyEnd();

  /**
   * <pre>
   * 响应body大小
   * </pre>
   */
  long getRespBodySize();

  /**
   * <pre>
   * 远程连接的ip
   * </pre>
   */
  String getRemoteIp();
  /**
   * <pre>
   * 远程连接的ip
   * </pre>
   */
  ByteString
      getRemoteIpBytes();

  /**
   * <pre>
   * 总耗时
   * </pre>
   */
  long getCost();
}
