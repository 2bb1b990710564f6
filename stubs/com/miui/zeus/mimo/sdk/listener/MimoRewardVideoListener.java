package com.miui.zeus.mimo.sdk.listener;

/**
 * Stand-in for the ad SDK's rewarded video listener, which is not rebuilt here.
 */
public interface MimoRewardVideoListener extends MimoAdListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();
}
