/*
 * Stand-in for the Audience Network SDK (no ad network can be reached here): see README.md.
 */
package com.facebook.ads;

/**
 * The SDK's interface inherits the first four callbacks from AdListener.
 */
public interface RewardedVideoAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
