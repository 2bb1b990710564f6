/*
 * Game host activity built on UnityPlayerActivity. Its public methods show ads and open external
 * apps. On creation it preloads one rewarded video and keeps mIsRewardVideoADLoad at 0 while a
 * loaded video is ready and -1 otherwise. ShowVideoAD reads that flag. Reward-video outcomes go
 * back to the game object "WatchVideoContinue" through UnitySendMessage, and each dismissal
 * preloads the next video. ShowMyNativeAd loads and shows an interstitial over the whole window.
 * The remaining methods open email, a store page, a toast or a chat link.
 */
package com.WelvaRio.IceCream;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.ad.common.pojo.AdType;

import java.util.List;

public class MainActivity extends UnityPlayerActivity {


    public final static String TAG = "HorizonInterstitial";
    private IAdWorker mAdWorker;

    public IRewardVideoAdWorker mLandscapeVideoAdWorker;
    /**
     * Makes InitVideoAds preload only once per activity instance. Later reloads come from
     * onAdDismissed.
     */
    private boolean firstTimeLoaded = false;
    /**
     * 0 means a video has loaded and not yet been shown. -1 means none is ready. onAdLoaded sets
     * 0, while onAdFailed and a successful show set -1.
     */
    public int mIsRewardVideoADLoad = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InitVideoAds();
    }


    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // A worker is null if preloadVideoAds or ShowMyNativeAd never assigned it. The empty
            // catch absorbs that case.
            mLandscapeVideoAdWorker.recycle();
            mAdWorker.recycle();
        } catch (Exception e) {
        }
    }
    public void LoadMyNativeAd() {

    }
    /**
     * Loads an interstitial over the window's decor view and shows it from onAdLoaded. Each call
     * recycles the previous mAdWorker and replaces it with a new worker.
     */
    public void ShowMyNativeAd() {

        try {
            // The old interstitial worker is recycled before the field is overwritten, so repeated
            // calls keep only one worker.
            if (mAdWorker != null) {
                mAdWorker.recycle();
            }
            // Attaching to the decor view places the interstitial above the entire window,
            // including the game view.
            mAdWorker = AdWorkerFactory.getAdWorker(this, (ViewGroup) getWindow().getDecorView(), new MimoAdListener() {
                @Override
                public void onAdPresent() {
                    Log.e(TAG, "onAdPresent");

                }

                @Override
                public void onAdClick() {

                    Log.e(TAG, "onAdClick");
                }

                @Override
                public void onStimulateSuccess() {

                }

                @Override
                public void onAdDismissed() {

                    Log.e(TAG, "onAdDismissed");
                }

                @Override
                public void onAdFailed(String message) {

                    Log.e(TAG, "onAdFailed:");

                }

                @Override
                public void onAdLoaded(int i) {

                    Log.e(TAG, "ad loaded");
                    try{
                        Log.e(TAG, "执行show方法");

                        // Showing from onAdLoaded means one ShowMyNativeAd call both loads and
                        // displays the ad. A show failure is only logged.
                        mAdWorker.show();
                    }catch (Exception e){
                        Log.e(TAG, "执行show方法" + e.toString());

                    }
                }
            }, AdType.AD_INTERSTITIAL);

            Log.e(TAG, "执行load方法");
            // The outcome returns through the listener above, as onAdLoaded or onAdFailed.
            mAdWorker.load(Constants.POSITION_ID);
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "执行load方法" + e.toString());

        }
    }
    public void HideAllAds() {
    }

    public void InitVideoAds() {
        //防止多次加载视频
        if(!firstTimeLoaded){
            preloadVideoAds();
            firstTimeLoaded = true;
        }
    }

    private void preloadVideoAds(){
        try {
            // Every call builds a new worker and overwrites the field, including the calls made
            // from onAdDismissed.
            mLandscapeVideoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(this.getApplicationContext(), Constants.LANDSCAPE_Reward_POS_ID, AdType.AD_REWARDED_VIDEO);
            mLandscapeVideoAdWorker.setListener(new MimoRewardVideoListener() {
                @Override
                public void onAdLoaded(int i) {
                    Log.i(TAG, "onAdLoaded : " + i);
                    mIsRewardVideoADLoad = 0;
                }

                @Override
                public void onAdPresent() {
                    Log.i(TAG, "onAdPresent");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "onAdDismissed");
                    //preload next video
                    preloadVideoAds();
                }

                @Override
                public void onAdFailed(String message) {
                    Log.e(TAG, "onAdFailed : " + message);
                    mIsRewardVideoADLoad = -1;
                    // With the flag at -1, a later ShowVideoAD takes its failure branch until a
                    // reload succeeds.
                    UnityPlayer.UnitySendMessage("WatchVideoContinue", "VideoLoadFail", "");
                }

                @Override
                public void onVideoStart() {
                    Log.i(TAG, "onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    Log.i(TAG, "onVideoPause");
                }

                @Override
                public void onVideoComplete() {
                    Log.i(TAG, "onVideoComplete");
                    Toast.makeText(MainActivity.this, "恭喜您获得一次机会，3秒后继续比赛", Toast.LENGTH_LONG).show();
                    // Sent only on completion, so a video dismissed early never triggers
                    // AfterVideoBasketBall.
                    UnityPlayer.UnitySendMessage("WatchVideoContinue", "AfterVideoBasketBall", "");
                }

                @Override
                public void onStimulateSuccess() {
                    Log.i(TAG, "onStimulateSuccess");
                }
            });

            mLandscapeVideoAdWorker.recycle();
            //未加载时才加载
            if(!mLandscapeVideoAdWorker.isReady()){
                mLandscapeVideoAdWorker.load();
            }
        }
        catch (Exception e){
            // A thrown exception reports the same VideoLoadFail as onAdFailed but leaves
            // mIsRewardVideoADLoad unchanged.
            UnityPlayer.UnitySendMessage("WatchVideoContinue", "VideoLoadFail", "");
            Log.e(TAG, "InitVideoAds报错：" + e);
        }
    }

    /**
     * With the flag at 0, the video is shown and the flag resets to -1. A second call before the
     * next onAdLoaded then gets the toast and ShowLoadFail. If show throws, the flag stays 0 and
     * nothing is sent to the game.
     */
    public void ShowVideoAD() {
        //激励广告
        if(mIsRewardVideoADLoad == 0){
            try{
                mLandscapeVideoAdWorker.show();
                mIsRewardVideoADLoad = -1;
            }
            catch (Exception e){
                Log.e(TAG, "报错mLandscapeVideoAdWorker.show() ", e);
            }
        }
        else{
            // runOnUiThread runs the toast immediately when already on the UI thread and posts it
            // otherwise.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, "加载失败，点击 “是” 重新比赛", Toast.LENGTH_LONG).show();
                }
            });
            UnityPlayer.UnitySendMessage("WatchVideoContinue", "ShowLoadFail", "");
        }
    }

    public void SendEmail(String emailAddress){
        // ACTION_SENDTO with a mailto URI limits handlers to email apps. The subject and body are
        // fixed strings. With no email app installed, nothing opens.
        Intent data = new Intent(Intent.ACTION_SENDTO);
        data.setData(Uri.parse("mailto:"+emailAddress));
        data.putExtra(Intent.EXTRA_SUBJECT, "Title");
        data.putExtra(Intent.EXTRA_TEXT, "Content");
        try {
            startActivity(data);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "SendEmail: " + e);
        }
    }

    /**
     * Builds a market: details URI from packageName alone. Unlike SendEmail, this method has no
     * catch, so an ActivityNotFoundException from startActivity propagates to the caller.
     */
    public void RateUs(String marketURL, String packageName){

        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(goToMarket);
    }

    /**
     * Same as RateUs, except the package name comes from AppUtils.getPackageName(this).
     */
    public void RateMe(String marketURL){

        String packageName = AppUtils.getPackageName(this);
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(goToMarket);
    }

    public void ShowAlert(final String text){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Does nothing, silently, unless a matching client is installed and the built intent resolves
     * to at least one activity.
     */
    public void SendQQMsg(String qqnumb){
        //检测是否安装了 QQ 客户端
        if(isQQClientAvailable(this)){
            String url="mqqwpa://im/chat?chat_type=wpa&uin="+qqnumb;

            Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if(isValidIntent(this,intent)){
                startActivity(intent);
            }

        }
    }

    /**
     * Scans every installed package and returns true at the first case-insensitive match on either
     * name. A null list counts as not installed.
     */
    public boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite")
                        || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查 Intent 是否有效
     */
    public boolean isValidIntent (Context context, Intent intent){
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent,0);
        // True when at least one activity can handle the intent. SendQQMsg uses it so
        // startActivity is called only when it has a target.
        return !activities.isEmpty();
    }
}
