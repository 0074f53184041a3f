/*
 * Accessors for an instant message, a sequence number and notify info; the has-methods report
 * which of the message fields are set.
 */
package com.fenrafen.bilibili.broadcast.message.im;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ReqServerNotifyOrBuilder extends MessageLiteOrBuilder {
  Msg getInstantMsg();
  long getLastestSeqno();
  NotifyInfo getNotifyInfo();
  boolean hasInstantMsg();
  boolean hasNotifyInfo();
}
