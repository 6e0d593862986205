/*
 * Launches the splash activity with the package's launch intent and checks three paths. First,
 * remote config values are copied into static ad id fields before home opens at the four-second
 * mark. Second, dialogs are shown when storage permission is denied. Third, home opens once the
 * user grants access from settings. The remote config is read from a properties file named by the
 * remoteconfig.file system property. Time moves only through idleFor on the main looper, so every
 * delay here is an exact simulated span.
 */
package com.lanrovia.photovideostatusmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.lanrovia.photovideostatusmaker.Activity.HomeActivity;
import com.lanrovia.photovideostatusmaker.Activity.SplashScreenActivity;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Properties;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 1: the launch, with the remote config's ad ids and the dialogs on a denied permission. */
public class LaunchTest extends AppTest {
    /** The remote config keys and the SplashScreenActivity fields they set. */
    private static final String[][] AD_IDS = {
        {"google_intristitial", "googleInterstitialId"}, {"google_native", "googleNativeId"},
        {"google_native_home", "googleNativeHomeId"}, {"google_native_banner", "googleNativeBannerId"},
        {"google_banner", "googleBannerId"}, {"FB_Intristitial", "fbInterstitialId"}, {"FB_Native", "fbNativeId"},
        {"FB_Native_home", "fbNativeHomeId"}, {"FB_Native_Banner", "fbNativeBannerId"}, {"FB_banner", "fbBannerId"}};

    /**
     * Resolves the launcher intent from the package manager and drives the splash through setup,
     * which runs create, start and resume.
     */
    private ActivityController<SplashScreenActivity> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup();
    }

    /**
     * Clicks a dialog button, then idles the main looper so that the listener's posted work runs
     * before the caller checks. That work can be starting settings or requesting permissions
     * again.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchAppliesRemoteConfigAndOpensHomeAfterFourSeconds() throws Exception {
        Properties console = new Properties();
        // Each key gets the value console- plus its own name. The current static values are saved
        // so the finally block can restore them; the fields are static, so changed values would
        // otherwise carry into later tests.
        String[] defaults = new String[AD_IDS.length];
        for (int i = 0; i < AD_IDS.length; i++) {
            console.setProperty(AD_IDS[i][0], "console-" + AD_IDS[i][0]);
            defaults[i] = (String) SplashScreenActivity.class.getField(AD_IDS[i][1]).get(null);
        }
        File file = File.createTempFile("remoteconfig", ".properties");
        try (FileWriter writer = new FileWriter(file)) {
            console.store(writer, null);
        }
        // The property is cleared in the finally block so that other tests do not read this file.
        System.setProperty("remoteconfig.file", file.getPath());
        try {
            SplashScreenActivity splash = launch().get();
            // 3900 ms is just under the four-second delay. Nothing may have started yet, but the
            // config fetch must already be complete and applied to all ten fields.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertTrue(splash.fetchCompleted);
            for (String[] adId : AD_IDS) {
                assertEquals("console-" + adId[0], SplashScreenActivity.class.getField(adId[1]).get(null));
            }
            // The last 100 ms reaches 4000 ms, at which point home is expected to start and the
            // splash to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        } finally {
            System.clearProperty("remoteconfig.file");
            for (int i = 0; i < AD_IDS.length; i++) {
                SplashScreenActivity.class.getField(AD_IDS[i][1]).set(null, defaults[i]);
            }
        }
    }

    @Test
    public void deniedStorageShowsSettingsOrOkAndExit() {
        // With both storage permissions denied, the splash is expected to request them with code
        // 100 once its delay has passed.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashScreenActivity splash = launch().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        // Consumed so that the next getNextStartedActivity returns the settings intent.
        shadowOf(splash).getNextStartedActivity(); // the system's permission screen

        // Denied with "don't ask again": only the app's settings page helps.
        splash.onRequestPermissionsResult(100, request.requestedPermissions, new int[] {-1, -1});
        // With no rationale flag set, the denial counts as permanent. The positive button reads
        // Settings and opens this app's details page.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Settings", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Denied once: OK asks again, Exit closes the app.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        // With the rationale flag now set, the same denial gives a dialog whose positive button
        // requests again. That new request is expected to ask for READ_EXTERNAL_STORAGE first.
        splash.onRequestPermissionsResult(100, request.requestedPermissions, new int[] {-1, -1});
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // A single -1 result denies the re-request. This time the negative button, labelled Exit,
        // is checked, and clicking it must finish the splash.
        splash.onRequestPermissionsResult(100, request.requestedPermissions, new int[] {-1});
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertFalse(splash.isFinishing());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedInSettingsOpensHomeOnReturnAndBackDuringTheDelayOpensNothing() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SplashScreenActivity> screen = launch();
        SplashScreenActivity splash = screen.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        splash.onRequestPermissionsResult(100, shadowOf(splash).getLastRequestedPermission().requestedPermissions, new int[] {-1, -1});
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // The settings intent is dropped so that the next recorded start is the one made on
        // return.
        shadowOf(splash).clearNextStartedActivities();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The lifecycle calls after granting simulate coming back from settings. Home is expected
        // after another four seconds.
        screen.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A fresh splash is left with Back and destroyed before its delay ends. It must start
        // nothing once the four seconds pass.
        screen = launch();
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }
}
