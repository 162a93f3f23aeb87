/*
 * Lists date-time patterns, each row showing its pattern applied to one fixed instant, with a
 * checkbox marking the single selected row. The constructor preselects the row whose pattern
 * equals the given one. Each bind attaches FormatSelectListener objects to the row and its
 * checkbox. A click updates selectedIndex, rebinds all rows and passes the chosen pattern to the
 * callback.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.ResultCallback;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.DateTimeFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class DateFormatAdapter extends RecyclerView.Adapter {
    public List formats = new ArrayList<>();
    /**
     * Captured once in the constructor, so every row formats the same instant and the samples stay
     * comparable while scrolling.
     */
    public final Calendar calendar;
    public int selectedIndex = 0;
    /**
     * Holds the ResultCallback given to the constructor; FormatSelectListener casts it back to
     * ResultCallback before reporting a choice.
     */
    public final DateFormatCallback callback;

    public DateFormatAdapter(List formatList, String selectedFormat, ResultCallback resultCallback) {
        this.formats = formatList;
        this.callback = resultCallback;
        // Preselect the first entry matching the current format, or the first entry otherwise.
        int selected = 0;
        int index = 0;
        while (index < formats.size()) {
            if (((DateTimeFormat) formats.get(index)).getFormat().equals(selectedFormat)) {
                selected = index;
                break;
            }
            index++;
        }
        // With an empty list or no matching pattern this stays 0; with duplicate patterns the
        // first match wins.
        selectedIndex = selected;
        this.calendar = Calendar.getInstance();
    }
    @Override
    public int getItemCount() {
        return formats.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        DateFormatViewHolder holder = (DateFormatViewHolder) viewHolder;
        DateTimeFormat dateTimeFormat = (DateTimeFormat) this.formats.get(position);
        // Only the row at selectedIndex is checked; a recycled row that was checked before is
        // unchecked here.
        holder.checkBox.setChecked(this.selectedIndex == position);
        // Locale.ENGLISH keeps month and day names in English whatever the device locale is; a new
        // formatter is built on every bind.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateTimeFormat.getFormat(), Locale.ENGLISH);
        String formattedDateTime = simpleDateFormat.format(this.calendar.getTime());
        holder.sampleText.setText(formattedDateTime);
        // Row and checkbox get separate listeners that differ only in the mode argument.
        holder.itemView.setOnClickListener(new FormatSelectListener(this, position, holder, dateTimeFormat, 0));
        final FormatSelectListener listener = new FormatSelectListener(this, position, holder, dateTimeFormat, 1);
        holder.checkBox.setOnClickListener(listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.layout_date_time_format, parent, false);
        return new DateFormatViewHolder(view);
    }

}
