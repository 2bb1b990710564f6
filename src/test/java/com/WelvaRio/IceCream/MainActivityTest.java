/*
 * Robolectric tests of the MainActivity methods the game calls: rewarded video, interstitial,
 * mail, store rating, alert and chat. Messages to the game are read back from the UnityPlayer
 * stub's log lines under tag "Unity", toasts through ShadowToast, and started activities through
 * the activity's shadow. The stub ad workers post every callback, so a result only shows up after
 * the main looper is idled.
 */
package com.WelvaRio.IceCream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Rebuilt for every test by openGame.
     */
    private MainActivity game;

    @Before
    public void openGame() {
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Delivers the callbacks the stub ad workers posted during setup, such as a rewarded
        // video's onAdLoaded.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What UnityPlayer.UnitySendMessage delivered to the game, in order. */
    private static List<String> gameMessages() {
        List<String> messages = new ArrayList<>();
        // Each log item's msg is one "object.method(message)" line built by the stub's
        // UnitySendMessage.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Makes the call from a thread of its own, as the game does, and rethrows what it threw. */
    private static void fromGameThread(Runnable call) throws Throwable {
        // A one-slot array, because the lambda cannot assign a local variable.
        Throwable[] thrown = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        thread.start();
        // join waits for the call to end and makes the thread's write to thrown visible here.
        thread.join();
        if (thrown[0] != null) {
            throw thrown[0];
        }
        // Runs whatever the call posted to the main thread, such as a toast or ad callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardedVideoPlaysRewardsAndTheNextOneLoads() {
        assertEquals(0, game.mIsRewardVideoADLoad);

        game.ShowVideoAD();
        // The stub's show posts present, start, complete and dismiss as one runnable; idling plays
        // all of them, which gives one toast and one game message.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("恭喜您获得一次机会，3秒后继续比赛", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("WatchVideoContinue.AfterVideoBasketBall()"), gameMessages());

        // A second video works only because the stub's load, posted after the first one, set ready
        // during the previous idle. The message list accumulates, so two entries are expected.
        game.ShowVideoAD();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, gameMessages().size());
        assertEquals("WatchVideoContinue.AfterVideoBasketBall()", gameMessages().get(1));
    }

    @Test
    public void rewardedVideoWithNoneReadyReportsShowLoadFail() throws Throwable {
        game.ShowVideoAD();
        // The first call clears ready, and its playback stays posted. The thread's call therefore
        // finds no video and reports ShowLoadFail at once. Only the idle in fromGameThread plays
        // the first video, so AfterVideoBasketBall comes second.
        fromGameThread(game::ShowVideoAD);

        assertEquals("加载失败，点击 “是” 重新比赛", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("WatchVideoContinue.ShowLoadFail()", "WatchVideoContinue.AfterVideoBasketBall()"), gameMessages());
    }

    @Test
    public void interstitialShowsOverDecorViewOnceLoaded() {
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        int before = decor.getChildCount();

        game.ShowMyNativeAd();
        // No view yet: the interstitial is added only once the posted load callback runs.
        assertEquals(before, decor.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before + 1, decor.getChildCount());
        // The new view is appended at index before, and it is the stub's "AD" placeholder.
        assertEquals("AD", ((TextView) decor.getChildAt(before)).getText().toString());
    }

    @Test
    public void sendEmailOpensMailtoWithFixedSubjectAndBody() {
        game.SendEmail("player@example.com");

        Intent mail = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:player@example.com", mail.getDataString());
        assertEquals("Title", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Content", mail.getStringExtra(Intent.EXTRA_TEXT));

        // With checkActivities(true), a start that resolves no activity throws. The expected
        // result is that SendEmail returns normally and records no started intent.
        shadowOf(game.getApplication()).checkActivities(true);
        game.SendEmail("player@example.com");
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void rateOpensTheStorePageOfTheGivenOrOwnPackage() {
        game.RateUs("https://store", "com.example.game");
        Intent rateUs = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rateUs.getAction());
        assertEquals("market://details?id=com.example.game", rateUs.getDataString());
        // The mask tests only the NEW_TASK bit, so other flags may be set too.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, rateUs.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        game.RateMe("https://store");
        Intent rateMe = shadowOf(game).getNextStartedActivity();
        assertEquals("market://details?id=com.WelvaRio.IceCream", rateMe.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, rateMe.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void showAlertToastsTheTextLong() throws Throwable {
        // The call comes from a thread other than the main one, yet the toast is expected once the
        // main looper is idled.
        fromGameThread(() -> game.ShowAlert("Well played"));

        assertEquals("Well played", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void qqChatOpensOnlyWithClientAndHandler() {
        // Three stages: no client package, then the package with no activity for the chat URI,
        // then both. Only the last one starts anything.
        game.SendQQMsg("10001");
        assertNull(shadowOf(game).getNextStartedActivity());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.MobileQQ";
        shadowOf(game.getPackageManager()).installPackage(qq);
        game.SendQQMsg("10001");
        assertNull(shadowOf(game).getNextStartedActivity());

        Uri chat = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=10001");
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = qq.packageName;
        handler.activityInfo.name = "ChatActivity";
        // Registers a handler for exactly this VIEW intent, with uin 10001 in the URI.
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, chat), handler);
        game.SendQQMsg("10001");
        assertEquals(chat, shadowOf(game).getNextStartedActivity().getData());
    }
}
