/*
 * Parcelable pair of a session uuid and a host-to-address map, so it can cross process boundaries.
 * redirect looks up a host; writeToParcel and the Parcel constructor must keep the same order,
 * uuid first and then the map through ParcelableHelper.
 */
package com.bilibili.lib.neuron.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.neuron.util.ParcelableHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Test-session setting: report hosts sent to other addresses, and the session uuid sent with them.
 */
public final class RedirectConfig implements Parcelable {
    @Nullable
    public final String uuid;
    @NonNull
    private final Map<String, String> mHosts;

    public RedirectConfig(@Nullable String uuid, @NonNull Map<String, String> hosts) {
        this.uuid = uuid;
        // The given map is kept as is, not copied, so later changes to it show through redirect.
        mHosts = hosts;
    }

    protected RedirectConfig(Parcel in) {
        uuid = in.readString();
        mHosts = new HashMap<>();
        // Reading fills a fresh HashMap, so an unparcelled config never shares the writer's map.
        ParcelableHelper.readMap(in, mHosts);
    }

    /**
     * The address that replaces host, or null to keep it.
     */
    @Nullable
    public String redirect(String host) {
        // Exact, case-sensitive key match; a host missing from the map gives null.
        return mHosts.get(host);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        ParcelableHelper.writeMap(dest, mHosts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RedirectConfig{uuid=" + uuid + ", hosts=" + mHosts + "}";
    }

    public static final Creator<RedirectConfig> CREATOR = new Creator<RedirectConfig>() {
        @Override
        public RedirectConfig createFromParcel(Parcel in) {
            return new RedirectConfig(in);
        }

        @Override
        public RedirectConfig[] newArray(int size) {
            return new RedirectConfig[size];
        }
    };
}
