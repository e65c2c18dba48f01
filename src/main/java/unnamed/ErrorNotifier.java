package unnamed;

import android.util.Log;

/** Kind 20: a background load nobody waits for failed (the intro's preload); it is only logged. */
public final class ErrorNotifier implements ResultCallback {
    public final int kind;

    public ErrorNotifier(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(final Object value) {
        Log.w("Intro", "Background load failed: " + ToastHelper.describe((Throwable) value));
    }
}
