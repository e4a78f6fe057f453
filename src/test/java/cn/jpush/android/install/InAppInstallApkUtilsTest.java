/*
 * Checks the in-app APK install helpers under Robolectric, using the shadow package manager to
 * shape what the app declares and is allowed to do. checkInstallPermission returns a numeric
 * result that depends on SdkSettings.canQueryInstallPermission and on either the manifest or the
 * unknown-sources grant. installByWeb starts a browser activity, reports a code through
 * ReportHelper and records the key in the WEB_INSTALLS preferences. installApk starts the package
 * installer through a content URI. Each permission test sets the static SdkSettings flag itself,
 * because that flag is shared by every test.
 */
package cn.jpush.android.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import cn.jpush.android.helper.ReportHelper;
import cn.jpush.android.settings.SdkSettings;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class InAppInstallApkUtilsTest {
    private static final String URL = "https://example.com/app.apk";

    /**
     * The Robolectric application and its shadow package manager, taken fresh for each test
     * instance.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager packages = shadowOf(app.getPackageManager());

    @Test
    public void manifestDeclaresInstallPermission() {
        // With querying off, the result depends only on the manifest's requested permissions, and
        // the test manifest is expected to declare the install permission.
        SdkSettings.canQueryInstallPermission = false;
        assertEquals(1280, InAppInstallApkUtils.checkInstallPermission(app));
    }

    @Test
    public void manifestLacksInstallPermission() {
        SdkSettings.canQueryInstallPermission = false;
        // Emptying requestedPermissions makes the manifest check fail, which changes the result
        // from 1280 to 1281.
        packages.getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions = new String[0];
        assertEquals(1281, InAppInstallApkUtils.checkInstallPermission(app));
    }

    @Test
    public void userAllowsUnknownSources() {
        // With querying on, the shadow's canRequestPackageInstalls grant decides the result: set
        // to true it gives 1286, and left unset, as in the next test, it gives 1285.
        SdkSettings.canQueryInstallPermission = true;
        packages.setCanRequestPackageInstalls(true);
        assertEquals(1286, InAppInstallApkUtils.checkInstallPermission(app));
    }

    @Test
    public void userRefusesUnknownSources() {
        SdkSettings.canQueryInstallPermission = true;
        assertEquals(1285, InAppInstallApkUtils.checkInstallPermission(app));
    }

    @Test
    public void webInstallOpensBrowser() {
        // Installing a package named com.android.browser lets the helper target its
        // BrowserActivity explicitly.
        PackageInfo browser = new PackageInfo();
        browser.packageName = "com.android.browser";
        packages.installPackage(browser);
        InAppInstallApkUtils.installByWeb(app, URL, "m1", "key1");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.browser.BrowserActivity", started.getComponent().getClassName());
        assertEquals(Uri.parse(URL), started.getData());
        // ReportHelper.reported maps the message id to the reported code. A successful start
        // reports 1275 and stores the key under that id.
        assertEquals(1275, (int) ReportHelper.reported.get("m1"));
        assertEquals("key1", app.getSharedPreferences(SdkSettings.WEB_INSTALLS, Context.MODE_PRIVATE).getString("m1", null));
    }

    @Test
    public void webInstallWithoutBrowserLetsSystemChoose() {
        // With no browser package installed, the intent has no component and carries the BROWSABLE
        // category, so the system picks the handler.
        InAppInstallApkUtils.installByWeb(app, URL, "m2", "key2");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNull(started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(Uri.parse(URL), started.getData());
        assertEquals(1275, (int) ReportHelper.reported.get("m2"));
        assertEquals("key2", app.getSharedPreferences(SdkSettings.WEB_INSTALLS, Context.MODE_PRIVATE).getString("m2", null));
    }

    @Test
    public void webInstallWithNothingToOpenUrlFails() {
        // checkActivities(true) makes starting an activity nothing can resolve fail, so the helper
        // reports 1274 and stores no key.
        shadowOf(app).checkActivities(true);
        InAppInstallApkUtils.installByWeb(app, URL, "m3", "key3");

        assertEquals(1274, (int) ReportHelper.reported.get("m3"));
        assertFalse(app.getSharedPreferences(SdkSettings.WEB_INSTALLS, Context.MODE_PRIVATE).contains("m3"));
    }

    @Test
    public void installApkStartsInstallerThroughFileProvider() {
        // The file is never created, yet installApk must still build the intent and return true.
        File apk = new File(app.getFilesDir(), "update.apk");
        assertTrue(InAppInstallApkUtils.installApk(app, apk.getPath()));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/vnd.android.package-archive", started.getType());
        assertEquals("content", started.getData().getScheme());
        // The content URI uses the app's file-provider authority, and read permission is granted
        // on it so the installer can open the file.
        assertEquals("com.velsaren.momo.fileprovider", started.getData().getAuthority());
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void installApkWithoutFileProviderFails() {
        // Clearing the declared providers leaves no file provider, so installApk returns false and
        // starts no activity.
        packages.getInternalMutablePackageInfo(app.getPackageName()).providers = null;
        assertFalse(InAppInstallApkUtils.installApk(app, new File(app.getFilesDir(), "update.apk").getPath()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
