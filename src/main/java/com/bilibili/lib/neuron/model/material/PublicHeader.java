/*
 * Parcelable snapshot of per-event header values; it travels inside parcels, and NeuronProtocol
 * writes it as the Header message.
 */
package com.bilibili.lib.neuron.model.material;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态公共头: values of the moment an event is made, sent with it.
 */
public final class PublicHeader implements Parcelable {
    public final String mid;
    public final String appVersion;
    public final int appVersionCode;
    /**
     * net is the only non-final field, so it can be changed after construction.
     */
    public int net;
    public final String oid;
    public final String abtest;
    public final String ffVersion;

    public PublicHeader(String mid, String appVersion, int appVersionCode, int net, String oid, String abtest, String ffVersion) {
        this.mid = mid;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.net = net;
        this.oid = oid;
        this.abtest = abtest;
        this.ffVersion = ffVersion;
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field means changing
     * both, or every later value is read from the wrong slot.
     */
    protected PublicHeader(Parcel in) {
        mid = in.readString();
        appVersion = in.readString();
        appVersionCode = in.readInt();
        net = in.readInt();
        oid = in.readString();
        abtest = in.readString();
        ffVersion = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null; Parcel.writeString records null, and NeuronProtocol leaves null and
        // empty strings out of the wire format.
        dest.writeString(mid);
        dest.writeString(appVersion);
        dest.writeInt(appVersionCode);
        dest.writeInt(net);
        dest.writeString(oid);
        dest.writeString(abtest);
        dest.writeString(ffVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PublicHeader> CREATOR = new Creator<PublicHeader>() {
        @Override
        public PublicHeader createFromParcel(Parcel in) {
            return new PublicHeader(in);
        }

        @Override
        public PublicHeader[] newArray(int size) {
            return new PublicHeader[size];
        }
    };
}
