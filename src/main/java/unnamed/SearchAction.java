package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

/**
 * Hooks of the search screen: 0 leaving it (the query joins the recent searches), 3 coming back
 * (results again), 4 voice panel opened (starts the speech recognizer, answered in
 * MainActivity.onActivityResult as request 4101), 5 voice panel closed (focus back on the voice
 * key), 6 the query changed (DebouncedWatcher runs it once typing pauses).
 */
public final class SearchAction implements Runnable {
    public final SearchScreen screen;
    public final int kind;

    public SearchAction(final SearchScreen screen, final int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                screen.saveRecent();
                break;
            case 4: {
                final Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                intent.putExtra("android.speech.extra.PROMPT", "Diga o nome do filme ou série");
                try {
                    screen.activity.startActivityForResult(intent, 4101);
                } catch (ActivityNotFoundException e) {
                    screen.activity.showToast("Busca por voz indisponível neste aparelho.");
                }
                screen.voicePanel.hide();
                break;
            }
            case 5:
                ((View) screen.controlKeys.get(0)).requestFocus();
                break;
            default:
                screen.showResults();
                break;
        }
    }
}
