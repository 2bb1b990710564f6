/*
 * Robolectric tests for the activity the manifest names as launcher. They cover four paths: asking
 * for missing permissions, showing the splash ad in splash_ad_container, swallowing the back key
 * while it shows, and opening MainActivity once the ad is dismissed or tapped. The last path is a
 * denied storage permission, which opens the app's settings page instead. Ad callbacks come from
 * the stub worker posting to the main looper, so each step idles that looper before it checks
 * anything.
 */
package com.WelvaRio.IceCream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HorizonSplashAdActivityTest {
    /**
     * The order matters: assertArrayEquals compares it with the activity's request, and every
     * grant-result array below is indexed in this same order.
     */
    private static final String[] ASKED = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET};

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the launcher activity that the manifest names, as a tap on the app's icon does. */
    private Activity launch() throws ClassNotFoundException {
        // This is null when the manifest declares no launcher, and the next line then throws
        // NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so any permission request made while starting has
        // already happened when this returns.
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    private static void assertOpensGame(Activity splash) {
        // This runs the posted dismissal or click callback, which starts MainActivity.
        // getNextStartedActivity pops the oldest started intent, so it must not have been read
        // before.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedLaunchShowsAdSwallowsBackAndOpensGameWhenDismissed() throws Exception {
        // Granting before launch means the activity finds every permission held and goes straight
        // to the ad.
        shadowOf(app).grantPermissions(ASKED);
        Activity splash = launch();
        // Runs the stub's posted onAdLoaded and onAdPresent.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup container = splash.findViewById(R.id.splash_ad_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The one child is the stub worker's placeholder TextView.
        assertEquals(1, container.getChildCount());
        // True means the activity consumed the back press; it neither finishes nor starts
        // anything.
        assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Three seconds reach the stub's 3000 ms timer. That timer removes the view, which gives
        // zero children, and posts onAdDismissed, which assertOpensGame's idle then delivers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, container.getChildCount());
        assertOpensGame(splash);
    }

    @Test
    public void tapOnSplashAdOpensGame() throws Exception {
        shadowOf(app).grantPermissions(ASKED);
        Activity splash = launch();
        shadowOf(Looper.getMainLooper()).idle();

        ((ViewGroup) splash.findViewById(R.id.splash_ad_container)).getChildAt(0).performClick();
        assertOpensGame(splash);
    }

    @Test
    public void missingPermissionsAreAskedAndTheAdRunsWithoutInternet() throws Exception {
        // No grants here, so launching requests all three permissions.
        Activity splash = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(ASKED, request.requestedPermissions);

        // The shadow's grant state is set to match the results passed in below. Only INTERNET is
        // denied, and the ad is still expected to show.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.onRequestPermissionsResult(request.requestCode, ASKED,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_ad_container)).getChildCount());
    }

    @Test
    public void deniedStoragePermissionOpensSettingsAndNeverTheGame() throws Exception {
        Activity splash = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Pops one started intent, if any, so the read below sees what the permission result
        // started.
        shadowOf(splash).getNextStartedActivity();

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET);
        splash.onRequestPermissionsResult(request.requestCode, ASKED,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});

        // The toast names the denied permission.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("WRITE_EXTERNAL_STORAGE"));
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is "package:" plus the app's package, so a change of application id breaks this
        // line.
        assertEquals("package:com.WelvaRio.IceCream", settings.getDataString());
        assertTrue(splash.isFinishing());
        // Five seconds cover the 3000 ms ad timer; no MainActivity start may follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void testActivityShowsTheSplashLayout() {
        // Only checks that TestActivity inflates a layout that contains the splash container.
        Activity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertNotNull(test.findViewById(R.id.splash_ad_container));
    }
}
