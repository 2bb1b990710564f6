package com.miui.zeus.mimo.sdk;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point, which is not rebuilt here: init makes it ready, with no
 * network.
 */
public class MimoSdk {
    private static boolean sdkReady;

    public static void init(Context context, String appId) {
        sdkReady = true;
    }

    public static boolean isSdkReady() {
        return sdkReady;
    }
}
