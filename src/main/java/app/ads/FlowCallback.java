/*
 * Contract the splash implements so the ad config step can choose what the splash shows next.
 */
package app.ads;

/** The splash steps that follow the ad config: update, redirect, consent and retry. */
public interface FlowCallback {
    void showUpdateDialog(String url);

    void onFailure(String error);

    void requestConsent();

    void onDismissed();
}
