/*
 * Splash activity that starts the ad SDK and, from API 23 on, first asks for any missing
 * phone-state, storage or internet permissions. It then shows a landscape splash ad inside
 * mContainer. Control runs from onCreate or onRequestPermissionsResult into InitSplashAd and then
 * fetchSplashAd. On ad click, dismissal, failure, a thrown exception, or an SDK that is still not
 * ready, it starts MainActivity and finishes itself. If the permissions are refused, it opens the
 * app's settings page instead. While mContainer is visible, dispatchKeyEvent swallows the back
 * key, and onDestroy releases mWorker.
 */
package com.WelvaRio.IceCream;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

import java.util.ArrayList;
import java.util.List;

public class HorizonSplashAdActivity extends Activity {
    private static final String TAG = "HorizonSplashAdActivity";
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * Milliseconds. Only half of it is used, as the single 1500 ms wait for the SDK in
     * InitSplashAd.
     */
    private static final int FETCH_TIME_OUT = 3000;

    private IAdWorker mWorker;
    private ViewGroup mContainer;
    /**
     * Filled by checkAndRequestPermissions with each permission not yet granted. Its contents
     * become the array passed to requestPermissions.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    private boolean mCanJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the ad SDK with the app ID before InitSplashAd asks whether it is ready.
        MimoSdk.init(this, Constants.APP_ID);
        setContentView(R.layout.splashad);

        mContainer = findViewById(R.id.splash_ad_container);
        // Hidden until fetchSplashAd starts an ad. Back-key blocking depends on this visibility,
        // so the key works normally during the permission step.
        mContainer.setVisibility(View.GONE);
        // Runtime permission prompts exist only from API 23, which is the level above LOLLIPOP_MR1
        // (22). Older devices go straight to the ad.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            checkAndRequestPermissions();
        } else {
            InitSplashAd();
        }

        // Immersive-sticky fullscreen hides the status and navigation bars. The LAYOUT flags let
        // the content draw under them without jumping when they reappear.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); // hide status bar

        }
    }

    /**
     * If the SDK is not ready yet, checks once more after FETCH_TIME_OUT / 2 = 1500 ms on a
     * Handler bound to the calling thread's looper. A second miss skips the ad and opens
     * MainActivity, so the splash never waits longer than that one delay.
     */
    public void InitSplashAd() {
        if (MimoSdk.isSdkReady()) {
            //显示开屏广告
            fetchSplashAd();
        } else {
            new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (MimoSdk.isSdkReady()) {
                        fetchSplashAd();
                    } else {
                        Intent i = new Intent(HorizonSplashAdActivity.this, MainActivity.class);
                        startActivity(i);
                        HorizonSplashAdActivity.this.finish();
                    }
                    // Returning false lets the Handler's own handleMessage run as well, which for
                    // a plain Handler does nothing.
                    return false;
                }
            }).sendEmptyMessageDelayed(0, FETCH_TIME_OUT / 2);
        }
    }

    /**
     * Makes the container visible, then binds a splash worker to it and loads and shows the
     * landscape position in one call. Whichever of onAdClick, onAdDismissed or onAdFailed fires
     * first opens MainActivity and finishes this activity. Any exception while creating or loading
     * the worker takes the same exit.
     */
    public void fetchSplashAd() {
        try {
            mContainer.setVisibility(View.VISIBLE);
            mWorker = AdWorkerFactory.getAdWorker(this, mContainer, new MimoAdListener() {
                @Override
                public void onAdPresent() {
                    Log.d(TAG, "onAdPresent");
                }

                @Override
                public void onAdClick() {
                    Log.d(TAG, "onAdClick");

                    Intent i = new Intent(HorizonSplashAdActivity.this, MainActivity.class);
                    startActivity(i);
                    HorizonSplashAdActivity.this.finish();
                }

                @Override
                public void onStimulateSuccess() {
                }

                @Override
                public void onAdDismissed() {
                    Log.d(TAG, "onAdDismissed");

                    Intent i = new Intent(HorizonSplashAdActivity.this, MainActivity.class);
                    startActivity(i);
                    HorizonSplashAdActivity.this.finish();
                }

                @Override
                public void onAdFailed(String message) {
                    Log.e(TAG, "ad fail message : " + message);
                    // Hiding the container first also gives the back key back to the system before
                    // the activity finishes.
                    mContainer.setVisibility(View.GONE);

                    Intent i = new Intent(HorizonSplashAdActivity.this, MainActivity.class);
                    startActivity(i);
                    HorizonSplashAdActivity.this.finish();
                }

                @Override
                public void onAdLoaded(int i) {

                }

            }, AdType.AD_SPLASH);
            mWorker.loadAndShow(Constants.LANDSCAPE_SPLASH_POS_ID);
        }
        catch (Exception e){
            Log.d(TAG, "Exception:" + e.getMessage() +" "+ e.getStackTrace());
            e.printStackTrace();
            mContainer.setVisibility(View.GONE);

            Intent i = new Intent(HorizonSplashAdActivity.this, MainActivity.class);
            startActivity(i);
            HorizonSplashAdActivity.this.finish();
        }
    }
    /**
     * Collects every missing permission and asks for all of them in one request. The answer
     * arrives in onRequestPermissionsResult under REQUEST_PERMISSIONS_CODE (100). If nothing is
     * missing, the ad starts immediately.
     */
    private void checkAndRequestPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.INTERNET);
        }
        if (mNeedRequestPMSList.size() == 0) {
            //开屏示例
            InitSplashAd();
        } else {
            ActivityCompat.requestPermissions(this, mNeedRequestPMSList.toArray(new String[0]), REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS_CODE: {
                // Only READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE decide this branch. On refusal,
                // the user gets a long toast and the application-details settings page for this
                // package, and this activity finishes without opening MainActivity.
                if (hasNecessaryPMSGranted()) {
                    //开屏示例
                    InitSplashAd();
                } else {
                    Toast.makeText(this, "应用缺少SDK运行必须的READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE两个权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                    finish();
                }
                break;
            }
        }
    }

    /**
     * Re-reads the current grant state instead of using grantResults, so partial grants are judged
     * by the two required permissions alone.
     */
    private boolean hasNecessaryPMSGranted() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onDestroy() {
        try {
            // super.onDestroy runs first. If fetchSplashAd never ran, mWorker is null, and the
            // empty catch absorbs the resulting exception.
            super.onDestroy();
            mWorker.recycle();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes BACK while an ad is loading or showing, so the user cannot leave
        // the splash mid-ad. Once a failure hides the container, BACK passes through again.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mContainer.getVisibility() == View.VISIBLE) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
