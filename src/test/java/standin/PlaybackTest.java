package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.Tracks;
import androidx.media3.ui.PlayerView;

import com.jalrivik.tv.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Playback jobs, from the opening video to the VOD player, against the IPTV stand-in's streams. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class PlaybackTest {
    private static void steps(final AppDriver app, final String keys) throws Exception {
        for (final String step : keys.split(" ")) app.step(step);
    }

    /** Seconds shown by a "mm:ss" or "-mm:ss" label of the VOD controls. */
    private static int seconds(final CharSequence label) {
        final String[] parts = label.toString().replace("-", "").split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static int elapsed(final AppDriver app) {
        return seconds(((MainActivity) app.activity).playerOverlay.elapsedView.getText());
    }

    private static int remaining(final AppDriver app) {
        return seconds(((MainActivity) app.activity).playerOverlay.remainingView.getText());
    }

    /** The format of the track of this type that plays, or null. */
    private static Format selected(final MainActivity activity, final int type) {
        for (final Tracks.Group group : activity.player.getCurrentTracks().getGroups()) {
            for (int i = 0; i < group.length; i++) {
                if (group.getType() == type && group.isTrackSelected(i)) return group.getTrackFormat(i);
            }
        }
        return null;
    }

    private static View option(final AppDriver app, final int row) {
        return app.window().getDecorView().findViewWithTag("dialog-option-" + row);
    }

    @Test
    public void theOpeningVideoPlaysFromItsAssetAndItsEndShowsTheLogin() throws Exception {
        final AppDriver app = new AppDriver();
        final PlayerView video = app.activity.getWindow().getDecorView().findViewWithTag("opening-video");
        assertNotNull(video);
        assertEquals("asset:///intro.mp4", video.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());

        // No key: the end of the video, well before the 65 s fallback, leads on.
        assertTrue(app.visibleTexts().toString(), app.waitForText("ENTRAR", 15));
    }

    @Test
    public void aMovieFromItsDetailsPlaysPausesSeeksOffersTracksAndResumes() throws Exception {
        final AppDriver app = HomeTest.home();
        final MainActivity activity = (MainActivity) app.activity;
        steps(app, "right right ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Assistir", 10));

        app.step("ok");
        // The label follows a once-a-second refresh, which may step over a given second.
        for (int i = 0; i < 20 && elapsed(app) < 2; i++) app.settle(500);
        assertTrue(app.visibleTexts().toString(), elapsed(app) >= 2);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("2018   |   0h 1min   |   SD"));
        assertEquals(60, elapsed(app) + remaining(app), 1);

        // Play/pause holds the position; ±10 s move it, and both labels follow.
        app.step("key:85");
        final int paused = elapsed(app);
        app.settle(2000);
        assertEquals(paused, elapsed(app));
        app.step("key:90");
        assertEquals(paused + 10, elapsed(app));
        assertEquals(60, elapsed(app) + remaining(app), 1);
        app.step("key:89");
        assertEquals(paused, elapsed(app));
        // The seek bar moves by 10 s a step too.
        steps(app, "down right");
        assertEquals("DefaultTimeBar tag=vod-timeline", app.focused());
        assertEquals(paused + 10, elapsed(app));
        app.step("key:85");
        app.settle(1500);
        assertTrue(elapsed(app) > paused + 10);

        // Left alone while playing, the controls hide; the first OK only brings them back.
        app.settle(7000);
        assertFalse(app.visibleTexts().toString(), app.visibleTexts().contains("Reproduzir/Pausar"));
        app.step("ok");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Reproduzir/Pausar"));
        assertTrue(activity.player.isPlaying());

        // Paused, "Áudio e legendas" → "Áudio" lists the movie's two audio tracks and marks the one that plays (the
        // device's language, English, picks it); the one chosen plays and is marked when the menu opens again.
        steps(app, "key:85 down down right right right ok");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(java.util.List.of("Áudio", "Legendas")));
        app.step("ok");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(java.util.List.of("português   |   1 canais", "inglês   |   1 canais")));
        assertTrue(option(app, 2).isSelected());
        steps(app, "up ok");
        assertEquals("pt", selected(activity, C.TRACK_TYPE_AUDIO).language);
        steps(app, "ok ok");
        assertTrue(option(app, 1).isSelected() && !option(app, 2).isSelected());

        // "Legendas" lists the two subtitle tracks: the one chosen shows its text, "Desativadas" hides it.
        steps(app, "back ok down ok");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(java.util.List.of("Desativadas", "português", "inglês")));
        steps(app, "down down down ok");
        assertEquals("en", selected(activity, C.TRACK_TYPE_TEXT).language);
        assertTrue(activity.playerView.getSubtitleView().isShown());
        assertTrue(activity.player.getCurrentCues().cues.get(0).text.toString().matches("The .*|A blue .*|Landing .*"));
        steps(app, "ok down ok up up ok");
        assertEquals(null, selected(activity, C.TRACK_TYPE_TEXT));
        assertTrue(activity.player.getCurrentCues().cues.isEmpty());

        // "Mais opções" → "Resolução" lists the movie's video track.
        steps(app, "right ok down down ok");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().stream().anyMatch(text -> text.startsWith("90p")));

        // Back closes the menu, hides the controls, then leaves: the position is kept.
        for (int i = 0; i < 4 && !app.visibleTexts().contains("Minha lista"); i++) app.step("back");
        final long saved = activity.dataRepository.history.getPosition(activity.currentItem, activity.dataRepository.sessionKey);
        assertTrue(String.valueOf(saved), saved > paused * 1000L);
        steps(app, "back right right right ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Continuar", 10));

        app.step("ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Horizonte Final", 10));
        assertTrue(elapsed(app) + " after " + saved, elapsed(app) >= saved / 1000);
    }

    @Test
    public void episodesFollowEachOtherToTheEndOfTheListAndAMissingStreamShowsTheError() throws Exception {
        final AppDriver app = HomeTest.home();
        steps(app, "down down down ok right ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("1. Laços de Sangue S01E01", 10));
        steps(app, "down ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Laços de Sangue · T1 E1", 10));

        // At its end the next episode starts by itself ("autoplay" is on by default).
        steps(app, "key:85 key:90 key:90 key:90 key:90 key:90 key:85");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Laços de Sangue · T1 E2", 20));

        for (final String title : new String[] {"T1 E3", "T2 E1", "T2 E2"}) {
            app.step("key:87");
            assertTrue(app.visibleTexts().toString(), app.waitForText("Laços de Sangue · " + title, 5));
        }
        app.step("key:88");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Laços de Sangue · T2 E1", 5));
        steps(app, "key:87 key:87");
        // The last episode's file is not on the server (404).
        assertTrue(app.visibleTexts().toString(), app.waitForText("Laços de Sangue · T2 E3", 5));
        app.settle(2000);
        assertEquals("Não foi possível reproduzir este conteúdo.", ShadowToast.getTextOfLatestToast());

        app.step("key:87");
        assertEquals("Não há outro item nesta lista.", ShadowToast.getTextOfLatestToast());
        // Each episode took the place of the one before: Back hides the controls, then Back shows the series page.
        steps(app, "back back");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Sinopse de Laços de Sangue."));
    }

    @Test
    public void aMovieGoesToAnExternalPlayerWhenSetOrPlaysHereWithItsNextCard() throws Exception {
        final AppDriver app = HomeTest.home();
        ((MainActivity) app.activity).dataRepository.prefs.edit().putBoolean("external", true).commit();

        steps(app, "right left ok");
        final Intent intent = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1:18080/movie/alice/secret/208.mp4", intent.getDataString());
        assertEquals("video/*", intent.getType());

        shadowOf(app.activity.getApplication()).checkActivities(true);
        app.step("ok");
        assertEquals("Player externo não encontrado.", ShadowToast.getTextOfLatestToast());
        assertTrue(app.visibleTexts().contains("Ver agora"));

        // Played here, the next key plays the catalog's next movie (the stand-in's "Sessão 1", a copy
        // of an action movie), and its "Próximo" card offers a related title.
        ((MainActivity) app.activity).dataRepository.prefs.edit().putBoolean("external", false).commit();
        app.step("ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Horizonte Final", 10));
        app.step("key:87");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Sessão 1", 10));
        assertEquals("Sessão 1", ((MainActivity) app.activity).currentItem.name);
        steps(app, "down down left ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("2024   |   0h 1min", 10));
        assertEquals("Operação Limite", ((MainActivity) app.activity).currentItem.name);
    }
}
