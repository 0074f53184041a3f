/*
 * Read access to HistoryTabReply: an ordered list of CursorTab entries, reachable by index or as a
 * whole list.
 */
package com.fenrafen.bilibili.app.interfaces.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface HistoryTabReplyOrBuilder extends MessageLiteOrBuilder {
    /**
     * The index must lie between 0 and getTabCount() minus 1.
     */
    CursorTab getTab(int index);

    int getTabCount();

    List<CursorTab> getTabList();
}
