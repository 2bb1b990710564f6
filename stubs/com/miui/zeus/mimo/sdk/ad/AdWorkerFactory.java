package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Stand-in for the ad SDK's worker factory, which is not rebuilt here. No network: an ad is a
 * plain placeholder view and a rewarded video plays at once. Every callback is posted to the main
 * thread, never made inside the call that causes it.
 */
public class AdWorkerFactory {
    private static final long AD_SHOWN_MILLIS = 3000;

    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType adType) {
        return new ViewAdWorker(context, container, listener);
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String positionId, AdType adType) {
        return new RewardVideoAdWorker();
    }

    private static class ViewAdWorker implements IAdWorker {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Context context;
        private final ViewGroup container;
        private final MimoAdListener listener;
        private TextView ad;

        ViewAdWorker(Context context, ViewGroup container, MimoAdListener listener) {
            this.context = context;
            this.container = container;
            this.listener = listener;
        }

        @Override
        public void load(String positionId) {
            handler.post(() -> listener.onAdLoaded(1));
        }

        @Override
        public void show() {
            ad = new TextView(context);
            ad.setText("AD");
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
            ad.setGravity(Gravity.CENTER);
            ad.setOnClickListener(view -> {
                if (takeAway()) {
                    handler.post(listener::onAdClick);
                }
            });
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            handler.post(listener::onAdPresent);
            handler.postDelayed(() -> {
                if (takeAway()) {
                    handler.post(listener::onAdDismissed);
                }
            }, AD_SHOWN_MILLIS);
        }

        @Override
        public void loadAndShow(String positionId) {
            load(positionId);
            show();
        }

        @Override
        public void recycle() {
            takeAway();
        }

        /** Removes the ad and drops whatever it had yet to report; false if it was already away. */
        private boolean takeAway() {
            handler.removeCallbacksAndMessages(null);
            if (ad == null) {
                return false;
            }
            container.removeView(ad);
            ad = null;
            return true;
        }
    }

    private static class RewardVideoAdWorker implements IRewardVideoAdWorker {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private MimoRewardVideoListener listener;
        private boolean ready;

        @Override
        public void setListener(MimoRewardVideoListener listener) {
            this.listener = listener;
        }

        @Override
        public void load() {
            handler.post(() -> {
                ready = true;
                listener.onAdLoaded(1);
            });
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void show() {
            ready = false;
            handler.post(() -> {
                listener.onAdPresent();
                listener.onVideoStart();
                listener.onVideoComplete();
                listener.onAdDismissed();
            });
        }

        @Override
        public void recycle() {
            ready = false;
            handler.removeCallbacksAndMessages(null);
        }
    }
}
