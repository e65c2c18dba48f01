package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;

import androidx.media3.common.TrackSelectionParameters;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.tv.MainActivity;

import unnamed.HomeBinding;
import unnamed.MediaItem;
import unnamed.PanelClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The settings jobs, from the opening video on: the hub, its sections and their effects. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class SettingsTest {
    private static void keys(final AppDriver app, final String steps) throws Exception {
        for (final String step : steps.split(" ")) app.step(step);
    }

    /** From home's first menu tile to the last, "Perfil": the settings hub. */
    private static void openHub(final AppDriver app) throws Exception {
        keys(app, "down down down down down down down down down down down down down ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("ID: ", 5));
    }

    private static void assertShows(final AppDriver app, final String... texts) {
        for (final String text : texts) {
            assertTrue(text + " in " + app.visibleTexts() + " focus " + app.focused(), app.visibleTexts().contains(text));
        }
    }

    /** The titles of home's rows. */
    private static List<String> homeTitles(final AppDriver app) {
        final List<String> names = new ArrayList<>();
        for (final String tag : new String[] {"home-recent", "home-series", "home-kids", "home-top-movies"}) {
            final RecyclerView list = app.activity.getWindow().getDecorView().findViewWithTag(tag);
            for (final MediaItem item : ((HomeBinding) list.getAdapter()).row.items) names.add(item.name);
        }
        return names;
    }

    /** From home's last menu tile, "Perfil", up to "Filmes": the movie catalog. */
    private static void openMovies(final AppDriver app) throws Exception {
        keys(app, "up up up up up up up up up up up ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Todos os filmes", 10));
    }

    /** Back on home the profile tile keeps the focus: up the menu to "Início", then the hero's "Ver agora". */
    private static void watchHero(final AppDriver app) throws Exception {
        keys(app, "up up up up up up up up up up up up up right left");
        assertEquals("Button \"Ver agora\" tag=home-watch", app.focused());
        app.step("ok");
    }

    private static MainActivity main(final AppDriver app) {
        return (MainActivity) app.activity;
    }

    @Test
    public void theHubNamesTheAccountAndItsTilesOpenTheirSectionsTheRestartAndThePlaylist() throws Exception {
        final AppDriver app = HomeTest.home();
        openHub(app);
        final String id = main(app).dataRepository.getFriendlyDeviceId();
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().get(0).startsWith("ID: " + id + "   |   Expira em: 01/01/2030   "));
        assertShows(app, "Gerenciar Playlist", "Atualizar Conteúdo", "Controle Parental", "Aparência", "Configurações do Player",
                "Rede e Conexão", "Informações do Dispositivo", "Reiniciar Aplicativo");

        // Network: the server's name, and the system's network settings (the other tiles' sections: the tests below).
        keys(app, "down right ok");
        assertShows(app, "Servidor: Servidor Principal");
        keys(app, "right ok");
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app.activity).getNextStartedActivity().getAction());

        // The account: user, status, expiry, server and device; "Limpar cache".
        keys(app, "back down down right right ok");
        assertShows(app, "Sua conta", "Usuário:    alice", "Status:     Active", "Validade:   01/01/2030",
                "Servidor:   Servidor Principal", "ID do dispositivo:   " + id);
        final File cached = new File(app.activity.getCacheDir(), "poster.png");
        Files.write(cached.toPath(), new byte[] {1});
        keys(app, "right down down ok");
        assertEquals("Cache limpo.", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        // Appearance, "Idioma / Language / Idioma": English, then Español.
        keys(app, "back right right right right ok");
        assertShows(app, "Relógio de 12 horas");
        keys(app, "down down right down down ok down ok");
        assertShows(app, "12-hour clock");
        keys(app, "down down right down down ok down ok");
        assertShows(app, "Reloj de 12 horas");

        // "Reiniciar Aplicativo": a new activity from the opening video, back on home with the stored account.
        final Activity before = app.activity;
        keys(app, "back down down right right right ok wait:1");
        assertNotSame(before, app.activity);
        assertTrue(app.visibleTexts().toString(), app.waitForText("Top 10 filmes", 20));

        // "Gerenciar Playlist": the stand-in's M3U list replaces the account's lists.
        final String list = "http://127.0.0.1:18080/get.php?username=alice&password=secret&type=m3u_plus";
        openHub(app);
        keys(app, "ok text:" + list + " down ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Top 10 filmes", 20));
        assertEquals(list, main(app).dataRepository.m3uUrl);
        assertTrue(main(app).dataRepository.catalogs.get("live").stream().anyMatch(item -> item.name.equals("Canal Notícias 24h")));
    }

    @Test
    public void playerChoicesAreKeptAndShapeTheNextPlayback() throws Exception {
        final AppDriver app = HomeTest.home();
        openHub(app);
        // Player: subtitles off, then quality "Média" and data "Econômico".
        keys(app, "down ok down down right down down ok down ok right down down ok down down ok");
        keys(app, "back down down ok");
        final CheckBox subtitles = (CheckBox) app.activity.getWindow().getDecorView().findViewWithTag("setting-subtitles");
        assertFalse(subtitles.isChecked());

        keys(app, "back back");
        watchHero(app);
        app.step("wait:3");
        final TrackSelectionParameters params = main(app).player.getTrackSelectionParameters();
        assertEquals(720, params.maxVideoHeight);
        assertEquals(1000000, params.maxVideoBitrate);
        assertTrue(params.disabledTrackTypes.contains(3));

        // The external player takes the next title.
        app.step("relaunch");
        assertTrue(app.waitForText("Top 10 filmes", 20));
        openHub(app);
        keys(app, "down ok down down right ok back back");
        watchHero(app);
        final Intent external = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("video/*", external.getType());

        // System: a title added to the server's data comes with "Atualizar conteúdo"; the movie
        // played above leaves "Continuar assistindo" with "Limpar histórico de filmes".
        app.step("relaunch");
        assertTrue(app.waitForText("Top 10 filmes", 20));
        final PanelClient session = main(app).dataRepository;
        assertEquals("Horizonte Final", session.history.queryItems(session.sessionKey, "movie", false).get(0).name);
        openHub(app);
        keys(app, "right ok");
        final Path data = StandInServers.DATA.resolve("iptv.json");
        final String original = new String(Files.readAllBytes(data), StandardCharsets.UTF_8);
        try {
            final JSONObject json = new JSONObject(original);
            final JSONArray movies = json.getJSONArray("movie");
            movies.put(new JSONObject(movies.getJSONObject(0).toString()).put("stream_id", 209).put("name", "Estreia Nova"));
            Files.write(data, json.toString().getBytes(StandardCharsets.UTF_8));
            keys(app, "down down right down ok");
            assertEquals("Atualizando conteúdo…", ShadowToast.getTextOfLatestToast());
            for (int i = 0; i < 20 && session.refreshing; i++) app.settle(500);
        } finally {
            Files.write(data, original.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(session.catalogs.get("movie").stream().anyMatch(item -> item.name.equals("Estreia Nova")));
        keys(app, "down down ok");
        assertEquals("Histórico de filmes limpo.", ShadowToast.getTextOfLatestToast());
        assertTrue(session.history.queryItems(session.sessionKey, "movie", false).isEmpty());
    }

    @Test
    public void aNewPinGuardsTheAdultChannelAndWrongOnesLockForAMinute() throws Exception {
        final AppDriver app = HomeTest.home();
        openHub(app);
        // "Alterar PIN" asks for the current PIN (none set: 0000), then takes the new one.
        keys(app, "right right ok right ok text:0000 down ok text:1234 down ok");
        assertEquals("PIN alterado.", ShadowToast.getTextOfLatestToast());

        // TV ao vivo, "Canal Adulto" (the stand-in's "Adultos"): wrong PINs refuse, the third locks.
        app.step("relaunch");
        assertTrue(app.waitForText("Top 10 filmes", 20));
        keys(app, "down ok wait:2 down down right down ok");
        assertShows(app, "[PIN parental]");
        keys(app, "text:0000 down ok");
        assertEquals("PIN incorreto.", ShadowToast.getTextOfLatestToast());
        keys(app, "ok text:0000 down ok ok text:0000 down ok");
        assertEquals("Aguarde um minuto antes de tentar o PIN novamente.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        app.step("ok");
        assertEquals("Aguarde um minuto antes de tentar o PIN novamente.", ShadowToast.getTextOfLatestToast());
        assertFalse(app.visibleTexts().contains("[PIN parental]"));
        assertTrue(main(app).currentItem == null || !main(app).currentItem.id.equals("104"));

        // The right PIN plays it.
        app.step("relaunch");
        assertTrue(app.waitForText("Top 10 filmes", 20));
        keys(app, "down ok wait:2 down down right down ok text:1234 down ok wait:2");
        assertEquals("104", main(app).currentItem.id);
    }

    @Test
    public void helpTopicsOpenTheirSectionsHiddenCategoriesLeaveHomeAndCatalogAndLogOutShowsTheLogin() throws Exception {
        final AppDriver app = HomeTest.home();
        assertTrue(homeTitles(app).toString(), homeTitles(app).contains("Risos em Família"));
        openHub(app);
        // "Rede e Conexão" focuses the collapsed menu's "Rede"; "Ajuda", below it, lists the help topics.
        keys(app, "down right ok down ok");
        assertShows(app, "Conta e suporte", "Player", "Categorias", "Preferências", "Sistema");
        // The topic "Categorias" opens its section, whose movie dialog hides "Comédia".
        keys(app, "right down down ok");
        assertShows(app, "Ocultar categorias de canais", "Ocultar categorias de filmes", "Ocultar categorias de séries");
        keys(app, "down right down ok");
        assertShows(app, "Ação", "Comédia", "Infantil");
        keys(app, "down ok back back back");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Top 10 filmes", 10));
        assertFalse(homeTitles(app).toString(), homeTitles(app).contains("Risos em Família"));
        openMovies(app);
        assertTrue(app.visibleTexts().contains("Operação Limite"));
        assertFalse(app.visibleTexts().contains("Risos em Família"));

        // Ticked off again, "Comédia" comes back.
        keys(app, "back down down down down down down down down down down down ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("ID: ", 5));
        keys(app, "down right ok down ok right down down ok down right down ok down ok back back back");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Top 10 filmes", 10));
        assertTrue(homeTitles(app).toString(), homeTitles(app).contains("Risos em Família"));
        openMovies(app);
        assertTrue(app.visibleTexts().contains("Risos em Família"));

        // "Sair", below "Ajuda": "Sair da conta" shows the login, and so does the next start.
        keys(app, "back down down down down down down down down down down down ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("ID: ", 5));
        keys(app, "down right ok down down ok right ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("ENTRAR  →", 10));
        app.step("relaunch");
        assertTrue(app.visibleTexts().toString(), app.waitForText("ENTRAR  →", 20));
        assertFalse(app.visibleTexts().contains("Top 10 filmes"));
    }
}
