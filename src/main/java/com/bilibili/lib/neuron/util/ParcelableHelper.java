/*
 * Writes and reads string maps to Android parcels in matching order.
 */
package com.bilibili.lib.neuron.util;

import android.os.Parcel;

import java.util.Map;

/**
 * String maps in parcels: the size, then each key and value.
 */
public final class ParcelableHelper {
    private ParcelableHelper() {
    }

    public static void writeMap(Parcel dest, Map<String, String> map) {
        dest.writeInt(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    /**
     * Adds to the given map without clearing it; keys and values may come back null if null was
     * written.
     */
    public static void readMap(Parcel in, Map<String, String> map) {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            map.put(in.readString(), in.readString());
        }
    }
}
