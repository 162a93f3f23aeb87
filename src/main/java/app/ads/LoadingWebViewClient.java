/*
 * Shows loading feedback for each page load. On start it shows the progress bar, raises the
 * WebView's render priority, disables contentLayout and starts a LoadingTimer. On finish it hides
 * the progress bar. The timer, not page completion, decides when contentLayout is visible and
 * enabled again, five seconds after the start. Both modes do the same, apart from the mode handed
 * to the timer. Each callback runs its own steps before passing on to the base client.
 */
package app.ads;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public final class LoadingWebViewClient extends BaseWebClient {
    public final int mode;

    public final RelativeLayout contentLayout;
    public final RelativeLayout loadingLayout;
    public final ProgressBar progressBar;
    public final WebView webView;

    public LoadingWebViewClient(AdManager adManager, ProgressBar progressBar, WebView webView, RelativeLayout contentLayout, RelativeLayout loadingLayout, int mode) {
        super(adManager);
        this.mode = mode;
        this.progressBar = progressBar;
        this.webView = webView;
        this.contentLayout = contentLayout;
        this.loadingLayout = loadingLayout;
    }

    public void onPageFinished(WebView webView, String str) {
        switch (mode) {
            case 0:
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(webView, str);
                return;
            default:
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(webView, str);
        }
    }

    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        switch (mode) {
            case 0:
                progressBar.setVisibility(View.VISIBLE);
                // Settings are applied to the WebView given at construction, not the one passed to
                // the callback.
                this.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                contentLayout.setEnabled(false);
                // Each page start makes a fresh timer without cancelling earlier ones, so
                // overlapping timers keep re-showing the loading layout until the last one
                // finishes.
                new LoadingTimer(this, 0).start();
                super.onPageStarted(webView, str, bitmap);
                return;
            default:
                progressBar.setVisibility(View.VISIBLE);
                this.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                contentLayout.setEnabled(false);
                new LoadingTimer(this, 1).start();
                super.onPageStarted(webView, str, bitmap);
        }
    }
}
