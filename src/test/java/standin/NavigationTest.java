/*
 * Robolectric tests drive the app with named key steps through AppDriver, then check the visible
 * texts, the focused view, the player and whether the activity is finishing. walk runs its steps
 * in order. seconds turns the player's elapsed label into a number. The tests cover Back on the
 * login, Back restoring focus through screens, the confirmation before home closes the app, and
 * what happens after stop and start: a movie resumes near its position while a channel starts
 * again. Each test begins from its own driver, either new AppDriver() or HomeTest.home().
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Back and Home, leaving the app and coming back, and closing it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class NavigationTest {
    private static void walk(final AppDriver app, final String... steps) throws Exception {
        for (final String step : steps) app.step(step);
    }

    private static int seconds(final AppDriver app) {
        // The player's elapsed label, "mm:ss".
        final String elapsed = app.visibleTexts().stream().filter(text -> text.matches("\\d\\d:\\d\\d")).findFirst().get();
        // The two-digit minutes are multiplied by 60, and substring(3) skips the colon before the
        // seconds; for example, "01:05" gives 1 * 60 + 5 = 65.
        return Integer.parseInt(elapsed.substring(0, 2)) * 60 + Integer.parseInt(elapsed.substring(3));
    }

    @Test
    public void backOnTheLoginClosesTheApp() throws Exception {
        final AppDriver app = new AppDriver();
        // After one Back the login button text is still shown; only the second Back finishes the
        // activity.
        walk(app, "back");
        assertTrue(app.visibleTexts().contains("ENTRAR  →"));
        app.step("back");
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void backReturnsThroughTheScreensWithTheirFocusAndHomeAsksBeforeClosing() throws Exception {
        final AppDriver app = HomeTest.home();
        walk(app, "down", "down", "ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Todos os filmes", 10));
        walk(app, "right", "right", "right");
        // Back from the details screen must return focus to the same card that OK was pressed on.
        assertEquals("LinearLayout tag=208", app.focused());
        app.step("ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Assistir", 10));
        app.step("back");
        assertEquals("LinearLayout tag=208", app.focused());
        app.step("back");
        assertEquals("IconTileView tag=home-menu-film", app.focused());

        // "⌂ Início" of a list screen goes home.
        walk(app, "down", "down", "ok", "down");
        assertTrue(app.visibleTexts().contains("Minha lista"));
        assertEquals("ActionButton \"⌂ Início\"", app.focused());
        app.step("ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Top 10 filmes", 5));

        // Back on home does not close the app at once; it shows "Confirmar" with a "Fechar …"
        // option.
        app.step("back");
        final List<String> texts = app.visibleTexts();
        assertTrue(texts.toString(), texts.contains("Confirmar") && texts.stream().anyMatch(text -> text.startsWith("Fechar ")));
        // This path dismisses the dialog and keeps the activity alive, while "down", "ok" after a
        // new Back closes it.
        walk(app, "down", "right", "ok");
        assertFalse(app.visibleTexts().contains("Confirmar"));
        assertFalse(app.activity.isFinishing());
        walk(app, "back", "down", "ok");
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void aMovieLeftWhilePlayingGoesOnNearWhereItWas() throws Exception {
        final AppDriver app = HomeTest.home();
        walk(app, "right", "left", "ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Reproduzir/Pausar", 10));
        app.settle(4000);
        final int left = seconds(app);
        assertTrue(left >= 3);
        // Stop and start stand for leaving the app and coming back; the resumed time must lie
        // between left and left + 3, for example 4 to 7 when left is 4.
        walk(app, "stop", "wait:3", "start");
        final int back = seconds(app);
        assertTrue(left + " then " + back, back >= left && back <= left + 3);
    }

    @Test
    public void aChannelLeftWhilePlayingStartsAgain() throws Exception {
        final AppDriver app = HomeTest.home();
        walk(app, "down", "ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Esporte Total", 10));
        walk(app, "down", "down", "right", "down", "down", "ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("A SEGUIR", 10));
        app.settle(5000);
        final androidx.media3.common.Player player = ((com.jalrivik.tv.MainActivity) app.activity).player;
        final long before = player.getCurrentPosition();
        assertTrue(String.valueOf(before), before >= 4000);
        walk(app, "stop", "wait:2", "start");
        // The player is read from the activity again after start rather than reusing the earlier
        // reference.
        final androidx.media3.common.Player again = ((com.jalrivik.tv.MainActivity) app.activity).player;
        // Same channel stream, an earlier position than before, and still set to play.
        assertTrue(again.getCurrentMediaItem().localConfiguration.uri.toString(), again.getCurrentMediaItem().localConfiguration.uri.getPath().endsWith("/101.ts"));
        assertTrue(again.getCurrentPosition() + " after " + before, again.getCurrentPosition() < before);
        assertTrue(again.getPlayWhenReady());
    }
}
