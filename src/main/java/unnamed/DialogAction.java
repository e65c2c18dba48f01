package unnamed;

import android.app.Dialog;

/**
 * A dialog's close button: each kind is one button that closes its dialog (0 "Voltar"/"Fechar"/
 * "Cancelar" of the app's dialogs, 1 the cancel and close buttons of the EPG and volume dialogs).
 */
public final class DialogAction implements Runnable {
    public final Dialog dialog;
    public final int kind;

    public DialogAction(final Dialog dialog, final int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
