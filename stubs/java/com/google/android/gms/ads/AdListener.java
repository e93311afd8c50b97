/*
 * Stand-in for the Google Mobile Ads SDK (no ad network can be reached here): see README.md.
 */
package com.google.android.gms.ads;

/**
 * The SDK's class also has onAdLoaded and other callbacks.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
