/*
 * Builds its two children in code: a progress bar and a full-width message text, both centered.
 * Each show method sets the visibility of the view and of both children, so the last call decides
 * what appears.
 */
package com.calverix.radiokhmerpro.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers its area with either a loading indicator or a message.
 */
public class InfoView extends FrameLayout {
    private ProgressBar progressBar;
    private TextView txtInfo;

    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        txtInfo = new TextView(context);
        txtInfo.setGravity(Gravity.CENTER);
        // Added in this order, so the message draws above the progress bar when both are visible.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(txtInfo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        txtInfo.setVisibility(View.GONE);
    }

    public void showInfo(String message) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        txtInfo.setVisibility(View.VISIBLE);
        txtInfo.setText(message);
    }

    public void hide() {
        // Leaves the children as they were; the next show call sets them again.
        setVisibility(View.GONE);
    }
}
