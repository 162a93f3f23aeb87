/*
 * Lists the selectable app languages in a vertical RecyclerView through MediaLanguageAdapter in
 * mode 1, with an optional native banner ad above the list. A system back press leaves through
 * handleBack to SettingActivity and finishes this screen, so it never returns to whatever launched
 * it. The screen inflates in the saved language, which LocaleHelper applies before setContentView.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Language;

import interfaces.BackAction;

import app.callbacks.BackPressCallback;
import app.callbacks.DialogCloseClickListener;
import app.callbacks.MediaLanguageAdapter;

import helpers.LocaleHelper;

import java.util.ArrayList;

import app.ads.AdManager;

public class LanguageActivity extends AppCompatActivity implements BackAction {
    /**
     * Raw list of Language entries; the order in which they are added is the order shown, and the
     * adapter receives this same list object.
     */
    public final ArrayList languages = new ArrayList();
    public RecyclerView languageList;

    @Override
    public final void handleBack() {
        openSettings();
    }

    /**
     * Starts a new SettingActivity and finishes this one, so pressing back from settings does not
     * reopen the language list.
     */
    public final void openSettings() {
        startActivity(new Intent(this, SettingActivity.class));
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.applyLocale(this, LocaleHelper.getLanguageCode(this));
        setContentView(R.layout.activity_language);
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 1));
        // The banner shows only while nativeBannerAlter is below 3, a lower limit than
        // GenderActivity's 4.
        if (AdManager.nativeBannerAlter < 3) {
            AdManager.getInstance(this).showNativeAdFlow(findViewById(R.id.rl_native_bannner_ad), findViewById(R.id.tv_native_banner_ad), AdManager.admobNativeBannerId, AdManager.facebookNativeBannerId);
        }
        languageList = findViewById(R.id.rv_language);

        findViewById(R.id.iv_arrow_back).setOnClickListener(new DialogCloseClickListener(this, 0));

        // Each entry pairs a display label, made of the English name and the native name, with a
        // two-letter language code; there are 38 entries, with English first.
        languages.add(new Language("English (English)", "en"));
        languages.add(new Language("Hindi (हिंदी)", "hi"));
        languages.add(new Language("Afrikaans (Afrikaans)", "af"));
        languages.add(new Language("Assamese (অসমীয়া)", "as"));
        languages.add(new Language("Albanian (shqiptare)", "sq"));
        languages.add(new Language("Armenian (հայերեն)", "hy"));
        languages.add(new Language("Gujarati (ગુજરાતી)", "gu"));
        languages.add(new Language("Bengali ( বাংলা)", "bn"));
        languages.add(new Language("Bulgarian (български)", "bg"));
        languages.add(new Language("Arabic (عربي)", "ar"));
        languages.add(new Language("Chinese (中国人)", "zh"));
        languages.add(new Language("Dutch (Nederlands)", "nl"));
        languages.add(new Language("French (Français)", "fr"));
        languages.add(new Language("German (Deutsch)", "de"));
        languages.add(new Language("Georgian (ქართული)", "ka"));
        languages.add(new Language("Greek (Ελληνικά)", "el"));
        // Indonesian uses "in", the older ISO 639 code that java.util.Locale has long used for
        // Indonesian, rather than "id".
        languages.add(new Language("Indonesian (bahasa Indonesia)", "in"));
        languages.add(new Language("Italian (Italiana)", "it"));
        languages.add(new Language("Japanese (日本語)", "ja"));
        languages.add(new Language("Kannada (ಕನ್ನಡ)", "kn"));
        languages.add(new Language("Korean (한국인)", "ko"));
        languages.add(new Language("Kyrgyz (кыргыз)", "ky"));
        languages.add(new Language("Malayalam (മലയാളം)", "ml"));
        languages.add(new Language("Mongolian (Монгол)", "mn"));
        languages.add(new Language("Nepali (नेपाली)", "ne"));
        languages.add(new Language("Odia (ଓଡିଆ)", "or"));
        languages.add(new Language("Portuguese (Português)", "pt"));
        languages.add(new Language("Punjabi (ਪੰਜਾਬੀ)", "pa"));
        languages.add(new Language("Romanian (Română)", "ro"));
        languages.add(new Language("Russian (Русский)", "ru"));
        languages.add(new Language("Sindhi (سنڌي)", "sd"));
        languages.add(new Language("Spanish (Española)", "es"));
        languages.add(new Language("Tamil (தமிழ்)", "ta"));
        languages.add(new Language("Telugu (తెలుగు)", "te"));
        languages.add(new Language("Thai (แบบไทย)", "th"));
        languages.add(new Language("Turkish (Türkçe)", "tr"));
        languages.add(new Language("Urdu (اردو)", "ur"));
        languages.add(new Language("Ukrainian (українська)", "uk"));

        // LinearLayoutManager defaults to a vertical, top-to-bottom list.
        languageList.setLayoutManager(new LinearLayoutManager(this));

        // The same adapter class backs the gallery pager with mode 0 and a File list; here it gets
        // mode 1 and the Language list.
        MediaLanguageAdapter languageAdapter = new MediaLanguageAdapter(this, languages, 1);
        languageList.setAdapter(languageAdapter);
    }
}
