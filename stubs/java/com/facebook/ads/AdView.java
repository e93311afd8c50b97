/*
 * Stand-in for the Audience Network SDK (no ad network can be reached here): see README.md.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A banner: once loaded with a non-empty placement id it shows a plain grey placeholder of its
 * size; with an empty id it shows nothing.
 */
public class AdView extends LinearLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
        setVisibility(View.GONE);
    }

    public void loadAd() {
        if (placementId == null || placementId.isEmpty()) return;
        // A grey block stands in for the ad the SDK would fetch and draw; 50 dp at density 2 gives
        // 100 px.
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight((int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
        setVisibility(View.VISIBLE);
    }

    /** Releases the banner: its placeholder is no longer shown. */
    public void destroy() {
        setVisibility(View.GONE);
    }

    public String getPlacementId() {
        return placementId;
    }
}
