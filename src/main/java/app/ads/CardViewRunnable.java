/*
 * Runnable that hands its CardView to AdManager.slideUpView when run; both branches of the mode
 * switch make the same call, so the mode value changes nothing.
 */
package app.ads;

import androidx.cardview.widget.CardView;

public final class CardViewRunnable implements Runnable {
    public final int mode;
    public final CardView cardView;

    public CardViewRunnable(CardView cardView, int i) {
        mode = i;
        this.cardView = cardView;
    }

    public void run() {
        switch (mode) {
            case 0:
                AdManager.slideUpView(cardView);
                return;
            default:
                AdManager.slideUpView(cardView);
                return;
        }
    }
}
