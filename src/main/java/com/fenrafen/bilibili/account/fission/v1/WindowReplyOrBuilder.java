package com.fenrafen.bilibili.account.fission.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access to a WindowReply's type number, url and report data, each string also available as
 * UTF-8 bytes.
 */
public interface WindowReplyOrBuilder extends MessageLiteOrBuilder {
  int getType();
  String getUrl();
  ByteString getUrlBytes();
  String getReportData();
  ByteString getReportDataBytes();
}
