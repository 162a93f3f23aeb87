/*
 * Holds the language label and its selection checkbox for one row, found once by id when the row
 * is inflated.
 */
package app.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;

public final class LanguageViewHolder extends RecyclerView.ViewHolder {
    public final TextView langText;
    public final CheckBox checkBox;

    public LanguageViewHolder(@NonNull View itemView) {
        super(itemView);

        langText = itemView.findViewById(R.id.tv_lang);

        checkBox = itemView.findViewById(R.id.cb_select_lang);

    }

}
