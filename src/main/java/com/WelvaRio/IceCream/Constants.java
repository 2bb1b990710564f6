package com.WelvaRio.IceCream;

/**
 * 此文件定义了运行需要的应用 ID、代码位 ID 常量
 */

public final class Constants {
    /**
     * 要使用的应用 ID
     */
    public static final String APP_ID = "YOUR_APP_ID";

    /**
     * 横屏开屏广告代码位 ID
     */
    public static final String LANDSCAPE_SPLASH_POS_ID = "YOUR_LANDSCAPE_SPLASH_POS_ID";

    /**
     * 插屏广告代码位 ID
     */
    public static final String POSITION_ID = "YOUR_POSITION_ID";

    /**
     * 横屏激励广告代码位 ID
     */
    public static final String LANDSCAPE_Reward_POS_ID = "YOUR_LANDSCAPE_REWARD_POS_ID";


    /**
     * 大型 Native 广告代码位 ID
     */
    public static final String NATIVE_BIG_POS_ID = "";

    /**
     * 小型 Native 广告代码位 ID
     */
    public static final String NATIVE_SMALL_POS_ID = "";
}
