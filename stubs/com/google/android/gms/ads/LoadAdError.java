/*
 * Stand-in for the mobile ads SDK, which no registry here serves (see README.md): only the members
 * that the game calls. It reaches no ad network; loads always succeed with a placeholder ad.
 */
package com.google.android.gms.ads;

/** Why an ad failed to load. The stand-in's loads never fail. */
public class LoadAdError extends AdError {
}
