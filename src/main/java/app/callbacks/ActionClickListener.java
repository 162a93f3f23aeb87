/*
 * Routes a click to one of several small actions chosen by the integer passed at construction.
 * Actions 1, 3 and 6, and any value not listed, dismiss target as an AlertDialog; action 0
 * dismisses a Dialog and clears AdManager.customDialogShown. Action 2 validates the place form of
 * a MapDataActivity and inserts it into the Room database unless its title is already stored.
 * Actions 4 and 5 hide the soft keyboard for a View. Because context and target are plain Objects,
 * the caller must pass the types each action casts to, or the cast throws ClassCastException.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MapDataActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Map;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.room.Database;

import app.adapters.MapListAdapter;
import app.ads.AdManager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the switch branch in onClick; any value outside 0 to 6 takes the default branch.
     */
    public final int action;
    /**
     * Read only by actions 2, 4 and 5, which cast it to MapDataActivity, InfoSheetClickListener
     * and InfoPanelClickListener respectively.
     */
    public final Object context;
    /**
     * The object acted on: a Dialog, an AlertDialog, a Database or a View, depending on action.
     */
    public final Object target;

    public ActionClickListener(int action, Object context, Object target) {
        this.action = action;
        this.context = context;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                ((Dialog) target).dismiss();
                // GalleryClickListener sets this shared static flag to true before it opens the
                // share chooser; this branch sets it back to false after closing the dialog.
                AdManager.customDialogShown = false;
                break;
            case 1:
                ((AlertDialog) target).dismiss();
                break;
            case 2:
                // Saves the entered place unless a place with the same title already exists
                MapDataActivity activity = (MapDataActivity) context;
                Database database = (Database) target;
                boolean exists = false;
                // Reloads every stored place, replacing activity.mapList, so the duplicate check
                // also sees rows inserted since the screen was built.
                activity.mapList = database.getDao().getAllMap();
                if (!activity.mapList.isEmpty()) {
                    Iterator it = activity.mapList.iterator();
                    // The scan does not stop at a match, and exists can only turn true. The
                    // comparison is exact and case-sensitive against the trimmed title, so "Home"
                    // and "home" are both accepted.
                    while (it.hasNext()) {
                        if (((Map) it.next()).getTitle().equals(activity.titleEdit.getText().toString().trim())) {
                            exists = true;
                        }
                    }
                }

                String title = activity.titleEdit.getText().toString().trim();
                // For example, latitude text "12.5" and longitude text "77.1" give "Lat 12.5 Long
                // 77.1". Neither coordinate field is checked for emptiness.
                String latlon = "Lat " + activity.latTextView.getText().toString().trim() + " Long " + activity.longTextView.getText().toString().trim();
                String address = activity.addressEdit.getText().toString().trim();
                String city = activity.cityEdit.getText().toString().trim();
                String state = activity.stateEdit.getText().toString().trim();
                String country = activity.countryEdit.getText().toString().trim();

                // The duplicate check comes first, so a repeated title gets the warning even when
                // other fields are also empty.
                if (!exists) {
                    if (!title.isEmpty() && !address.isEmpty() && !city.isEmpty() && !state.isEmpty() && !country.isEmpty()) {
                        Map map = new Map(0, title, latlon, address, city, state, country);
                        database.getDao().insert(map);
                        // Hides the entry form and the empty state and shows the list views, so
                        // the saved place is visible straight away.
                        activity.mainLayout.setVisibility(View.GONE);
                        activity.checkImage.setVisibility(View.GONE);
                        MapDataActivity.emptyLayout.setVisibility(View.GONE);
                        activity.lottieListLayout.setVisibility(View.VISIBLE);
                        MapDataActivity.listLayout.setVisibility(View.VISIBLE);
                        activity.deleteImage.setVisibility(View.VISIBLE);
                        activity.mapList = new ArrayList<>();
                        // Queries again after the insert so the new row appears. A fresh layout
                        // manager and adapter are attached on every successful save.
                        activity.mapList = database.getDao().getAllMap();
                        activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        MapListAdapter mapAdapter = new MapListAdapter(activity, activity.mapList);
                        activity.recyclerView.setAdapter(mapAdapter);
                        // Only the title is cleared; the address, city, state and country fields
                        // keep their text for the next entry.
                        activity.titleEdit.setText("");
                        return;
                    } else {
                        String errorMsg = "";
                        // Reports only the first empty field, in the order title, address, city,
                        // state, country. For example, with both city and country empty, the
                        // message asks for the city.
                        if (title.isEmpty()) {
                            errorMsg = activity.getResources().getString(R.string.please_enter_title);
                        } else if (address.isEmpty()) {
                            errorMsg = activity.getResources().getString(R.string.please_enter_address);
                        } else if (city.isEmpty()) {
                            errorMsg = activity.getResources().getString(R.string.please_enter_city);
                        } else if (state.isEmpty()) {
                            errorMsg = activity.getResources().getString(R.string.please_enter_state);
                        } else if (country.isEmpty()) {
                            errorMsg = activity.getResources().getString(R.string.please_enter_country);
                        } else {
                            return;
                        }
                        Toasty.error(activity, errorMsg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Toasty.warning(activity, activity.getResources().getString(R.string.title_already_exist), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 3:
                ((AlertDialog) target).dismiss();
                break;
            case 4:
                // Uses the activity held by the InfoSheetClickListener to get the input method
                // service; the token comes from the target view's window.
                InputMethodManager imm4 = (InputMethodManager) ((InfoSheetClickListener) context).activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm4.hideSoftInputFromWindow(((View) target).getWindowToken(), 0);
                break;
            case 5:
                // Same as action 4, except the activity comes from an InfoPanelClickListener.
                InputMethodManager imm5 = (InputMethodManager) ((InfoPanelClickListener) context).activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm5.hideSoftInputFromWindow(((View) target).getWindowToken(), 0);
                break;
            case 6:
                ((AlertDialog) target).dismiss();
                break;
            default:
                ((AlertDialog) target).dismiss();
                break;
        }
    }
}
