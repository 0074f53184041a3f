/*
 * Snapshot of one location fix, copied from the location SDK's result at construction time. The
 * getters only read those copied fields, and no method here changes them afterwards.
 */
package com.bilibili.location;

import com.tencent.map.geolocation.TencentLocation;

public class BLLocation {

    /**
     * 区域 ID
     */
    private String mCityId = null;
    /**
     * 城市（区域）名
     */
    private String mCityName = null;
    /**
     * 国家名称
     */
    private String mNationName = null;
    /**
     * 坐标系
     */
    private String mType = null;
    /**
     * 纬度
     */
    private double mLat;
    /**
     * 经度
     */
    private double mLon;
    /**
     * 用户定位时间
     */
    private long mTime;

    /**
     * A null location leaves every string field null and latitude, longitude and time at 0. A null
     * city or nation also leaves that field null.
     */
    public BLLocation(TencentLocation location) {
        if (location == null) {
            return;
        }
        mCityId = location.getCityCode();
        if (location.getCity() != null) {
            mCityName = location.getCity();
        }
        if (location.getNation() != null) {
            mNationName = location.getNation();
        }
        // The same coordinate system tag that LocationManagerBak writes into its JSON result is
        // set for every non-null source.
        mType = "TX";

        mLat = location.getLatitude();
        mLon = location.getLongitude();
        mTime = location.getTime();

    }

    public String getCityId() {
        return mCityId;
    }

    public String getCityName() {
        return mCityName;
    }

    public double getLat() {
        return mLat;
    }

    public double getLon() {
        return mLon;
    }

    public String getNationName() {
        return mNationName;
    }

    public long getTime() {
        return mTime;
    }

    public String getType() {
        return mType;
    }
}
