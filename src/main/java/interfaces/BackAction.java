/*
 * Single-method callback that lets each screen supply its own back behaviour.
 */
package interfaces;

/** A screen's own back step, run by BackPressCallback when the system back is pressed. */
public interface BackAction {
    void handleBack();
}
