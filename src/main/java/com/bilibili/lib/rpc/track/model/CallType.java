package com.bilibili.lib.rpc.track.model;

/**
 * Kind of call a network request belongs to, as tagged on its RequestTag.
 */
public enum CallType {
    IMAGE
}
