/*
 * Holds the thumbnail image and name text of one filter row, found once by id when the row is
 * inflated.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;

public final class FilterViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView name;

    public FilterViewHolder(@NonNull View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.iv_filter);
        name = itemView.findViewById(R.id.tv_filter_name);
    }
}
