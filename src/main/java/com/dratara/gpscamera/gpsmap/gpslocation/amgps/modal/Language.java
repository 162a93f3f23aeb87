/*
 * Holds a display name and a locale code. The one-argument constructor stores "" as the code, so
 * rows built that way return an empty string rather than null from getLang_code.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal;

/**
 * One row of a name list: a language (with its locale code) or, on the onboarding lists, a country
 * or language name alone.
 */
public class Language {
    private final String language;
    private final String lang_code;

    public Language(String language) {
        this(language, "");
    }

    public Language(String language, String lang_code) {
        this.language = language;
        this.lang_code = lang_code;
    }

    public String getLanguage() {
        return language;
    }

    public String getLang_code() {
        return lang_code;
    }
}
