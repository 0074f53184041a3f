/*
 * Fixed build values: application id, release build type, flavor, version code and name, with
 * debug and logging turned off.
 */
package cn.dravanor;

public final class AppConfig {
    public static final String APPLICATION_ID = "cn.dravanor";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "dravanor";
    public static final int VERSION_CODE = 10068;
    public static final String VERSION_NAME = "3.9.12";
    public static final boolean IS_DEBUG = false;
    public static final boolean IS_LOG_ENABLED = false;
}
