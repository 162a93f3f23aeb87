/*
 * Pairs a numeric id with a date/time pattern string. Both fields are public, set by the
 * constructor and read through plain getters, with no validation.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal;

/**
 * One date/time pattern of the editors' format list: an id (1 to 33, display order) and a
 * SimpleDateFormat pattern.
 */
public class DateTimeFormat {
    public int id;
    public String format;

    public DateTimeFormat(int id, String format) {
        this.id = id;
        this.format = format;
    }

    public int getId() {
        return id;
    }

    public String getFormat() {
        return format;
    }
}
