package unnamed;

import com.jalrivik.tv.MainActivity;

import java.util.function.Consumer;

/**
 * Checks the parental PIN typed in the prompt. The right PIN runs the action and leaves
 * restricted content open for UNLOCK_MS; three wrong ones in a row lock the prompt for a minute.
 */
public final class PinCallback implements Consumer<String> {
    /** Where the PIN is kept in the panel's preferences, and the PIN until one is set. */
    public static final String PREF_KEY = "parental_pin";
    public static final String DEFAULT_PIN = "0000";
    public static final long UNLOCK_MS = 10 * 60 * 1000L;
    public static final int MAX_TRIES = 3;

    public final MainActivity activity;
    public final Runnable action;

    public PinCallback(final MainActivity activity, final Runnable action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void accept(final String pin) {
        final String expected = activity.dataRepository.prefs.getString(PREF_KEY, DEFAULT_PIN);
        if (expected.equals(pin)) {
            activity.retryCount = 0;
            activity.parentalUnlockTime = System.currentTimeMillis() + UNLOCK_MS;
            action.run();
            return;
        }
        activity.retryCount++;
        if (activity.retryCount >= MAX_TRIES) {
            activity.retryCount = 0;
            activity.pinLockoutUntil = System.currentTimeMillis() + 60_000L;
            activity.showToast("Aguarde um minuto antes de tentar o PIN novamente.");
            return;
        }
        activity.showToast("PIN incorreto.");
    }
}
