/*
 * Stand-in for the mobile ads SDK, which no registry here serves (see README.md): only the members
 * that the game calls. It reaches no ad network; loads always succeed with a placeholder ad.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/** A full-screen ad shown between levels. */
public class InterstitialAd {

    private FullScreenContentCallback mCallback;

    /** Hands a loaded ad to the callback later on the main thread, as a network answer would come. */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    /** Shows and closes at once: the placeholder has nothing to play. */
    public void show(Activity activity) {
        if (mCallback != null) {
            mCallback.onAdShowedFullScreenContent();
            mCallback.onAdDismissedFullScreenContent();
        }
    }
}
