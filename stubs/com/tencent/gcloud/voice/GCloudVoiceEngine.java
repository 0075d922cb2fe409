package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the GCloud voice engine (not served). There is no voice service here; init
 * answers 0, success.
 */
public class GCloudVoiceEngine {
    private static final GCloudVoiceEngine INSTANCE = new GCloudVoiceEngine();

    public static GCloudVoiceEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Always returns 0 and does nothing, whereas the real engine initialises voice and can return
     * an error code.
     */
    public int init(Context context, Activity activity) {
        return 0;
    }
}
