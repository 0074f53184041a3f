/*
 * Geolocation decision callback for an origin; as an operator invoke, callers can write
 * callback(origin, allow, retain).
 */
package com.bilibili.app.comm.bh.interfaces

interface GeolocationPermissionsCallback {
    operator fun invoke(origin: String?, allow: Boolean, retain: Boolean)
}
