package com.bilibili.okretro.tracker;

/**
 * The tracker that ApiTrackerHelper's hooks take.
 */
public interface ApiTracker {
}
