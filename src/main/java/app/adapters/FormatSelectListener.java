/*
 * Handles clicks on a date-format row or its checkbox. Both modes record the position as
 * selectedIndex and check the box at once. They then rebind every row, so the previous check
 * clears, and pass the pattern string to the adapter's callback.
 */
package app.adapters;

import android.view.View;

import app.actions.ResultCallback;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.DateTimeFormat;

public final class FormatSelectListener implements View.OnClickListener {
    /**
     * 0 for the row view and 1 for the checkbox; either value runs the same steps.
     */
    public final int mode;

    public final DateFormatAdapter adapter;

    public final int position;
    public final DateFormatViewHolder holder;
    public final DateTimeFormat format;

    public FormatSelectListener(DateFormatAdapter adapter, int position, DateFormatViewHolder holder, DateTimeFormat format, int mode) {
        this.mode = mode;

        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.format = format;
    }

    @Override
    public final void onClick(View view) {
        // Row clicks (mode 0) and checkbox clicks (mode 1) both select this format.
        switch (mode) {
            case 0:
                adapter.selectedIndex = position;
                holder.checkBox.setChecked(true);
                // A full refresh is needed because the previously checked row may be anywhere in
                // the list, not just near this one.
                adapter.notifyDataSetChanged();
                String dateTimeFormat = format.getFormat();
                ((ResultCallback) adapter.callback).onResult(dateTimeFormat);
                break;
            default:
                adapter.selectedIndex = position;
                holder.checkBox.setChecked(true);
                adapter.notifyDataSetChanged();
                String dateTimeFormat1 = format.getFormat();
                ((ResultCallback) adapter.callback).onResult(dateTimeFormat1);
                break;
        }
    }

}
