/*
 * Adapter behind the country and language onboarding lists: each row shows an item's language text
 * and a checkbox that is checked only at selectedIndex. The row and its checkbox both get an
 * ItemClickListener in mode 3 with the row position, which updates the selection fields. The Next
 * card gets its handler during binding, so it starts working only on the first bind after
 * selectionMade turns true.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.GenderActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.SelCountryActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.SelLangActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Language;

import java.util.ArrayList;

/**
 * Single-choice list of the onboarding screens; tag "country" (SelCountryActivity) or "language"
 * (SelLangActivity). A row tap goes to ItemClickListener, which records the row; once a row is
 * picked, the screen's Next card leads on: country → language → gender.
 */
public final class SelectionAdapter extends RecyclerView.Adapter<LanguageViewHolder> {
    public final Activity context;
    public final ArrayList<Language> items;
    public final String tag;
    /**
     * -1 means no row is picked, so no checkbox shows checked until a tap.
     */
    public int selectedIndex = -1;
    /**
     * While false, binding leaves the Next card without this adapter's listener.
     */
    public boolean selectionMade = false;

    public SelectionAdapter(Activity context, ArrayList<Language> items, String tag) {
        this.context = context;
        this.items = items;
        this.tag = tag;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        holder.langText.setText(items.get(position).getLanguage());
        holder.checkBox.setChecked(position == selectedIndex);
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, 3));
        // The checkbox gets its own listener so that a tap on the box itself also goes through the
        // same selection step.
        holder.checkBox.setOnClickListener(new ItemClickListener(this, position, 3));
        if (selectionMade) {
            boolean country = tag.equals("country");
            // context is cast by tag: "country" needs a SelCountryActivity, and any other tag a
            // SelLangActivity.
            CardView nextCard = country ? ((SelCountryActivity) context).nextCard : ((SelLangActivity) context).nextCard;
            Class<?> next = country ? SelLangActivity.class : GenderActivity.class;
            // Set again on every bind, but setOnClickListener replaces the old handler, so the
            // card holds only one. The current screen stays open under the next one.
            nextCard.setOnClickListener(v -> context.startActivity(new Intent(context, next)));
        }
    }
}
