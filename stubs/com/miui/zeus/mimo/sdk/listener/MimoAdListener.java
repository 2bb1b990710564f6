package com.miui.zeus.mimo.sdk.listener;

/**
 * Stand-in for the ad SDK's ad listener, which is not rebuilt here.
 */
public interface MimoAdListener {
    void onAdPresent();

    void onAdClick();

    void onStimulateSuccess();

    void onAdDismissed();

    void onAdFailed(String message);

    void onAdLoaded(int count);
}
