/*
 * Dialog click listener whose onClick ignores both the dialog and the pressed button.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No-op
    }
}
