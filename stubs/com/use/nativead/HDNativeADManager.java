/*
 * Stand-in for the native ad SDK, which is not rebuilt here. It shows no ads.
 */
package com.use.nativead;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class HDNativeADManager {

    private static final HDNativeADManager INSTANCE = new HDNativeADManager();

    public static HDNativeADManager getInstance() {
        return INSTANCE;
    }

    public void initManager(Activity activity, UnityPlayer unityPlayer) {
    }
}
