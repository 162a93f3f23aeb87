/*
 * Click listener for rows whose behaviour depends on mode. Only mode 1 acts: it stores the row's
 * language code and then calls recreate, so the activity is built again after the new setting is
 * saved.
 */
package app.callbacks;

import android.view.View;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Language;

import app.prefs.PrefsHelper;

/**
 * The app's row click listener; mode tells which: 1 a language row's checkbox (owner the
 * MediaLanguageAdapter, item the row's Language) saves that language and reopens the screen in it.
 */
public final class LanguageRowClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object item;

    public LanguageRowClickListener(int mode, Object owner, Object item) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 1:
                MediaLanguageAdapter adapter = (MediaLanguageAdapter) owner;
                // The language code, not the display name, is stored under "language"; any other
                // mode leaves the click without effect.
                PrefsHelper.putString(adapter.context, "language", ((Language) item).getLang_code());
                adapter.notifyDataSetChanged();
                // recreate destroys and rebuilds the activity, which is why the code is saved
                // before this call.
                adapter.context.recreate();
                break;
            default:
                break;
        }
    }
}
