/*
 * Drives the app from sign-in to the home screen and checks what home shows and where its controls
 * lead. The home() helper is shared by all four tests, and LiveTvTest calls it too. Each test
 * moves the focus with AppDriver steps, then checks visible texts, the focused view, toasts or the
 * started intent. Row contents are read straight from the HomeBinding adapters and the
 * RecommendationHomeScreen, so ordering and excluded categories can be compared item by item.
 * Steps within a test build on each other: each check depends on where the earlier steps left the
 * focus.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.jalrivik.tv.MainActivity;

import unnamed.HomeBinding;
import unnamed.MediaItem;
import unnamed.RecommendationHomeScreen;

/** The home jobs after signing in: hero, rows, cards, menu tiles, the next recommendation and the videos feed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class HomeTest {
    /**
     * Returns only once "Top 10 filmes" is visible after the fixed sign-in steps. The assertion
     * message carries every visible text, so a failed sign-in shows which screen was reached
     * instead.
     */
    static AppDriver home() throws Exception {
        final AppDriver app = new AppDriver();
        for (final String step : new String[] {"back", "text:alice", "down", "text:secret", "down", "ok"}) app.step(step);
        assertTrue(app.visibleTexts().toString(), app.waitForText("Top 10 filmes", 20));
        return app;
    }

    /**
     * Looks the row up by its view tag anywhere under the decor view and returns the items its
     * adapter holds. An unknown tag fails with a NullPointerException on list, and an adapter
     * other than HomeBinding fails the cast.
     */
    private static List<MediaItem> row(final AppDriver app, final String tag) {
        final RecyclerView list = app.activity.getWindow().getDecorView().findViewWithTag(tag);
        return ((HomeBinding) list.getAdapter()).row.items;
    }

    private static void walk(final AppDriver app, final String... steps) throws Exception {
        for (final String step : steps) app.step(step);
    }

    @Test
    public void homeShowsTheHeroRowsAndTopTenWithoutAdultTitlesSuggestsOthersAndCardsOpenDetails() throws Exception {
        final AppDriver app = home();
        final List<String> texts = app.visibleTexts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Horizonte Final", "2018  |  Ficção científica  |  1h 45min  |  FHD  |  ★ 8.6",
            "Sinopse de Horizonte Final.", "Top 10 filmes", "Adicionados recentemente", "Séries para você", "Infantil")));
        assertFalse(row(app, "home-series").isEmpty());
        final List<MediaItem> recent = row(app, "home-recent");
        assertFalse(recent.isEmpty());
        // The recent row must be newest first, with each addedAt no smaller than the next: 30, 30,
        // 20 passes, while 20, 30 fails. A one-item row skips the loop.
        for (int i = 1; i < recent.size(); i++) assertTrue(recent.get(i - 1).addedAt >= recent.get(i).addedAt);
        // The adult category ("13") stays off home; Top 10 ranks ten other movies, best rated first.
        final RecommendationHomeScreen screen = (RecommendationHomeScreen) ((HomeBinding) ((RecyclerView) app.activity.getWindow().getDecorView()
            .findViewWithTag("home-top-movies")).getAdapter()).row.screen;
        // Gathers every title already on home, from the hero items and the three other rows, so
        // Top 10 can be checked not to repeat any of them.
        final List<String> shown = new ArrayList<>();
        for (final MediaItem item : screen.heroItems) shown.add(item.name);
        for (final String tag : new String[] {"home-recent", "home-series", "home-kids"}) {
            for (final MediaItem item : row(app, tag)) {
                // The row tag is the failure message, so a failure names the row that let an adult
                // title through.
                assertFalse(tag, item.categoryIds.contains("13"));
                shown.add(item.name);
            }
        }
        final List<MediaItem> top = row(app, "home-top-movies");
        assertEquals(10, top.size());
        // Each of the ten must be a movie, outside category "13" and not shown elsewhere. Ratings
        // must not rise down the row, so 9.1 then 8.7 passes.
        for (int i = 0; i < top.size(); i++) {
            assertTrue(top.get(i).name, top.get(i).type.equals("movie") && !top.get(i).categoryIds.contains("13") && !shown.contains(top.get(i).name));
            if (i > 0) assertTrue(rating(top.get(i - 1)) >= rating(top.get(i)));
        }
        // The account's status, from its expiry, stands on the profile tile.
        final View profile = app.activity.getWindow().getDecorView().findViewWithTag("home-menu-profile");
        assertEquals("ASSINATURA PREMIUM ATIVA, Validade: 01/01/2030. Abrir perfil", profile.getContentDescription().toString());
        // The posters come from the stand-in's images.
        final ViewGroup card = (ViewGroup) ((RecyclerView) app.activity.getWindow().getDecorView().findViewWithTag("home-recent")).getChildAt(0);
        // Searches the first card depth-first for an ImageView and requires that it holds a
        // drawable. If the row has laid out no card, getChildAt(0) returns null and the lookup
        // fails.
        assertNotNull(firstImage(card).getDrawable());

        // "Outra sugestão" puts another title in the hero, with its details and backdrop; again, yet another.
        app.activity.getWindow().getDecorView().findViewWithTag("home-menu-swap").requestFocus();
        // The second call passes the first suggestion as before and also rejects "Horizonte
        // Final", so two presses must show three different titles.
        final String first = suggest(app, screen, "Horizonte Final");
        assertFalse(suggest(app, screen, first).equals("Horizonte Final"));

        // Right of the menu, a Top 10 card previews its title in the hero; OK opens its details.
        app.step("right");
        // From the focused swap tile, "right" must land on the first Top 10 card, and the hero
        // then has to show that card's title.
        assertEquals("FrameLayout tag=home-release-0", app.focused());
        assertTrue(app.visibleTexts().toString(), app.waitForText(top.get(0).name, 5));
        app.step("ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Assistir", 10));
        assertTrue(app.visibleTexts().contains(top.get(0).name));
    }

    /**
     * The rating is stored as text in the item's data. A missing or non-numeric value makes
     * parseDouble throw, which fails the test.
     */
    private static double rating(final MediaItem item) {
        return Double.parseDouble(item.data.optString("rating"));
    }

    /** OK on "Outra sugestão": the hero shows a title other than the one before, with its vod info and backdrop. */
    private static String suggest(final AppDriver app, final RecommendationHomeScreen screen, final String before) throws Exception {
        app.step("ok");
        // Polls at most 20 times, settling 500 between checks, while the hero still shows the
        // previous title. If it never changes, the assertions below fail.
        for (int i = 0; i < 20 && screen.heroTitle.getText().toString().equals(before); i++) app.settle(500);
        // The committed recommendation is the source of truth: the hero's title, description, meta
        // line and image must all agree with it.
        final MediaItem item = screen.committedRecommendation.item;
        assertEquals(item.name, screen.heroTitle.getText().toString());
        assertFalse(before, item.name.equals(before) || item.categoryIds.contains("13"));
        // The meta line is then matched as a regex with escaped pipes, where the genre is any text
        // without a pipe, as in "2018  |  Ficção científica  |  1h 45min  |  FHD  |  ★ 8.6".
        assertEquals("Sinopse de " + item.name + ".", screen.heroDescription.getText().toString());
        // The year, genre, runtime and FHD (the vod info's video) and rating.
        assertTrue(screen.heroMeta.getText().toString(), screen.heroMeta.getText().toString().matches(
            item.year + "  \\|  [^|]+  \\|  1h 45min  \\|  FHD  \\|  ★ " + item.data.optString("rating")));
        assertNotNull(screen.heroImage.getDrawable());
        // assertSame requires the very placeholder drawable object held by the committed
        // recommendation, not just an equal one.
        assertSame(screen.committedRecommendation.placeholder, screen.heroImage.getDrawable());
        return item.name;
    }

    /**
     * Walks children in order and returns the first ImageView found depth-first, or null when the
     * tree has none.
     */
    private static ImageView firstImage(final View view) {
        if (view instanceof ImageView) return (ImageView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final ImageView image = firstImage(((ViewGroup) view).getChildAt(i));
                if (image != null) return image;
            }
        }
        return null;
    }

    @Test
    public void heroActionsOpenThePlayerDetailsAndTrailers() throws Exception {
        final AppDriver app = home();
        // From home's starting focus, right then left must end on "Ver agora", as the next
        // assertion checks.
        walk(app, "right", "left");
        assertEquals("Button \"Ver agora\" tag=home-watch", app.focused());
        app.step("ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Reproduzir/Pausar", 10));
        assertTrue(app.visibleTexts().contains("Horizonte Final"));
        // Two backs leave the player and return to home, where "Top 10 filmes" shows again.
        walk(app, "back", "back");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Top 10 filmes", 10));

        // Watched a little, the title's details offer to go on.
        walk(app, "left", "right", "right", "ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Continuar", 10));
        assertTrue(app.visibleTexts().contains("Horizonte Final"));
        app.step("back");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Top 10 filmes", 10));

        walk(app, "left");
        assertEquals("Button \"Trailer\" tag=home-trailer", app.focused());
        app.step("ok");
        // This title has no trailer, so the button gives a toast and no new screen. The focus
        // stays put.
        assertEquals("Nenhum trailer disponível para este título.", ShadowToast.getTextOfLatestToast());

    }

    @Test
    public void menuTilesOpenTheListsCategoryChoosersNoticeAndSettings() throws Exception {
        final AppDriver app = home();
        // Four downs reach "Minha lista", which opens empty on a fresh account.
        walk(app, "down", "down", "down", "down", "ok");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("Minha lista", "Nenhum título nesta lista.")));
        // Each later walk starts with back, which returns the focus to the tile just opened. The
        // counts of downs are relative to that tile.
        walk(app, "back", "down", "ok");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Continuar assistindo"));
        walk(app, "back", "down", "down", "down", "ok");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Assistidos"));
        walk(app, "back", "down", "ok");
        // The one category that matches opens the series catalog on it, with its title.
        assertTrue(app.visibleTexts().toString(), app.waitForText("Mundo Colorido", 10));
        assertTrue(app.visibleTexts().contains("CATÁLOGO"));
        walk(app, "back", "down", "ok");
        assertEquals("Não há categoria de Documentários disponível no servidor.", ShadowToast.getTextOfLatestToast());
        // No back here: a toast leaves the focus on the documentaries tile, so the count goes on
        // from it.
        walk(app, "down", "ok");
        assertEquals("Nenhum aviso novo.", ShadowToast.getTextOfLatestToast());
        walk(app, "down", "down", "ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Configurações", 10));
    }

    @Test
    public void videosTileShowsTheFeedOverTheScreenKeepsSavedResultsWhileLimitedAndRetries() throws Exception {
        final AppDriver app = home();
        // Twelve downs from the starting focus reach the videos tile, as the next assertion
        // checks.
        for (int i = 0; i < 12; i++) app.step("down");
        assertEquals("IconTileView tag=home-menu-youtube", app.focused());
        app.step("ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Gols da rodada", 10));
        assertTrue(app.visibleTexts().containsAll(List.of("Vídeos", "3 seções", "Esportes", "Notícias", "Trailers")));
        // The first section to arrive took the focus; up reaches the top row's first video.
        walk(app, "up", "up", "ok");
        final Intent video = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=aR3n4G0ls01", video.getDataString());
        app.step("back");
        assertFalse(app.visibleTexts().contains("Vídeos"));
        assertEquals("IconTileView tag=home-menu-youtube", app.focused());

        // Saved results older than the cache's half hour are shown while the panel limits the search;
        // a section with none shows the panel's message, and the retry after its wait loads fresh ones.
        final SharedPreferences prefs = ((MainActivity) app.activity).dataRepository.prefs;
        final JSONObject saved = new JSONObject(prefs.getString("video_feed_esportes", null)).put("saved", 0L);
        saved.getJSONArray("items").getJSONObject(0).put("title", "Gols da semana passada");
        // Removes the trailers results so that section has nothing saved and must show the limit
        // message. commit() writes synchronously, before the next step reads it.
        prefs.edit().putString("video_feed_esportes", saved.toString()).remove("video_feed_trailers").commit();
        System.setProperty("standin.videos", "limited");
        // The property is cleared in finally, so a failed assertion cannot leave it set for the
        // retry checked below or for later tests.
        try {
            app.step("ok");
            assertTrue(app.visibleTexts().toString(), app.waitForText("Resultados salvos · atualização indisponível no momento", 5));
            assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Limite de buscas de vídeos atingido. Aguarde alguns segundos."));
            assertTrue(app.visibleTexts().toString(), app.waitForText("Gols da semana passada", 1));
        } finally {
            System.clearProperty("standin.videos");
        }
        // With the limit lifted, the retry brings back the fresh title over the renamed one and
        // fills the trailers section.
        assertTrue(app.visibleTexts().toString(), app.waitForText("Gols da rodada", 8));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("3 seções"));
        assertTrue(app.visibleTexts().toString(), app.waitForText("Operação Limite · Trailer oficial", 1));
        app.step("back");
        assertFalse(app.visibleTexts().contains("Vídeos"));
    }
}
