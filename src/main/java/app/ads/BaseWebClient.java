/*
 * Base WebViewClient that only carries its AdManager; all page handling is inherited unchanged.
 */
package app.ads;

import android.webkit.WebViewClient;

/** WebView client of the in-house ad pages; owner is the AdManager that shows them. */
public class BaseWebClient extends WebViewClient {
    public final AdManager owner;

    public BaseWebClient(AdManager adManager) {
        owner = adManager;
    }
}
