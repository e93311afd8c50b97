/*
 * Stand-in for the Google Mobile Ads SDK (no ad network can be reached here): see README.md.
 */
package com.google.android.gms.ads;

/**
 * The SDK's class also has getCode and getMessage.
 */
public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }
}
