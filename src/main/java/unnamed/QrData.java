package unnamed;

import com.jalrivik.tv.MainActivity;

/**
 * Kind 12: the splash's status reporter. The panel's long loads report from a worker; the text
 * shows under the splash's progress bar on the main thread.
 */
public final class QrData implements StatusReporter {
    public final int kind;
    public final MainActivity activity;
    public final SplashView splash;
    public final ActivityAction progress;
    public final boolean quiet;

    public QrData(final int kind, final MainActivity activity, final SplashView splash, final ActivityAction progress,
            final boolean quiet) {
        this.kind = kind;
        this.activity = activity;
        this.splash = splash;
        this.progress = progress;
        this.quiet = quiet;
    }

    @Override
    public final void setStatus(final String status) {
        if (quiet) {
            return;
        }
        activity.mainHandler.post(() -> splash.messageView.setText(status));
    }
}
