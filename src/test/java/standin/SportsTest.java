/*
 * Opens the sports area from home's menu and walks its filter buttons from left to right, checking
 * each list's game count and texts as the panel serves them. Setting the "standin.panel" system
 * property to "down" makes the panel fail for one reload. The property is cleared in a finally
 * block, so the next load and later tests find a working panel.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sports area of home's menu, fed by the panel's games. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class SportsTest {
    @Test
    public void theSportsAreaListsGamesByFilterReloadsSaysWhenThePanelFailsAndOpensAGamesChannel() throws Exception {
        final AppDriver app = HomeTest.home();
        // Seven downs from home's first focus reach the sports entry of the menu, and OK opens it
        // on the live filter.
        for (final String step : new String[] {"down", "down", "down", "down", "down", "down", "down", "ok"}) app.step(step);
        assertTrue(app.visibleTexts().toString(), app.waitForText("2 jogos", 10));
        assertTrue(app.visibleTexts().containsAll(java.util.List.of("ÁREA DE ESPORTES", "AO VIVO", "1 x 0", "AO VIVO · 67'")));
        assertEquals("Button \"Ao Vivo\" tag=sports-filter-live", app.focused());

        // Each right moves to the next filter button and OK applies it. The expected counts are 2
        // live, 1 upcoming, and 4 across championships as 2 + 2.
        for (final String step : new String[] {"right", "ok"}) app.step(step);
        assertTrue(app.visibleTexts().toString(), app.waitForText("PRÓXIMOS JOGOS", 5));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(java.util.List.of("1 jogo", "Vila do Sul  vs  Estrela do Mar")));
        for (final String step : new String[] {"right", "ok"}) app.step(step);
        assertTrue(app.visibleTexts().toString(), app.waitForText("RESULTADOS", 5));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(java.util.List.of("2 x 3", "Encerrado")));
        for (final String step : new String[] {"right", "ok"}) app.step(step);
        assertTrue(app.visibleTexts().toString(), app.waitForText("4 jogos", 5));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(java.util.List.of("CAMPEONATOS", "Campeonato Estadual · 2", "Copa Regional · 2")));

        // "Atualizar" reloads; with the panel out of service the status says the load failed.
        app.step("right");
        assertEquals("Button \"Atualizar\" tag=sports-refresh", app.focused());
        System.setProperty("standin.panel", "down");
        try {
            app.step("ok");
            assertTrue(app.visibleTexts().toString(), app.waitForText("Não foi possível carregar os jogos.", 10));
        } finally {
            System.clearProperty("standin.panel");
        }
        // A second OK on Atualizar, now with the property cleared, loads the games again and
        // brings the count back.
        app.step("ok");
        assertTrue(app.visibleTexts().toString(), app.waitForText("4 jogos", 10));

        // OK on a game opens the live guide on a channel that shows it.
        for (final String step : new String[] {"left", "left", "left", "left", "ok", "down", "ok"}) app.step(step);
        assertTrue(app.visibleTexts().toString(), app.waitForText("Todos os canais", 10));
        assertTrue(app.visibleTexts().contains("Futebol ao Vivo"));
    }
}
