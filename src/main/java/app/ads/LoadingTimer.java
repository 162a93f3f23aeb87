/*
 * Five-second timer that keeps a loading layout over the page for a LoadingWebViewClient and then
 * swaps back to the content. Each one-second tick shows loadingLayout and hides contentLayout. At
 * the end, loadingLayout is hidden and contentLayout is shown and enabled again. Both modes act
 * the same. host is typed BaseWebClient, but every branch casts it to LoadingWebViewClient, so it
 * must be one.
 */
package app.ads;

import android.os.CountDownTimer;
import android.view.View;

public final class LoadingTimer extends CountDownTimer {
    public final int mode;
    public final BaseWebClient host;

    public LoadingTimer(BaseWebClient webViewClient, int i) {
        super(5000, 1000);
        mode = i;
        host = webViewClient;
    }

    public void onFinish() {
        switch (mode) {
            case 0:
                ((LoadingWebViewClient) host).loadingLayout.setVisibility(View.GONE);
                ((LoadingWebViewClient) host).contentLayout.setVisibility(View.VISIBLE);
                ((LoadingWebViewClient) host).contentLayout.setEnabled(true);
                return;
            default:
                ((LoadingWebViewClient) host).loadingLayout.setVisibility(View.GONE);
                ((LoadingWebViewClient) host).contentLayout.setVisibility(View.VISIBLE);
                ((LoadingWebViewClient) host).contentLayout.setEnabled(true);
        }
    }

    public void onTick(long j) {
        switch (mode) {
            case 0:
                ((LoadingWebViewClient) host).loadingLayout.setVisibility(View.VISIBLE);
                ((LoadingWebViewClient) host).contentLayout.setVisibility(View.GONE);
                return;
            default:
                ((LoadingWebViewClient) host).loadingLayout.setVisibility(View.VISIBLE);
                ((LoadingWebViewClient) host).contentLayout.setVisibility(View.GONE);
        }
    }
}
