// Stand-in for the push SDK's package helper: asks the package manager about the app's declared
// permissions, installed packages and the app's file provider.
package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.util.Arrays;

public class PackageHelper {
    private static final String FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";

    public static boolean hasPermission(Context context, String permission) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions != null && Arrays.asList(info.requestedPermissions).contains(permission);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The app's provider that is configured with file paths, or null. */
    public static ProviderInfo getFileProviderInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    if (provider.metaData != null && provider.metaData.containsKey(FILE_PROVIDER_PATHS)) {
                        return provider;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }
}
