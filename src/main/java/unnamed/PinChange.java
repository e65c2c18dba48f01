package unnamed;

import com.jalrivik.tv.MainActivity;

import java.util.function.Consumer;

/**
 * "Alterar PIN", after the current PIN was accepted: kind 0 asks for the new PIN, kind 1 takes
 * the typed text and keeps it as the parental PIN when it is four digits.
 */
public final class PinChange implements Runnable, Consumer<String> {
    public final MainActivity activity;
    public final int kind;

    public PinChange(final MainActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        DialogContext.showPinPrompt(activity, "Alterar PIN", "Novo PIN (4 dígitos)", new PinChange(activity, 1));
    }

    @Override
    public void accept(final String pin) {
        if (!pin.matches("[0-9]{4}")) {
            activity.showToast("O PIN deve ter 4 dígitos.");
            return;
        }
        activity.dataRepository.prefs.edit().putString(PinCallback.PREF_KEY, pin).apply();
        activity.showToast("PIN alterado.");
    }
}
