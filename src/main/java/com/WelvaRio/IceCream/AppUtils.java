package com.WelvaRio.IceCream;

import android.content.Context;

public class AppUtils {
    /**
     * The app package name of the given context.
     */
    public static String getPackageName(Context context) {
        // A null context throws NullPointerException here; nothing checks for it.
        return context.getPackageName();
    }
}
