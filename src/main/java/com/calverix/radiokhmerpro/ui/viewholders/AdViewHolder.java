/*
 * Holds an ad row's view and its layout container, looked up once when the holder is created.
 */
package com.calverix.radiokhmerpro.ui.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calverix.radiokhmerpro.R;

public class AdViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout layout;

    public AdViewHolder(View itemView) {
        super(itemView);
        layout = itemView.findViewById(R.id.layout);
    }
}
