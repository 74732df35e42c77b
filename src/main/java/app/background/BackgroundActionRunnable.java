/*
 * Runnable that carries one pause or unpause of the listener's background handler, with the choice
 * fixed at construction by action.
 */
package app.background;

public final class BackgroundActionRunnable implements Runnable {
    // 0 resumes the handler's actions, any other value pauses them.
    public final int action;
    public final AppBackgroundListener listener;

    public BackgroundActionRunnable(AppBackgroundListener appBackgroundListener, int i) {
        this.action = i;
        this.listener = appBackgroundListener;
    }

    @Override
    public final void run() {
        int i = this.action;
        AppBackgroundListener appBackgroundListener = this.listener;
        switch (i) {
            case 0:
                appBackgroundListener.backgroundHandler.unpauseAction();
                return;
            default:
                // Every value except 0 pauses, so an unexpected action pauses rather than resumes.
                appBackgroundListener.backgroundHandler.pauseAction();
                return;
        }
    }
}
