/*
 * Adds no behavior to the base text view and defines only the constructor that layout inflation
 * calls.
 */
package com.calverix.radiokhmerpro.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The app's title text. */
public class KHMoulTextView extends AppCompatTextView {
    public KHMoulTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
