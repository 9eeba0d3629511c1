/*
 * Fixed build values: release build type, debugging off, and a library package name string.
 */
package app.core;

public final class ViewBindingBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "androidx.viewbinding";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
