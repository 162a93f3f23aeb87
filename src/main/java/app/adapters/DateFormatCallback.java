package app.adapters;

/** Receives the date/time pattern picked in a DateFormatAdapter. */
public interface DateFormatCallback {
    void onResult(String pattern);
}
