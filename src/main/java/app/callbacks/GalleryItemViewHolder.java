/*
 * Holds the one ImageView, found by R.id.imageView, into which MediaLanguageAdapter in mode 0
 * loads each gallery image file.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;

public final class GalleryItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;

    public GalleryItemViewHolder(View root) {
        super(root);
        this.image = root.findViewById(R.id.imageView);
    }
}
