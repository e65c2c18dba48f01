package unnamed;

import android.app.AlertDialog;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Settings actions on one content type. Kind 0 clears the account's watch history of that type
 * ("movie" or "episode"); kind 1 lets the user pick which of its categories ("live", "movie" or
 * "series") to hide, saved as the string set "hidden_" + type.
 */
public final class CategoryListener implements Runnable {
    public final SettingsPage page;
    public final String type;
    public final int kind;

    public CategoryListener(final SettingsPage page, final String type, final int kind) {
        this.page = page;
        this.type = type;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final PanelClient session = page.session;
        if (kind == 0) {
            session.history.clearHistory(session.sessionKey, type);
            page.activity.showToast(type.equals("movie") ? "Histórico de filmes limpo." : "Histórico de séries limpo.");
            return;
        }
        final List<CategoryItem> categories = session.categories.getOrDefault(type, Collections.emptyList());
        if (categories.isEmpty()) {
            page.activity.showToast("Nenhuma categoria disponível.");
            return;
        }
        final String key = "hidden_" + type;
        final Set<String> hidden = new HashSet<>(session.prefs.getStringSet(key, Collections.emptySet()));
        final String[] names = new String[categories.size()];
        final boolean[] checked = new boolean[categories.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = categories.get(i).name;
            checked[i] = hidden.contains(categories.get(i).id);
        }
        // Each tick is saved at once, so closing the dialog with Back keeps the choices.
        new AlertDialog.Builder(page.activity)
                .setTitle("Ocultar categorias")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> {
                    if (isChecked) hidden.add(categories.get(which).id); else hidden.remove(categories.get(which).id);
                    session.prefs.edit().putStringSet(key, new HashSet<>(hidden)).apply();
                })
                .setPositiveButton("OK", null)
                .show();
    }
}
