/*
 * Stand-in for the mobile ads SDK, which no registry here serves (see README.md): only the members
 * that the game calls. It reaches no ad network; loads always succeed with a placeholder ad.
 */
package com.google.android.gms.ads.rewarded;

/** The reward for a watched rewarded ad. */
public class RewardItem {

    private final int mAmount;

    public RewardItem(int amount) {
        mAmount = amount;
    }

    public int getAmount() {
        return mAmount;
    }
}
