package com.xiaomi.ad.common.pojo;

/**
 * Stand-in for the ad SDK's ad types, which are not rebuilt here.
 */
public enum AdType {
    AD_SPLASH,
    AD_INTERSTITIAL,
    AD_REWARDED_VIDEO
}
