/*
 * Starts APK installs and reports whether installing is allowed. installApk goes through
 * startInstallChecked to startInstallN, which looks up the app's file provider through
 * PackageHelper, calls its static getUriForFile by reflection, and launches an install view intent
 * for the resulting URI. installByWeb opens a download URL in the stock browser, or lets the
 * system pick a handler, then reports a status and records the web install when an activity was
 * started. checkInstallPermission maps either the manifest declaration or the user's
 * unknown-sources grant to a status code, chosen by SdkSettings.canQueryInstallPermission.
 */
package cn.jpush.android.install;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.helper.Logger;
import cn.jpush.android.helper.ReportHelper;
import cn.jpush.android.settings.SdkSettings;
import cn.jpush.android.util.PackageHelper;

import java.io.File;
import java.lang.reflect.Method;

public class InAppInstallApkUtils {
    private static final String TAG = "InAppInstallApkUtils";

    /**
     * Check whether the app may install packages through given context.
     *
     * @param context Android context.
     * @return 1286 - user granted installing from unknown sources.
     *         1285 - user did not grant installing from unknown sources.
     *         1281 - manifest does not declare REQUEST_INSTALL_PACKAGES.
     *         1280 - manifest declares REQUEST_INSTALL_PACKAGES.
     */
    public static int checkInstallPermission(Context context) {
        int permissionStatus;
        // When querying the grant is not enabled, the result is always 1281 or 1280; otherwise it
        // is always 1286 or 1285.
        if (!SdkSettings.canQueryInstallPermission) {
            // Only the manifest declaration can be checked
            if (!PackageHelper.hasPermission(context, "android.permission.REQUEST_INSTALL_PACKAGES")) {
                permissionStatus = 1281;
            } else {
                permissionStatus = 1280;
            }
        } else {
            // Ask the package manager whether the user allowed unknown sources
            boolean canInstallFromUnknownResource = false;

            if (context != null) {
                try {
                    // A null context or any throw here leaves the flag false, so the result is
                    // 1285.
                    canInstallFromUnknownResource = context.getPackageManager().canRequestPackageInstalls();
                    if (!canInstallFromUnknownResource) {
                        Logger.w(TAG, "user not grant the permission of installing app from unknown source");
                    } else {
                        Logger.d(TAG, "user grant the permission of installing app from unknown source");
                    }
                } catch (Throwable e) {
                    Logger.w(TAG, "get can request package install failed, sdk version: " + Build.VERSION.SDK_INT + ", error: " + e.getMessage());
                }
            }
            if (canInstallFromUnknownResource) {
                permissionStatus = 1286;
            } else {
                permissionStatus = 1285;
            }
        }
        return permissionStatus;
    }

    /**
     * Make the file readable by everyone and return its file URI.
     */
    private static Uri toReadableUri(File file) {
        Uri uri = null;
        if (file != null) {
            try {
                // The second argument false makes the file readable by every user, not only its
                // owner.
                file.setReadable(true, false);
                uri = Uri.fromFile(file);
            } catch (Throwable th) {
                Logger.w(TAG, "get apk uri error: " + th.getMessage());
            }
        }
        return uri;
    }

    public static void installByWeb(Context context, String url, String msgId, String appKey) {
        boolean webInstalled = false;
        if (context != null) {
            try {
            // An empty URL skips both branches and the catch, so nothing is started and 1274 is
            // reported.
            if (!TextUtils.isEmpty(url)) {
                if (PackageHelper.isPackageInstalled(context, "com.android.browser")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                    intent.putExtra("infoProvider", "JPush");
                    context.startActivity(intent);
                    webInstalled = true;
                } else {
                    Logger.dd(TAG, "install apk not found com.android.browser,user will choose other browser");
                    // Throwing sends a missing stock browser into the same fallback as a failed
                    // start.
                    throw new Throwable("not found com.android.browser,user will choose other browser");
                }
            }
            } catch (Throwable e) {
                // Fall back to letting the system pick a handler for the URL
                try {
                    // Flags 0 parse the URL as an intent URI; clearing component and selector
                    // makes the system resolve it by action, data and category instead of an
                    // explicit target the URI may carry.
                    Intent fallbackIntent = Intent.parseUri(url, 0);
                    fallbackIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    fallbackIntent.setComponent(null);
                    fallbackIntent.setSelector(null);
                    fallbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    fallbackIntent.putExtra("infoProvider", "JPush");
                    context.startActivity(fallbackIntent);
                    webInstalled = true;
                } catch (Throwable e2) {
                    Logger.w(TAG, "[installByWeb] start install apk fail by web error:" + e2.getMessage());
                }

            }
        }
        // Runs even with a null context: webInstalled is then false and 1274 is reported, and the
        // install is recorded only on 1275.
        ReportHelper.reportStatus(msgId, webInstalled ? 1275 : 1274, context);
        if (webInstalled) {
            SdkSettings.recordWebInstall(context, msgId, appKey);
        }
    }

    public static boolean installApk(Context context, String apkPath) {
        return startInstallChecked(context, apkPath);
    }

    private static boolean startInstall(Context context, String apkPath) {
        // use intent start install
        try {
            // A null apkPath makes new File throw, which is caught below and gives false; the
            // returned URI is used only as a success check.
            if (toReadableUri(new File(apkPath)) == null) {
                return false;
            }
            if (context == null) {
                return false;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The data URI is built from the raw path string, not from the URI returned above.
            intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Throwable th) {
            Logger.w(TAG, "[startInstall] error, " + th.getMessage());
        }
        return false;
    }

    private static boolean startInstallN(Context context, String apkPath) {
        // use FileProvider start install
        boolean useFileProvider = false;
        if (context != null) {
            try {
                if (!TextUtils.isEmpty(apkPath)) {
                    ProviderInfo providerInfo = PackageHelper.getFileProviderInfo(context);
                    if (providerInfo != null) {
                        // The provider class must have a public static getUriForFile(Context,
                        // String, File); otherwise getMethod throws and false is returned.
                        Class<?> cls = Class.forName(providerInfo.name);
                        Method method = cls.getMethod("getUriForFile", Context.class, String.class, File.class);
                        String authority = providerInfo.authority;
                        // A null receiver is passed because the method is static; the authority
                        // ties the URI to this provider's manifest entry.
                        Uri uri = (Uri) method.invoke(null, context, authority, new File(apkPath));

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The read grant lets the activity handling the intent open the content
                        // URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        context.startActivity(intent);
                        useFileProvider = true;
                        Logger.d(TAG, "[startInstallN] method: " + method.getName() + ", authority: " + authority + ", className: " + providerInfo.name);
                        return true;
                    }
                }
            } catch (Throwable e) {
                Logger.w(TAG, "[startInstallN] FileProvider start install failed, error: " + e.getMessage());
            }
        }
        // Reached only on a null context, an empty path, no provider or a caught throw, so the
        // value is false.
        return useFileProvider;
    }

    private static boolean startInstallChecked(Context context, String apkPath) {
        // use FileProvider start install
        if (context != null) {
            try {
                // canRequestPackageInstalls exists only from Android O, and the version test
                // short-circuits before it on older devices; a missing grant is logged but the
                // install is still attempted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()) {
                    Logger.w(TAG, "need grand permission");
                }
                // Any throw from the check or the call is swallowed and gives false.
                return startInstallN(context, apkPath);
            } catch (Throwable th) {
            }
        }

        return false;
    }

}
