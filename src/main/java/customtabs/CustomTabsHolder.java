/*
 * Wraps the built intent. Each launchUrl call sets the intent's data to the link and starts it
 * from the given context, reusing one intent for every call.
 */
package customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** A built browser-tab intent; launchUrl opens a link with it. */
public final class CustomTabsHolder {
    public final Intent intent;

    public CustomTabsHolder(Intent intent) {
        this.intent = intent;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent);
    }
}
