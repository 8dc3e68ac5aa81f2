/*
 * Stand-in for the mobile ads SDK, which no registry here serves (see README.md): only the members
 * that the game calls. It reaches no ad network; loads always succeed with a placeholder ad.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** A full-screen ad that earns the player a reward. */
public class RewardedAd {

    private FullScreenContentCallback mCallback;

    /** Hands a loaded ad to the callback later on the main thread, as a network answer would come. */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    /** Shows, earns a reward of amount 1, and closes, at once. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (mCallback != null) {
            mCallback.onAdShowedFullScreenContent();
        }
        listener.onUserEarnedReward(new RewardItem(1));
        if (mCallback != null) {
            mCallback.onAdDismissedFullScreenContent();
        }
    }
}
