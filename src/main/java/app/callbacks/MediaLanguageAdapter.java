/*
 * Backs a RecyclerView with either gallery image files or Language entries, the kind fixed by
 * mode. Mode 0 creates GalleryItemViewHolder rows and loads each File's path with Glide; any other
 * mode creates LanguageViewHolder rows, ticks the row whose code matches the current language from
 * LocaleHelper, and gives each checkbox a LanguageRowClickListener. items must hold Files or
 * Languages to match, since every bind casts without checking.
 */
package app.callbacks;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Language;

import app.adapters.LanguageViewHolder;
import app.prefs.PrefsHelper;
import helpers.LocaleHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Mode 0 lists gallery image files; any other mode lists the selectable languages.
public final class MediaLanguageAdapter extends RecyclerView.Adapter {

    /**
     * Only 0 is treated specially in binding and view creation, while getItemId and
     * getItemViewType special-case 1 instead.
     */
    public final int mode;
    public final Activity context;
    public final List items;

    public MediaLanguageAdapter(Activity context, ArrayList items, int mode) {
        this.mode = mode;
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        switch (mode) {
            case 1:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        switch (mode) {
            case 1:
                // Each position gets its own view type, so RecyclerView only reuses a holder for
                // the same position.
                return position;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (mode) {
            case 0:
                GalleryItemViewHolder holder = (GalleryItemViewHolder) viewHolder;
                Glide.with(holder.image.getContext()).load(((File) items.get(position)).getPath()).into(holder.image);
                return;
        }
        LanguageViewHolder holder = (LanguageViewHolder) viewHolder;
        Language langItem = (Language) items.get(position);
        String lang = LocaleHelper.getLanguageCode(this.context);
        boolean found = false;
        // Every bind scans the whole list for the current code, stopping at the first match.
        Iterator iterator = items.iterator();
        while (true) {
            if (iterator.hasNext()) {
                if (((Language) iterator.next()).getLang_code().equals(lang)) {
                    found = true;
                    break;
                }
                continue;
            }
            break;
        }
        // Fall back to English when the saved language is not in the list
        if (!found) {
            lang = "en";
            PrefsHelper.putString(this.context, "language", "en");
            // After saving "en", recreate() restarts the activity; this bind still finishes using
            // "en" locally.
            this.context.recreate();
        }
        boolean isSelected = lang.equals(langItem.getLang_code());
        holder.checkBox.setChecked(isSelected);
        holder.langText.setText(langItem.getLanguage());
        // The listener gets code 1, this adapter and the row's Language.
        holder.checkBox.setOnClickListener(new LanguageRowClickListener(1, this, langItem));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (mode) {
            case 0:
                // attachToRoot false leaves adding the row to RecyclerView.
                viewHolder = new GalleryItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_gallery, viewGroup, false));
                return viewHolder;
        }
        viewHolder = new LanguageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_language, viewGroup, false));
        return viewHolder;
    }
}
