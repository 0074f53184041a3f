/*
 * Turns an event into bytes and back through an Android Parcel. writeParcelable records the
 * concrete class name, so parseFromByteArray, using NeuronEvent's class loader, rebuilds the same
 * subclass.
 */
package com.bilibili.lib.neuron.internal.storage;

import android.os.Parcel;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;

/**
 * Stored events are their parcels, with the class name so each comes back as its own kind.
 */
final class NeuronStorageParser {
    private NeuronStorageParser() {
    }

    static byte[] toByteArray(NeuronEvent event) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(event, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    static NeuronEvent parseFromByteArray(byte[] data) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            // unmarshall leaves the position at the end, so reading must start again from 0; data
            // must not be null.
            parcel.setDataPosition(0);
            return parcel.readParcelable(NeuronEvent.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
