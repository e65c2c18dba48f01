package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.jalrivik.tv.MainActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Menu entries of the settings sections and three hooks of the VOD controls, chosen by the
 * owner's type and {@code kind}.
 * <p>
 * Settings ({@link SettingsPage}): 0-3 the "Ajuda" entries (open the Player, Categorias,
 * Aparência and Sistema sections), 10 and 11 the Player section's entries (Qualidade de vídeo,
 * Áudio e legendas), 4 log out, 5 refresh the catalogs, 6 and 9 clear the cache, 7 about, 8 change
 * access, 12 change the parental PIN, 13 device type, 14 language, 15 the system's network
 * settings.
 * <p>
 * VOD controls: 7 a centre button's click (runs {@code target} and refreshes the controls), 8 the
 * dismissal of the controls' dialog {@code target}, 9 "Áudio e legendas" (a choice between the
 * audio and subtitle lists).
 */
public final class ActionListener implements Runnable {
    /** Languages of "Idioma / Language / Idioma", as stored in the "language" preference. */
    public static final String[] LANGUAGES = {"pt", "en", "es"};
    public static final String[] LANGUAGE_LABELS = {"Português", "English", "Español"};
    /** Device types of "Tipo de dispositivo", as stored in the "device_type" preference. */
    public static final String[] DEVICE_TYPES = {"tv", "mobile"};
    public static final String[] DEVICE_TYPE_LABELS = {"TV / TV Box", "Celular ou tablet"};

    public final Object owner;
    public final Object target;
    public final int kind;

    public ActionListener(final SettingsPage page, final int kind) {
        this(page, null, kind);
    }

    public ActionListener(final VodControls controls, final Object target, final int kind) {
        this((Object) controls, target, kind);
    }

    private ActionListener(final Object owner, final Object target, final int kind) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (owner instanceof VodControls) {
            runControls((VodControls) owner);
        } else {
            runSettings((SettingsPage) owner);
        }
    }

    public void runControls(final VodControls controls) {
        if (kind == 7) {
            controls.resetIdleTimer();
            ((Runnable) target).run();
            controls.refreshUi();
        } else if (kind == 8) {
            // A dialog that another one has replaced leaves the newer one alone.
            if (controls.popup == target) {
                controls.popup = null;
            }
            controls.show();
        } else {
            final ArrayList<Runnable> tasks = new ArrayList<>();
            tasks.add(new ActionRunnable(controls, 5));
            tasks.add(new ActionRunnable(controls, 6));
            controls.popup = DialogContext.showChoices((MainActivity) target, "Áudio e legendas", new String[] {"Áudio", "Legendas"}, "subtitles", 0, new ChoiceCallback(1, tasks));
            controls.popup.onDismiss = new ActionListener(controls, controls.popup, 8);
        }
    }

    public void runSettings(final SettingsPage page) {
        final MainActivity activity = page.activity;
        final PanelClient session = page.session;
        switch (kind) {
            case 0:
                page.showSection(1);
                return;
            case 1:
                page.showSection(2);
                return;
            case 2:
                page.showSection(4);
                return;
            case 3:
                page.showSection(5);
                return;
            case 10:
                page.showSection(6);
                return;
            case 11:
                page.showSection(7);
                return;
            case 4:
                // The stored account goes; the login screen starts a new one.
                session.prefs.edit().remove("credentials").apply();
                activity.showLogin("");
                return;
            case 5:
                // MainActivityTask 16 refreshes off the main thread and clears the flag when done.
                session.refreshing = true;
                session.workerPool.execute(new MainActivityTask(activity, 16));
                activity.showToast("Atualizando conteúdo…");
                return;
            case 6:
            case 9:
                clearCache(activity, session);
                activity.showToast("Cache limpo.");
                return;
            case 7: {
                String version = "?";
                try {
                    version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                } catch (final PackageManager.NameNotFoundException ignored) {
                    // The version stays "?", as in the player's user agent.
                }
                DialogContext.showMessage(activity, "Sobre", "Versão " + version + "\nID do dispositivo: " + session.getFriendlyDeviceId());
                return;
            }
            case 8:
                // The stored account is kept until another one signs in.
                activity.showLogin("");
                return;
            case 12:
                activity.requireParentalPin(new PinChange(activity, 0));
                return;
            case 13:
                showPreferenceChoice(page, "Tipo de dispositivo", "device_type", DEVICE_TYPES, DEVICE_TYPE_LABELS, "tv");
                return;
            case 14:
                showPreferenceChoice(page, "Idioma / Language / Idioma", "language", LANGUAGES, LANGUAGE_LABELS, "pt");
                return;
            default:
                try {
                    activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                } catch (final ActivityNotFoundException e) {
                    try {
                        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    } catch (final ActivityNotFoundException none) {
                        activity.showToast("Configurações de rede indisponíveis neste aparelho.");
                    }
                }
        }
    }

    /**
     * A choice of values for a string preference, the stored one focused; choosing stores it and
     * rebuilds the section so its texts follow (the language, say).
     */
    public static void showPreferenceChoice(final SettingsPage page, final String title, final String key, final String[] values,
            final String[] labels, final String defaultValue) {
        final String current = page.session.prefs.getString(key, defaultValue);
        int focused = 0;
        final ArrayList<Runnable> tasks = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(current)) {
                focused = i;
            }
            tasks.add(new PreferenceWrite(page, key, values[i]));
        }
        DialogContext.showChoices(page.activity, title, labels, "palette", focused, new ChoiceCallback(0, tasks));
    }

    /** Empties the image memory cache, the saved home snapshot and the app's cache directory. */
    public static void clearCache(final MainActivity activity, final PanelClient session) {
        if (com.bumptech.glide.Glide.glide != null) {
            com.bumptech.glide.Glide.glide.memoryCache.evictAll();
        }
        session.prefs.edit().remove("home_startup_snapshot_v3").apply();
        deleteContents(activity.getCacheDir());
    }

    public static void deleteContents(final File dir) {
        final File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (final File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
