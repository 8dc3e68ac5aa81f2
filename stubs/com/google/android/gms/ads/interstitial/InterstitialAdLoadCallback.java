/*
 * Stand-in for the mobile ads SDK, which no registry here serves (see README.md): only the members
 * that the game calls. It reaches no ad network; loads always succeed with a placeholder ad.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/** Told the outcome of InterstitialAd.load. */
public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
