/*
 * Closes the given dialog on click and then calls the presenter's requestConsent, the same first
 * two steps ChromeLinkClickListener takes before it opens a link.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final SplashConsentCallback presenter;

    public DialogDismissListener(Dialog dialog, SplashConsentCallback presenter) {
        this.dialog = dialog;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        presenter.requestConsent();
    }
}
