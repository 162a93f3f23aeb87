/*
 * Holds the sample text and checkbox of one date-format row, found once by id so binding does not
 * search the view tree again.
 */
package app.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;

public final class DateFormatViewHolder extends RecyclerView.ViewHolder {
    public final TextView sampleText;
    public final CheckBox checkBox;

    public DateFormatViewHolder(@NonNull View itemView) {
        super(itemView);
        sampleText = itemView.findViewById(R.id.tv_1);
        checkBox = itemView.findViewById(R.id.cb_1);
    }
}
