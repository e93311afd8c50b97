/*
 * Caches the container, image and name views of one station row, looked up once by id when the
 * holder is created, so binding reuses them instead of searching the row each time.
 */
package com.calverix.radiokhmerpro.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverix.radiokhmerpro.R;

public class StationViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout layout;
    public ImageView imgStation;
    public TextView txtStation;

    public StationViewHolder(View itemView) {
        super(itemView);
        layout = itemView.findViewById(R.id.layout);
        imgStation = itemView.findViewById(R.id.img_station);
        txtStation = itemView.findViewById(R.id.txt_station);
    }
}
