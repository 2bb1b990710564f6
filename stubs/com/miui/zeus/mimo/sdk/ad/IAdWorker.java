package com.miui.zeus.mimo.sdk.ad;

/**
 * Stand-in for the ad SDK's worker for an ad shown in a view, which is not rebuilt here.
 */
public interface IAdWorker {
    void load(String positionId);

    void show();

    void loadAndShow(String positionId);

    void recycle();
}
