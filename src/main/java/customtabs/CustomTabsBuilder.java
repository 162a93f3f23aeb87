/*
 * Accumulates Custom Tabs extras on a single VIEW intent through chained setters, then passes that
 * same intent to CustomTabsHolder in build. The intent is passed by reference, not copied, so
 * setter calls made after build also change the holder's intent.
 */
package customtabs;

import android.content.Intent;
import android.os.Bundle;

/**
 * Builds the intent that opens a link in a browser tab (the Custom Tabs protocol): a VIEW intent
 * with the session and toolbar extras a tab-capable browser reads.
 */
public final class CustomTabsBuilder {
    public static final String EXTRA_SESSION = "android.support.customtabs.extra.SESSION";
    public static final String EXTRA_TOOLBAR_COLOR = "android.support.customtabs.extra.TOOLBAR_COLOR";
    public static final String EXTRA_TITLE_VISIBILITY = "android.support.customtabs.extra.TITLE_VISIBILITY";

    private final Intent intent = new Intent(Intent.ACTION_VIEW);

    public CustomTabsBuilder() {
        // A tab without a session still needs the session extra, as a null binder.
        Bundle bundle = new Bundle();
        // putExtras copies the bundle's entries into the intent, so the session key is present
        // with a null value.
        bundle.putBinder(EXTRA_SESSION, null);
        intent.putExtras(bundle);
    }

    public CustomTabsBuilder setToolbarColor(int color) {
        intent.putExtra(EXTRA_TOOLBAR_COLOR, color);
        return this;
    }

    /** Shows the page title in the toolbar. */
    public CustomTabsBuilder showTitle() {
        intent.putExtra(EXTRA_TITLE_VISIBILITY, 1);
        return this;
    }

    public CustomTabsBuilder applyDefaultOptions() {
        // The defaults are only the visible title; the toolbar colour stays unset unless
        // setToolbarColor is called.
        return showTitle();
    }

    public CustomTabsHolder build() {
        return new CustomTabsHolder(intent);
    }
}
