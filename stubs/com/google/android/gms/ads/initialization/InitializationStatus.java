/*
 * Stand-in for the mobile ads SDK, which no registry here serves (see README.md): only the members
 * that the game calls. It reaches no ad network; loads always succeed with a placeholder ad.
 */
package com.google.android.gms.ads.initialization;

/** What MobileAds.initialize reports when it is done. */
public class InitializationStatus {
}
