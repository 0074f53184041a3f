// Stand-in for the Tencent location SDK (a device service): a located position.
package com.tencent.map.geolocation;

public interface TencentLocation {
    String getCityCode();

    String getCity();

    String getNation();

    double getLatitude();

    double getLongitude();

    long getTime();
}
