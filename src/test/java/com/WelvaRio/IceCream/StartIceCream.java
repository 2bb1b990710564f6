/*
 * Drives the whole launch flow with real Activity instances built from each started intent. It
 * grants whatever the splash asks for, waits out the splash ad, then opens MainActivity and makes
 * each game call in turn. After each step, report drains the application's started-intent queue
 * and prints only the toasts and Unity log lines not printed before. It tracks these with two
 * counters kept as fields.
 */
package com.WelvaRio.IceCream;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * Starts the app as a phone does, under Robolectric: the launcher from the manifest, the
 * permissions allowed, the splash through to the MainActivity it opens, then the Unity game's
 * calls. It prints what each step gave back and asserts nothing; it is not a test.
 * Run it with {@code mvn -q test -Dtest=StartIceCream}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartIceCream {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Toast count already reported.
     */
    private int toasts;
    /**
     * Number of "Unity" log lines already printed; it is the index of the next one to print.
     */
    private int messages;

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher: " + launch.getComponent().getClassName());
        Activity splash = open(launch);
        report("launch");

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        System.out.println("asks for: " + Arrays.toString(request.requestedPermissions) + "; the user allows them");
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every permission reads as
        // granted.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        idle();
        ViewGroup container = splash.findViewById(R.id.splash_ad_container);
        System.out.println("splash ad in splash_ad_container: " + ((TextView) container.getChildAt(0)).getText());
        // Reaches the stub ad's 3000 ms dismissal timer; the idle after it delivers the posted
        // onAdDismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idle();
        // Expected to be the MainActivity intent, the first one started since the launch report.
        Intent main = report("splash ad dismissed");
        System.out.println("splash finished: " + splash.isFinishing());

        MainActivity game = (MainActivity) open(main);
        game.ShowVideoAD();
        // The second call comes before any idle, so no video is ready; the game gets ShowLoadFail
        // while the first video is still posted.
        game.ShowVideoAD();
        report("ShowVideoAD twice in a row");
        // Plays the first video and loads the next one.
        idle();
        report("the video plays");
        game.ShowVideoAD();
        idle();
        report("ShowVideoAD once the next video has loaded");
        game.ShowMyNativeAd();
        idle();
        // Index 1 assumes the decor view had exactly one child before the interstitial was added.
        System.out.println("ShowMyNativeAd: decor view shows " + ((TextView) ((ViewGroup) game.getWindow().getDecorView()).getChildAt(1)).getText());
        // Each argument can be overridden with a -D system property, for example -Dalert=....
        game.ShowAlert(System.getProperty("alert", "Hello from the game"));
        report("ShowAlert");
        game.SendEmail(System.getProperty("email", "player@example.com"));
        report("SendEmail");
        game.RateUs("market://details", System.getProperty("package", "com.example.game"));
        report("RateUs");
        game.RateMe("market://details");
        report("RateMe");
        game.SendQQMsg(System.getProperty("qq", "10001"));
        report("SendQQMsg");
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity started = Robolectric.buildActivity(activity, intent).setup().get();
        System.out.println("opened: " + activity.getSimpleName());
        return started;
    }

    /** Runs what the ad SDK has posted to the main thread. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the activities started, the toast and the game messages since the last step; returns the activity started last. */
    private Intent report(String step) {
        System.out.println(step + ":");
        Intent started = shadowOf(app).getNextStartedActivity();
        // The first intent was already popped above, so the loop prints it and then drains the
        // rest.
        for (Intent next = started; next != null; next = shadowOf(app).getNextStartedActivity()) {
            System.out.println("  started " + next.toUri(0));
        }
        // Prints "nothing" only when no intent, no new toast and no new game message appeared.
        if (started == null && ShadowToast.shownToastCount() == toasts && messages == ShadowLog.getLogsForTag("Unity").size()) {
            System.out.println("  nothing");
        }
        // Only the latest toast's text is printed, even if several were shown since the last step.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The log list is fetched again on each pass; messages advances to its size, so later
        // reports start after it.
        for (; messages < ShadowLog.getLogsForTag("Unity").size(); messages++) {
            System.out.println("  to the game: " + ShadowLog.getLogsForTag("Unity").get(messages).msg);
        }
        return started;
    }
}
