/*
 * Robolectric tests that drive the app like a viewer with a TV remote, using an AppDriver obtained
 * from HomeTest.home(). Each test walks key steps with walk() and then checks two things: the
 * texts on screen, in layout order, through visibleTexts(), waitForText() and shown(), and the
 * focused view as described by focused(). Every step except wait:N lets 1.2 s pass, so
 * asynchronous loads have time to finish between assertions. leavePlayer() returns from playback
 * to the page under the player. Later assertions in a test depend on the favourites, sort choices
 * and watch positions set by earlier steps of the same test.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.RecognizerIntent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.jalrivik.tv.MainActivity;

import unnamed.MediaItem;

/** Catalogs, search and details pages, from the home screen after signing in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class CatalogTest {
    /**
     * Kept in case-insensitive title order, which the catalog's title sort must reproduce exactly
     * when every movie is shown.
     */
    private static final List<String> MOVIES = List.of("Aventura no Bosque", "Dragões Amigos", "Fuga na Cidade", "Horizonte Final",
        "Noite Proibida", "O Grande Erro", "Operação Limite", "Risos em Família");

    /**
     * Runs the steps in order, each one settling time itself; a step string that AppDriver does
     * not recognise throws IllegalArgumentException and fails the test.
     */
    private static void walk(final AppDriver app, final String... steps) throws Exception {
        for (final String step : steps) app.step(step);
    }

    /** The given titles that are on screen, in screen order. */
    private static List<String> shown(final AppDriver app, final List<String> titles) {
        // Filters the screen's texts down to the wanted titles, keeping only the first occurrence
        // of each, so a title shown twice counts once at its first position in layout order.
        final List<String> found = new ArrayList<>();
        for (final String text : app.visibleTexts()) {
            if (titles.contains(text) && !found.contains(text)) found.add(text);
        }
        return found;
    }

    /**
     * A single long scenario: the kids tab, the movie catalog with a genre and each sort choice,
     * then the series catalog and one series page.
     */
    @Test
    public void catalogsShowTheServersTitlesByCategoryInTheChosenOrder() throws Exception {
        final AppDriver app = HomeTest.home();
        // The guide's "INFANTIL" tab: the kids categories, then the genres.
        walk(app, "down", "ok");
        // waitForText polls twice a second for up to the given seconds; the texts passed as the
        // message make a failure show what was on screen.
        assertTrue(app.visibleTexts().toString(), app.waitForText("INFANTIL", 10));
        // The tab is focused through its tag instead of by key steps.
        app.activity.getWindow().getDecorView().findViewWithTag("live-nav-4").requestFocus();
        app.step("ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Aventura no Bosque", 10));
        // The sidebar slice runs from just after the first "Categorias" to "Suspense" inclusive,
        // so it relies on layout order and on each label appearing once before the grid.
        final List<String> sidebar = app.visibleTexts().subList(app.visibleTexts().indexOf("Categorias") + 1, app.visibleTexts().indexOf("Suspense") + 1);
        assertEquals(List.of("Todos", "Infantil", "— Gêneros —", "Adulto", "Animação", "Ação", "Comédia", "Drama", "Família", "Ficção científica",
            "Suspense"), sidebar);
        // Under the kids tab only these two of MOVIES show, in title order.
        assertEquals(List.of("Aventura no Bosque", "Dragões Amigos"), shown(app, MOVIES));

        // The header's "Filmes": the whole catalog, the genres in the sidebar.
        walk(app, "up", "left", "left", "left");
        // focused() describes the view as its class name, then the quoted text, then its tag.
        assertEquals("ActionButton \"Filmes\" tag=classic-header-movie", app.focused());
        app.step("ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Todos os filmes", 10));
        assertTrue(app.visibleTexts().containsAll(List.of("Categorias", "Todos", "Ação", "Animação", "Comédia", "Ficção científica", "Ordenar: Título")));
        assertEquals(MOVIES, shown(app, MOVIES));

        walk(app, "left", "down", "down", "down");
        assertEquals("Button \"Ação\" tag=category-fusion-genre:acao", app.focused());
        app.step("ok");
        // Choosing a genre narrows the grid while it stays in title order.
        assertEquals(List.of("Fuga na Cidade", "Horizonte Final", "Operação Limite"), shown(app, MOVIES));
        // Applying the filter leaves the focus on the sidebar choice.
        assertEquals("Button \"Ação\" tag=category-fusion-genre:acao", app.focused());

        // The sort button lies below the header's search.
        walk(app, "right", "up", "down");
        assertEquals("Button \"Ordenar: Título\" tag=catalog-sort", app.focused());
        app.step("ok");
        assertTrue(app.visibleTexts().containsAll(List.of("Ordenar", "Título", "Lançamentos", "Favoritos", "Continuar assistindo")));
        // The sort dialog opens with focus on its first option.
        assertEquals("Button \"Título\" tag=dialog-option-0", app.focused());
        // Down picks "Lançamentos", the second option.
        walk(app, "down", "ok");
        // Newest first, by the server's "added".
        assertEquals(List.of("Noite Proibida", "Aventura no Bosque", "Risos em Família", "Operação Limite", "Fuga na Cidade",
            "O Grande Erro", "Dragões Amigos", "Horizonte Final"), shown(app, MOVIES));
        // The menu opens on the current choice.
        app.step("ok");
        assertEquals("Button \"Lançamentos\" tag=dialog-option-1", app.focused());
        // Down from "Lançamentos" is "Favoritos", which is empty here because nothing has been
        // favourited yet in this run.
        walk(app, "down", "ok");
        assertTrue(app.visibleTexts().contains("Nenhum favorito nesta seção. Abra um título para adicioná-lo aos favoritos."));
        assertTrue(shown(app, MOVIES).isEmpty());

        walk(app, "up", "left", "left", "ok");
        // Two lefts from the sort row reach the header's series entry.
        assertTrue(app.visibleTexts().toString(), app.waitForText("Todas as séries", 10));
        final List<String> series = List.of("Cidade Partida", "Laços de Sangue", "Turma do Parque");
        assertEquals(series, shown(app, series));
        assertTrue(app.visibleTexts().containsAll(List.of("Todos", "Crime", "Drama", "Infantil")));
        walk(app, "left", "down", "down", "down", "ok");
        assertEquals(List.of("Cidade Partida", "Laços de Sangue"), shown(app, series));

        // A series page: its seasons and episodes from the server's series info.
        walk(app, "right", "right", "ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("1. Laços de Sangue S01E01", 10));
        assertTrue(app.visibleTexts().containsAll(List.of("Laços de Sangue", "2023-03-01   |   ★ 8.4   |   Drama   |   2 Temporadas",
            "Episódios · Temporada 1", "3. Laços de Sangue S01E03", "Assistir")));
        final MainActivity activity = (MainActivity) app.activity;
        // Looks up the series by its catalog id, so the favourite state can be checked under the
        // current session key.
        final MediaItem laços = activity.dataRepository.catalogs.get("series").stream().filter(item -> item.id.equals("301")).findFirst().get();
        assertEquals("Button \"Favorito\"", app.focused());
        app.step("ok");
        assertEquals("Button \"Favoritado\"", app.focused());
        assertTrue(activity.dataRepository.history.isFavorite(laços, activity.dataRepository.sessionKey));
        walk(app, "right", "ok");
        // The trailer button reports a missing trailer only through a toast.
        assertEquals("Nenhum trailer disponível para este título.", ShadowToast.getTextOfLatestToast());

        // "Assistir" starts the first episode; after one of season 2 it resumes that one.
        walk(app, "left", "left", "left", "left");
        assertEquals("Button \"Assistir\" tag=series-watch", app.focused());
        app.step("ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Laços de Sangue · T1 E1", 10));
        // Returning from the first episode shows "Continuar", which is now the watch button's
        // label.
        leavePlayer(app, "Continuar");
        walk(app, "up", "right", "right");
        assertEquals("Button \"Temporadas\" tag=series-season-picker", app.focused());
        // Opens the season picker, moves down one option and picks season 2.
        walk(app, "ok", "down", "ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Episódios · Temporada 2", 5));
        // Two downs then OK start episode 2 of season 2, which becomes the position to resume.
        walk(app, "down", "down", "ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Laços de Sangue · T2 E2", 10));
        leavePlayer(app, "Continuar");
        walk(app, "up", "ok");
        // The watch button now resumes the last episode watched rather than starting the first.
        assertTrue(app.visibleTexts().toString(), app.waitForText("Laços de Sangue · T2 E2", 10));
    }

    /** Back until the page under the player shows (the first Back may only hide the controls). */
    private static void leavePlayer(final AppDriver app, final String pageText) throws Exception {
        app.step("wait:2");
        // At most three Backs are sent, stopping as soon as the page text shows.
        for (int i = 0; i < 3 && !app.visibleTexts().contains(pageText); i++) app.step("back");
        assertTrue(app.visibleTexts().toString(), app.waitForText(pageText, 5));
    }

    @Test
    public void searchFindsTitlesFromTheKeysAndVoiceRemembersQueriesAndOpensResults() throws Exception {
        final AppDriver app = HomeTest.home();
        // "Buscar", above "Início" in home's menu.
        walk(app, "up", "ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Recomendado para você", 10));
        // The search screen opens with focus on the first key of its keyboard.
        assertEquals("Button \"a\" tag=key-a", app.focused());

        // The voice key below the keyboard: its panel asks the speech recognizer, whose words become the query.
        walk(app, "down", "down", "down", "down", "down", "down");
        assertEquals("Button \"\" tag=search-control-0", app.focused());
        app.step("ok");
        // Peeking leaves the request pending, so the voice step can take it and answer it.
        final ShadowActivity.IntentForResult speech = shadowOf(app.activity).peekNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
        assertEquals(4101, speech.requestCode);
        // The voice step throws unless the pending request has code 4101.
        app.step("voice:horizonte");
        final MainActivity activity = (MainActivity) app.activity;
        // The recognizer's words replace the query field's text.
        assertEquals("horizonte", activity.searchScreen.queryView.getText().toString());
        assertTrue(app.visibleTexts().toString(), app.waitForText("Resultados para “horizonte”", 5));
        assertTrue(app.visibleTexts().contains("Horizonte Final"));
        walk(app, "right", "right", "right", "ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Sinopse de Horizonte Final.", 10));
        // Back to home, and a new search.
        walk(app, "back", "back", "ok");
        assertEquals("Button \"a\" tag=key-a", app.focused());

        // Types "a" and then "r" on the on-screen keyboard.
        walk(app, "ok", "down", "down", "right", "right", "right", "right", "right", "ok");
        // The count in brackets is the number of results.
        assertTrue(app.visibleTexts().toString(), app.waitForText("Resultados para “ar” (3)", 5));
        final List<String> found = List.of("Turma do Parque", "Cidade Partida", "Arena Futebol");
        assertEquals(found, shown(app, found));

        // "Espaço" and a digit: nothing matches "ar 6".
        walk(app, "down", "down", "down", "down", "left");
        assertEquals("Button \"␣\" tag=search-control-1", app.focused());
        walk(app, "ok", "up", "ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Resultados para “ar 6”", 5));
        assertTrue(app.visibleTexts().contains("Nenhum título encontrado."));
        // "⌫" twice.
        walk(app, "down", "right", "ok", "ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Resultados para “ar” (3)", 5));

        // OK on a channel opens it full screen over the guide; the overlay's star keeps it.
        walk(app, "right", "right", "right");
        // The third result is the channel.
        assertEquals("LinearLayout tag=search-result-2", app.focused());
        app.step("ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("AO VIVO", 10));
        final MediaItem channel = activity.currentItem;
        assertEquals("Arena Futebol", channel.name);
        // Opening the channel puts the focus on the overlay's favourite control.
        assertEquals("Button \"\" tag=live-control-favorite", app.focused());
        app.step("ok");
        assertTrue(activity.dataRepository.history.isFavorite(channel, activity.dataRepository.sessionKey));

        // The next visit names the query; a shortcut narrows the results to its genre.
        app.step("relaunch");
        // The wait is longer here because a cold start has to load again.
        assertTrue(app.waitForText("Top 10 filmes", 20));
        walk(app, "up", "ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Recomendado para você   ·   Recentes: ar", 10));
        walk(app, "down", "down", "down", "down", "down", "down", "down", "down");
        // The genre shortcut sits eight steps below the first key.
        assertEquals("Button \"Comédia   ›\" tag=comedy", app.focused());
        app.step("ok");
        final List<String> comedies = List.of("Risos em Família", "O Grande Erro");
        // The data's two comedies first, then the stand-in's 21 numbered copies of them.
        assertTrue(app.visibleTexts().toString(), app.waitForText("Resultados (23)", 5));
        assertEquals(comedies, shown(app, MOVIES));
        // OK on a movie opens its details.
        assertEquals("LinearLayout tag=search-result-0", app.focused());
        app.step("ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Assistir", 10));
        assertTrue(app.visibleTexts().contains("Sinopse de Risos em Família."));
    }

    @Test
    public void aMoviePageShowsTheServersDetailsKeepsMyListOffersTrailersAndRelatedTitles() throws Exception {
        final AppDriver app = HomeTest.home();
        // The second home entry opens the movie catalog, and down then OK opens its first grid
        // title.
        walk(app, "down", "down", "ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Todos os filmes", 10));
        walk(app, "down", "ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Elenco: Diego Rocha\nDireção: Elisa Prado", 10));
        assertTrue(app.visibleTexts().containsAll(List.of("Operação Limite", "2024   |   01:45:00", "Ação, Suspense", "Sinopse de Operação Limite.",
            "Assistir", "Mais como este")));
        assertEquals("Button \"Assistir\" tag=movie-watch", app.focused());

        // Goes right to the list button and presses OK; the toggle then flips its label back and
        // forth, so after three presses the title ends up in the list.
        walk(app, "right", "ok");
        assertEquals("Button \"Na minha lista\"", app.focused());
        app.step("ok");
        assertEquals("Button \"Minha lista\"", app.focused());
        app.step("ok");
        assertEquals("Button \"Na minha lista\"", app.focused());

        // The trailer is handed to the video app.
        walk(app, "right", "ok");
        // The trailer panel names the video's id.
        assertTrue(app.visibleTexts().toString(), app.waitForText("Trailer · hZ0p3Qx9vJk", 5));
        assertTrue(app.visibleTexts().contains("Trailers · Operação Limite"));
        app.step("ok");
        final Intent trailer = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, trailer.getAction());
        // The trailer leaves the app as an ACTION_VIEW intent carrying the watch URL.
        assertEquals("https://www.youtube.com/watch?v=hZ0p3Qx9vJk", trailer.getDataString());

        // Related titles share the category; OK opens one, which has no trailer.
        app.step("down");
        // Related titles are the other two action movies.
        assertEquals(List.of("Fuga na Cidade", "Horizonte Final"), shown(app, List.of("Fuga na Cidade", "Horizonte Final")));
        app.step("ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Sinopse de Fuga na Cidade.", 10));
        walk(app, "right", "right", "ok");
        assertEquals("Nenhum trailer disponível para este título.", ShadowToast.getTextOfLatestToast());

        // After a partial watch the page offers "Continuar".
        walk(app, "left", "left", "ok");
        // Playback shows its control label.
        assertTrue(app.visibleTexts().toString(), app.waitForText("Reproduzir/Pausar", 10));
        // Leaving playback part way gives "Fuga na Cidade" a saved position, which the in-progress
        // filter later relies on.
        leavePlayer(app, "Sinopse de Fuga na Cidade.");
        walk(app, "back", "back");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Todos os filmes", 5));
        // The catalog's favourites and in-progress filters.
        // Up from the grid's top row leads to the header's search, down from there to the sort button.
        for (int i = 0; i < 8 && app.focused().startsWith("LinearLayout"); i++) app.step("up");
        app.step("down");
        assertEquals("Button \"Ordenar: Título\" tag=catalog-sort", app.focused());
        // Two downs from "Título" pick "Favoritos", which keeps only the title added to the list
        // earlier.
        walk(app, "ok", "down", "down", "ok");
        assertEquals(List.of("Operação Limite"), shown(app, MOVIES));
        // The dialog opens on "Favoritos", so one down picks "Continuar assistindo", which keeps
        // only the partly watched title.
        walk(app, "ok", "down", "ok");
        assertEquals(List.of("Fuga na Cidade"), shown(app, MOVIES));
        // Opens that title's page, which now offers "Continuar".
        walk(app, "down", "ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Continuar", 10));
        assertTrue(app.visibleTexts().contains("Sinopse de Fuga na Cidade."));

        // Home's "Minha lista" tile.
        walk(app, "up", "ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Top 10 filmes", 10));
        // Home comes back with the focus on the tile that left it.
        assertEquals("IconTileView tag=home-menu-film", app.focused());
        walk(app, "down", "down", "ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Minha lista", 5));
        // The list entry shows the title kept in the list on its page.
        assertEquals(List.of("Operação Limite"), shown(app, MOVIES));
    }
}
