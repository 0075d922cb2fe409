package com.tencent.android.tpush;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for Tencent XG push (not served). There is no push server here: registration succeeds
 * with a device token made on this device.
 */
public class XGPushManager {
    /**
     * Calls onSuccess at once with a new random token and never calls onFail, where XG itself
     * registers with its push server.
     */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        callback.onSuccess(UUID.randomUUID().toString(), 0);
    }
}
