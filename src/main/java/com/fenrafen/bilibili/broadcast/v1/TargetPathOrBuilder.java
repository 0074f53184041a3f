/*
 * Read-only view of the repeated target_paths field, shared by TargetPath and its builder,
 * offering the whole list, its size, and single elements as text or bytes.
 */
package com.fenrafen.bilibili.broadcast.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * The indexed getters expect 0 <= index < getTargetPathsCount(); for an empty field the count is 0
 * and no index is valid.
 */
public interface TargetPathOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>repeated string target_paths = 1;</code>
     *
     * @return A list containing the targetPaths.
     */
    List<String> getTargetPathsList();

    /**
     * <code>repeated string target_paths = 1;</code>
     *
     * @return The count of targetPaths.
     */
    int getTargetPathsCount();

    /**
     * <code>repeated string target_paths = 1;</code>
     *
     * @param index The index of the element to return.
     * @return The targetPaths at the given index.
     */
    String getTargetPaths(int index);

    /**
     * <code>repeated string target_paths = 1;</code>
     *
     * @param index The index of the value to return.
     * @return The bytes of the targetPaths at the given index.
     */
    com.google.protobuf.ByteString getTargetPathsBytes(int index);
}
