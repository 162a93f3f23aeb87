/*
 * Back-press callback that is enabled from construction and passes every back press to the given
 * BackAction. If backAction is null, the press is still consumed and nothing happens.
 */
package app.callbacks;

import androidx.activity.OnBackPressedCallback;

import interfaces.BackAction;

public final class BackPressCallback extends OnBackPressedCallback {
    public final BackAction backAction;
    /**
     * Only selects a switch branch; each branch makes the same null-checked call, so its value
     * does not change the outcome.
     */
    public final int index;

    public BackPressCallback(BackAction backAction, int index) {
        // Passing true enables the callback at once, so after registration it intercepts back
        // presses before the activity's default handling.
        super(true);
        this.index = index;
        this.backAction = backAction;
    }

    @Override
    public void handleOnBackPressed() {
        switch (index) {
            case 0:
                // With a null backAction the press does nothing, and the activity does not close,
                // because an enabled callback consumes the event.
                if (backAction != null) {
                    backAction.handleBack();
                }
                break;
            case 1:
                if (backAction != null) {
                    backAction.handleBack();
                }
                break;
            case 2:
                if (backAction != null) {
                    backAction.handleBack();
                }
                break;
            case 3:
                if (backAction != null) {
                    backAction.handleBack();
                }
                break;
            case 4:
                if (backAction != null) {
                    backAction.handleBack();
                }
                break;
            case 5:
                if (backAction != null) {
                    backAction.handleBack();
                }
                break;
            case 6:
                if (backAction != null) {
                    backAction.handleBack();
                }
                break;
            default:
                if (backAction != null) {
                    backAction.handleBack();
                }
                break;
        }
    }
}
