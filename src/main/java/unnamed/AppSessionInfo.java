/*
 * Immutable pairing of an app id with Android application info. equals, hashCode and toString also
 * include the device model and OS release, read from the static Build values when called, plus a
 * fixed SDK version string "3.0.4" and the production log environment.
 */
package unnamed;

import android.os.Build;

public final class AppSessionInfo {
   public final String appId;
   public final AndroidApplicationInfo androidInfo;

   public AppSessionInfo(
         String appId,
         AndroidApplicationInfo androidInfo
   ) {
      this.appId = appId;
      this.androidInfo = androidInfo;
   }

   @Override
   public boolean equals(Object that) {
      if (this == that) {
         return true;
      }

      if (!(that instanceof AppSessionInfo)) {
         return false;
      }

      // androidInfo.equals is called on this object's own value, so a null androidInfo throws
      // NullPointerException once the earlier checks pass.
      return ParcelWriter.areEqual(appId, ((AppSessionInfo)that).appId)
         && ParcelWriter.areEqual(Build.MODEL, Build.MODEL)
         && ParcelWriter.areEqual(Build.VERSION.RELEASE, Build.VERSION.RELEASE)
         && androidInfo.equals(((AppSessionInfo)that).androidInfo);
   }

   @Override
   public int hashCode() {
      // Standard 31-multiplier fold over six values in toString order. A null appId or androidInfo
      // throws NullPointerException here.
      return ((((appId.hashCode() * 31
         + Build.MODEL.hashCode())
         * 31
         + "3.0.4".hashCode())
         * 31
         + Build.VERSION.RELEASE.hashCode())
         * 31
         + LogEnvironment.LOG_ENVIRONMENT_PROD.hashCode())
         * 31
         + androidInfo.hashCode();
   }

   @Override
   public String toString() {
      return "ApplicationInfo(appId="
         + appId
         + ", deviceModel="
         + Build.MODEL
         + ", sessionSdkVersion="
         + "3.0.4"
         + ", osVersion="
         + Build.VERSION.RELEASE
         + ", logEnvironment="
         + LogEnvironment.LOG_ENVIRONMENT_PROD
         + ", androidAppInfo="
         + androidInfo
         + ')';
   }
}
