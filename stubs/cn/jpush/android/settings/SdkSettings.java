// Stand-in for the push SDK's settings: the install-permission flag and the record of installs
// started from the web, kept in the app's shared preferences.
package cn.jpush.android.settings;

import android.content.Context;
import android.os.Build;

public class SdkSettings {
    public static final String WEB_INSTALLS = "cn.jpush.android.web_installs";

    // Whether the user's "install unknown apps" grant can be asked (Android 8.0 and later).
    public static boolean canQueryInstallPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    public static void recordWebInstall(Context context, String msgId, String appKey) {
        context.getSharedPreferences(WEB_INSTALLS, Context.MODE_PRIVATE).edit().putString(msgId, appKey).apply();
    }
}
