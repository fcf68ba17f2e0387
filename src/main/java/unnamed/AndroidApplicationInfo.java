/*
 * Holds the app's package name, version name, build version and process details in final fields,
 * with equality, hashing and a readable string over them. The device manufacturer is not stored:
 * it is read from Build.MANUFACTURER each time. So hashCode and toString include the value of the
 * device the code runs on.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;

/**
 * Stores details about the app and its processes.
 */
public final class AndroidApplicationInfo {

  /** The package name of the app */
  public final String packageName;
  /** The version name of the app */
  public final String versionName;
  /** The build version of the app */
  public final String appBuildVersion;
  /** Details about the current process. */
  public final ProcessInfo currentProcessDetails;
  /** Details about the app's processes. */
  public final ArrayList appProcessDetails;

  /**
   * Stores the arguments as given, so appProcessDetails keeps the caller's list and later changes
   * to that list show through this object.
   */
  public AndroidApplicationInfo(
      String packageName,
      String versionName,
      String appBuildVersion,
      ProcessInfo currentProcessDetails,
      ArrayList appProcessDetails) {
    this.packageName = packageName;
    this.versionName = versionName;
    this.appBuildVersion = appBuildVersion;
    this.currentProcessDetails = currentProcessDetails;
    this.appProcessDetails = appProcessDetails;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof AndroidApplicationInfo)) {
      return false;
    }

    AndroidApplicationInfo that = (AndroidApplicationInfo) o;

    // Each field is dereferenced, so a null field makes equals throw NullPointerException. The
    // process lists match only when they hold equal elements in the same order.
    return packageName.equals(that.packageName)
        && versionName.equals(that.versionName)
        && appBuildVersion.equals(that.appBuildVersion)
        && Build.MANUFACTURER.equals(Build.MANUFACTURER)
        && currentProcessDetails.equals(that.currentProcessDetails)
        && appProcessDetails.equals(that.appProcessDetails);
  }

  @Override
  public int hashCode() {
    // Standard 31-multiplier fold: with hashes a, b and c, the first three steps give (31*a +
    // b)*31 + c. The same order continues for the manufacturer and both process fields.
    int result = packageName.hashCode();
    result = 31 * result + versionName.hashCode();
    result = 31 * result + appBuildVersion.hashCode();
    result = 31 * result + Build.MANUFACTURER.hashCode();
    result = 31 * result + currentProcessDetails.hashCode();
    result = 31 * result + appProcessDetails.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "AndroidApplicationInfo("
        + "packageName="
        + packageName
        + ", versionName="
        + versionName
        + ", appBuildVersion="
        + appBuildVersion
        + ", deviceManufacturer="
        + Build.MANUFACTURER
        + ", currentProcessDetails="
        + currentProcessDetails
        + ", appProcessDetails="
        + appProcessDetails
        + ")";
  }
}
