/*
 * Stand-in for the Audience Network SDK (no ad network can be reached here): see README.md.
 */
package com.facebook.ads;

/**
 * This stub has no getters, unlike the SDK's getErrorCode and getErrorMessage.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
