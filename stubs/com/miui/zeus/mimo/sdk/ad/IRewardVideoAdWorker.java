package com.miui.zeus.mimo.sdk.ad;

import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;

/**
 * Stand-in for the ad SDK's rewarded video worker, which is not rebuilt here.
 */
public interface IRewardVideoAdWorker {
    void setListener(MimoRewardVideoListener listener);

    void load();

    boolean isReady();

    void show();

    void recycle();
}
