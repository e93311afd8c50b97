/*
 * A bold text view: the constructor keeps whatever typeface the attributes set and applies bold
 * style on top of it.
 */
package com.calverix.radiokhmerpro.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The app's bold text. */
public class KHBTextView extends AppCompatTextView {
    public KHBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
