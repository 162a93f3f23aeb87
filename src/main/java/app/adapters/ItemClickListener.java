/*
 * Click handler shared by several adapters, with mode choosing which adapter type the owner is
 * cast to. Filter clicks build a filter for the chosen FilterType and queue it to the camera
 * renderer. Map clicks copy the location into preferences and show an interstitial. Note clicks
 * push the note text into static views of one of two template screens, and any other mode marks a
 * SelectionAdapter row. Each instance is made during an adapter's bind, so position is the row
 * index at that time and the owner must be the type its mode expects, or the cast throws.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.camera.CameraSession;
import app.filters.AdjustFilter;
import app.filters.BaseFilter;
import app.filters.DualParamFilter;
import app.filters.FilterGroup;
import app.filters.LevelFilter;
import app.filters.PresetFilter;
import app.filters.ShaderFilter;
import app.filters.ToneCurveFilter;
import app.filters.ZoomBlurFilter;
import app.actions.ResultCallback;
import app.prefs.PrefsHelper;
import app.render.DefaultFilter;
import app.render.GLRenderer;
import app.tasks.PendingAction;
import app.touch.FilterType;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MainActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TemAdvanceActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TempClassicActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Map;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Note;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class ItemClickListener implements View.OnClickListener {

    // Selects the adapter type: 0 filters, 1 maps, 2 notes, otherwise a selection list.
    public final int mode;

    /**
     * Cast to FilterAdapter, MapListAdapter, NoteAdapter or SelectionAdapter depending on mode.
     */
    public final RecyclerView.Adapter owner;

    /**
     * Row index captured at bind time and used directly as an index into the owner's list.
     */
    public final int position;

    public ItemClickListener(RecyclerView.Adapter owner, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;

    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                CameraSession cameraSession = MainActivity.cameraHelper;
                // Without a camera session no filter is built, but the highlight update after this
                // block still runs.
                if (cameraSession != null) {
                    FilterAdapter filterAdapter = (FilterAdapter) this.owner;
                    FilterType filterType = (FilterType) filterAdapter.filters.get(this.position);
                    Context context = filterAdapter.context;

                    BaseFilter filter = null;
                    // Uses the same ordinals as FilterAdapter's thumbnails; an ordinal with no
                    // case here, such as 4, gets a plain BaseFilter, and 18 and 19 both get
                    // DefaultFilter.
                    switch (filterType.ordinal()) {
                        case 0:
                            filter = new BaseFilter();
                            break;
                        case 1:
                            filter = new AdjustFilter(0);
                            break;
                        case 2:
                            filter = new AdjustFilter(1);
                            break;
                        case 3:
                            // Some filters get a value right after construction: level 0.2 here,
                            // 2.5 for ordinal 6, 2.0 for 8 and 3.0 for 27; the others keep
                            // whatever their constructor sets.
                            filter = new LevelFilter(0);
                            LevelFilter brightnessFilter = (LevelFilter) filter;
                            brightnessFilter.level = 0.2F;
                            break;
                        case 5:
                            filter = new PresetFilter(0);
                            break;
                        case 6:
                            filter = new LevelFilter(1);
                            LevelFilter contrastFilter = (LevelFilter) filter;
                            contrastFilter.level = 2.5F;
                            break;
                        case 7:
                            filter = new FilterGroup(new PresetFilter(4), new ShaderFilter(1));
                            break;
                        case 8:
                            filter = new LevelFilter(2);
                            LevelFilter gammaFilter = (LevelFilter) filter;
                            gammaFilter.level = 2.0F;
                            break;
                        case 9:
                            filter = new AdjustFilter(2);
                            break;
                        case 10:
                            filter = new PresetFilter(1);
                            break;
                        case 11:
                            filter = new DualParamFilter(0);
                            DualParamFilter hazeFilter = (DualParamFilter) filter;
                            hazeFilter.secondary = -0.5F;
                            break;
                        case 12:
                            filter = new DualParamFilter(1);
                            break;
                        case 13:
                            filter = new LevelFilter(3);
                            break;
                        case 14:
                            filter = new PresetFilter(2);
                            break;
                        case 15:
                            filter = new PresetFilter(3);
                            break;
                        case 16:
                            filter = new LevelFilter(4);
                            break;
                        case 17:
                            filter = new LevelFilter(5);
                            break;
                        case 18:
                        case 19:
                            filter = new DefaultFilter();
                            break;
                        case 20:
                            filter = new AdjustFilter(3);
                            AdjustFilter adjustFilter = (AdjustFilter) filter;
                            adjustFilter.intensity = 0.0F;
                            break;
                        case 21:
                            filter = new LevelFilter(6);
                            break;
                        case 22:
                            filter = new PresetFilter(4);
                            break;
                        case 23:
                            filter = new AdjustFilter(4);
                            AdjustFilter scaleFilter = (AdjustFilter) filter;
                            scaleFilter.scale = 4.0F;
                            break;
                        case 24:
                            filter = new LevelFilter(7);
                            break;
                        case 25:
                            try {
                                // The curve is read from a bundled asset on every click; on an
                                // IOException the error is logged and a BaseFilter is used, so a
                                // filter is still applied.
                                InputStream inputStream = context.getAssets().open("acv/tone_cuver_sample.acv");
                                filter = new ToneCurveFilter(inputStream);
                            } catch (IOException unused) {

                                Log.e("FilterType", "Error");
                                filter = new BaseFilter();
                            }
                            break;
                        case 26:
                            filter = new ShaderFilter(0);
                            break;
                        case 27:
                            filter = new LevelFilter(8);
                            LevelFilter vibranceFilter = (LevelFilter) filter;
                            vibranceFilter.level = 3.0F;
                            break;
                        case 28:
                            filter = new ShaderFilter(1);
                            break;
                        case 29:
                            filter = new DualParamFilter(2);
                            DualParamFilter balanceFilter = (DualParamFilter) filter;
                            float temperature = 2400.0F;
                            float neutralTemperature = 5000.0F;
                            // The offset of the chosen temperature from 5000 is scaled by 0.0004:
                            // (2400 − 5000) × 0.0004 = −1.04; the next line sets secondary to 2 /
                            // 100 = 0.02.
                            balanceFilter.primary = (float) ((temperature - neutralTemperature) * 0.0004);

                            balanceFilter.secondary = (float) (2.0F / 100.0);
                            break;
                        case 30:
                            filter = new ZoomBlurFilter();
                            break;
                        default:
                            filter = new BaseFilter();
                            break;
                    }
                    GLRenderer renderer = cameraSession.renderer;
                    renderer.getClass();

                    BaseFilter selectedFilter = filter;
                    // The filter is wrapped in a PendingAction and passed to the surface view's
                    // queueEvent instead of being applied directly in the click handler.
                    PendingAction event = new PendingAction(6, renderer, selectedFilter);
                    renderer.surfaceView.queueEvent(event);
                }

                FilterAdapter filterAdapter2 = (FilterAdapter) this.owner;
                filterAdapter2.selectedIndex = this.position;
                // A full rebind moves the gradient from the old name to the new one.
                filterAdapter2.notifyDataSetChanged();
                break;
            case 1:


                MapListAdapter mapListAdapter = (MapListAdapter) this.owner;

                // Title, address, city, state and country are written under the same keys
                // MapListAdapter writes when only one location is stored; MapLongClickListener
                // reads "title" to stop this location from being deleted.
                PrefsHelper.putString(mapListAdapter.activity, "title", ((Map) mapListAdapter.maps.get(this.position)).getTitle());

                String add = ((Map) mapListAdapter.maps.get(this.position)).getAdd();

                PrefsHelper.putString(mapListAdapter.activity, "location", add);

                PrefsHelper.putString(mapListAdapter.activity, "city", ((Map) mapListAdapter.maps.get(this.position)).getCity());

                PrefsHelper.putString(mapListAdapter.activity, "state", ((Map) mapListAdapter.maps.get(this.position)).getState());

                PrefsHelper.putString(mapListAdapter.activity, "country", ((Map) mapListAdapter.maps.get(this.position)).getCountry());

                SharedPreferences.Editor preferencesEditor = mapListAdapter.prefs.edit();
                // The stored index lets MapListAdapter highlight this row the next time it binds.
                preferencesEditor.putInt(mapListAdapter.selectedKey, this.position).apply();

                AdManager adManager = AdManager.getInstance(mapListAdapter.activity);

                ResultCallback interstitialAdLoadedCallBack = new ResultCallback(this, 18);

                String admobInterstitialId = AdManager.admobInterstitialId;
                String facebookInterstitialId = AdManager.facebookInterstitialId;

                // The interstitial call takes the click-count setting and both ad network ids; its
                // result goes to a ResultCallback built around this listener.
                adManager.showInterstitialWithCallback(interstitialAdLoadedCallBack, AdManager.innerClickCountAd, admobInterstitialId, facebookInterstitialId);
                break;
            case 2:
                NoteAdapter noteAdapter = (NoteAdapter) this.owner;
                noteAdapter.getClass();
                noteAdapter.notifyDataSetChanged();
                String filterMode = noteAdapter.type;
                // Only the exact type "advance" routes to TemAdvanceActivity; any other value goes
                // to TempClassicActivity.
                boolean isAdvanceMode = filterMode.equals("advance");

                Context mContext = noteAdapter.context;

                List<Note> notes = noteAdapter.notes;
                if (isAdvanceMode) {

                    String noteText = notes.get(this.position).getNote().trim();

                    TemAdvanceActivity.noteInput.setText(noteText);
                    // The advance screen stores its note under "hashtag" and "id", the classic one
                    // under "hashtag2" and "id2", so each template keeps its own chosen note.
                    PrefsHelper.putString(mContext, "hashtag", notes.get(this.position).getNote().trim());
                    PrefsHelper.putInt(mContext, "id", notes.get(this.position).getId());

                    String secondNoteText = notes.get(this.position).getNote().trim();
                    // The same trimmed text fills three static views of the screen, so those
                    // static fields must already be set when a note is clicked.
                    TemAdvanceActivity.note2Text.setText(secondNoteText);

                    String headNoteText = notes.get(this.position).getNote().trim();
                    TemAdvanceActivity.noteHeadText.setText(headNoteText);
                } else {

                    String classicNoteText = notes.get(this.position).getNote().trim();
                    TempClassicActivity.noteEditor.setText(classicNoteText);
                    PrefsHelper.putString(mContext, "hashtag2", notes.get(this.position).getNote().trim());
                    PrefsHelper.putInt(mContext, "id2", notes.get(this.position).getId());

                    String classicSecondNoteText = notes.get(this.position).getNote().trim();
                    TempClassicActivity.noteText2.setText(classicSecondNoteText);

                    String classicHeadNoteText = notes.get(this.position).getNote().trim();
                    TempClassicActivity.noteHead.setText(classicHeadNoteText);
                }
                break;
            default:
                SelectionAdapter selectionAdapter = (SelectionAdapter) this.owner;
                selectionAdapter.selectedIndex = this.position;
                // The flag is set together with the index, and the rebind then draws the new
                // selection.
                selectionAdapter.selectionMade = true;
                selectionAdapter.notifyDataSetChanged();
                break;
        }
    }
}
