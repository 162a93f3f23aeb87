/*
 * Single-method hook that lets ad code resume the caller's flow afterwards.
 */
package app.ads;

/** Called once when an ad step is over (shown and closed, skipped or failed). */
public interface AdCallback {
    void onComplete();
}
