package com.fendedex.model;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the publisher's SDK (not served): sign-in, billing and ads. Sign-in answers with a
 * guest account; billing answers unpaid unless a test has called setPaid(true); there are no
 * free-reward offers and no ads; the lifecycle events end here.
 */
public class AppUtils {
    public static final int ENGLISH = 1;

    private static ChargeCallback chargeCallback;
    private static boolean paid;

    /** For tests only: makes the billing stand-in answer paid. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void setDebugable(boolean debugable) {}

    public static void setCheckSign(boolean checkSign) {}

    public static void initial(Activity activity, int language) {}

    public static void initChargeCallback(ChargeCallback callback) {
        chargeCallback = callback;
    }

    public static void startLogin(Activity activity, LoginJsonCallback callback) {
        callback.callback(true, "{\"account\":\"guest\",\"type\":\"guest\"}");
    }

    public static void startPay(Activity activity, String productId, String extraInfo) {
        if (paid) {
            chargeCallback.callback(true, "0", "");
        } else {
            chargeCallback.callback(false, "-1", "no billing service: " + productId + " not paid");
        }
    }

    public static boolean canShowFreeReward() {
        return true;
    }

    public static void queryFreeRewardObjs(ArgCallback<String> callback) {
        callback.callback("[]");
    }

    public static void doFreeRewardClick(Activity activity, String obj, ArgCallback<Boolean> callback) {
        callback.callback(false);
    }

    public static void doFreeRewardGet(String obj, ArgCallback<String> callback) {
        callback.callback("");
    }

    public static void startMyMoreApp(Activity activity) {}

    public static void onCreate(Activity activity) {}

    public static void onStart(Activity activity) {}

    public static void onResume(Activity activity) {}

    public static void onPause(Activity activity) {}

    public static void onStop(Activity activity) {}

    public static void onDestroy(Activity activity) {}

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
}
