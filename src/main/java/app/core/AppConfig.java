/*
 * Compile-time constants describing the build: application id, debug flag, build type, and version
 * name and code.
 */
package app.core;

public final class AppConfig {
    public static final String APPLICATION_ID = "com.example.photoapp";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "2.8.2";
    public static final int VERSION_CODE = 55;
}
