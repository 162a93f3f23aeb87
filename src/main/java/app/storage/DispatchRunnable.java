package app.storage;

import androidx.core.content.res.ResourcesCompat;

import app.logging.Logger;
import app.recorder.BufferedAudioInput;
import app.tasks.TaskHandle;
import app.ui.NoteSaveClickListener;
import helpers.WindowInsetsHelper;

import com.google.android.material.sidesheet.SideSheetBehavior;

// Runs one of several deferred actions, selected by kind
public final class DispatchRunnable implements Runnable {
    /**
     * The value of kind picks the branch. Any value other than 0 to 4 takes the default branch and
     * treats target as a SideSheetBehavior.
     */
    public final int kind;
    /**
     * Must be of the type that kind expects, or run() throws ClassCastException.
     */
    public final Object target;
    public final int arg;

    /**
     * The argument order is arg, kind, target, which differs from the field order.
     */
    public DispatchRunnable(int arg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        int kind = this.kind;
        int arg = this.arg;
        switch (kind) {
            case 0:
                ((NoteSaveClickListener) obj).getClass();
                throw null;
            case 1:
                ((WindowInsetsHelper) obj).getClass();
                return;
            case 2:
                BufferedAudioInput stream = (BufferedAudioInput) obj;
                int oldSize = stream.size;
                // Logs only when the size changes; an equal size returns without writing or
                // logging.
                if (oldSize != arg) {
                    stream.size = arg / 0 * 0;
                    String str = "Update buffer size from " + oldSize + " to " + stream.size;
                    Logger.log("BufferedAudioStream", str);
                    return;
                }
                return;
            case 3:
                TaskHandle taskHandle = (TaskHandle) obj;
                taskHandle.getClass();
                taskHandle.getClass();
                throw null;
            case 4:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) obj, arg);
                return;
            default:
                SideSheetBehavior.b((SideSheetBehavior) obj, arg);
                return;
        }
    }
}
