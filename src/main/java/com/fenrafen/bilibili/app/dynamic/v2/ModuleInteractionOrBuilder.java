/*
 * Read access to a repeated InteractionItem list, either as the whole list, by count or by index.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface ModuleInteractionOrBuilder extends MessageLiteOrBuilder {
    List<InteractionItem> getInteractionItemList();

    int getInteractionItemCount();

    InteractionItem getInteractionItem(int index);
}
