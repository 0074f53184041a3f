/*
 * Declares read-only getters for a message's fields, on top of MessageLiteOrBuilder. Each String
 * field also has a ByteString getter that returns its raw bytes. getAtUids and getRecverIds each
 * return one long, not a list.
 */
package com.fenrafen.bilibili.broadcast.message.im;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface MsgOrBuilder extends
    MessageLiteOrBuilder {
  long getWithdrawSeqno();
  long getReceiverId();
  int getReceiverType();
  long getSenderUid();
  int getMsgType();
  int getMsgStatus();
  long getTimestamp();
  long getMsgSeqno();
  String getContent();
  ByteString
      getContentBytes();
  long getCliMsgId();
  int getMsgSource();
  int getIsMultiChat();
  boolean getSysCancel();
  long getMsgKey();
  long getAtUids();
  long getRecverIds();
  String getNotifyCode();
  ByteString
      getNotifyCodeBytes();
}
