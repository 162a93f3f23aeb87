/*
 * Shows a fixed, localized list of country names in a RecyclerView and, when a shared ad counter
 * is low enough, a banner ad above it. onCreate applies the stored locale, inflates the layout,
 * fills the list and hands it to SelectionAdapter tagged "country". The back key never leaves this
 * screen directly and opens ExitActivity instead.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Language;

import app.adapters.SelectionAdapter;

import helpers.LocaleHelper;

import java.util.ArrayList;

import app.ads.AdManager;

public class SelCountryActivity extends AppCompatActivity {

    public RecyclerView countryList;
    public CardView nextCard;
    public final ArrayList countries = new ArrayList();

    @Override
    public final void onBackPressed() {
        startActivity(new Intent(this, ExitActivity.class));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs before setContentView and the getString calls below, so the layout and the country
        // labels are resolved on a context that already has the stored language code applied.
        LocaleHelper.applyLocale(this, LocaleHelper.getLanguageCode(this));
        setContentView(R.layout.activity_sel_country);
        // The banner shows only while the shared counter is below 4. For example, 3 shows it and 4
        // skips it; the language screen uses the lower limit of 3.
        if (AdManager.nativeAlter < 4) {
            AdManager.getInstance(this).showBannerAd(findViewById(R.id.rl_native_ad), findViewById(R.id.tv_native_ad), AdManager.admobNativeId, AdManager.facebookNativeId);
        }
        countryList = findViewById(R.id.rv_country);
        nextCard = findViewById(R.id.cv_next);
        // Insertion order is display order, and "other" is added last so it sits at the bottom of
        // the 16 entries.
        countries.add(new Language(getString(R.string.india)));
        countries.add(new Language(getString(R.string.united_states)));
        countries.add(new Language(getString(R.string.france)));
        countries.add(new Language(getString(R.string.germany)));
        countries.add(new Language(getString(R.string.indonesia)));
        countries.add(new Language(getString(R.string.italy)));
        countries.add(new Language(getString(R.string.japan)));
        countries.add(new Language(getString(R.string.korea)));
        countries.add(new Language(getString(R.string.portugal)));
        countries.add(new Language(getString(R.string.russia)));
        countries.add(new Language(getString(R.string.spain)));
        countries.add(new Language(getString(R.string.england)));
        countries.add(new Language(getString(R.string.south_africa)));
        countries.add(new Language(getString(R.string.new_zealand)));
        countries.add(new Language(getString(R.string.australia)));
        countries.add(new Language(getString(R.string.other)));
        countryList.setLayoutManager(new LinearLayoutManager(this));
        // The "country" tag is the only argument that differs from the language screen's adapter,
        // so it is what lets SelectionAdapter tell the two lists apart.
        countryList.setAdapter(new SelectionAdapter(this, countries, "country"));

    }
}
