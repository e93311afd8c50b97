/*
 * A plain text view with nothing beyond the base class, offering only the constructor that layout
 * inflation calls.
 */
package com.calverix.radiokhmerpro.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The app's body text. */
public class KHTextView extends AppCompatTextView {
    public KHTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
