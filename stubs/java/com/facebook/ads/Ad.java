/*
 * Stand-in for the Audience Network SDK (no ad network can be reached here): see README.md.
 */
package com.facebook.ads;

/**
 * This stub's Ad is empty, while the SDK's Ad interface declares destroy and getPlacementId.
 */
public interface Ad {
}
