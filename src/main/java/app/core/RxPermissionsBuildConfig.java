/*
 * Fixed build values: release build type, debugging off, empty flavor and a version code of -1.
 */
package app.core;

public final class RxPermissionsBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tbruyelle.rxpermissions3";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
}
