/*
 * Tests the live TV guide and full-screen channel playback, starting from HomeTest.home() and then
 * openGuide or watchNews. The checks cover hiding a category through preferences, narrowing
 * channels by category and by typed text, and the programme dialog. They also cover zapping by
 * arrow and channel keys, quality buttons, overlay tools and leaving full screen. Results come
 * from visible texts and focused views, and from MainActivity fields read directly, such as
 * currentItem, inFocusMode and playerView.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import androidx.media3.ui.AspectRatioFrameLayout;

import com.jalrivik.tv.MainActivity;

import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The live TV jobs, from the home screen's "TV ao vivo" tile, against the IPTV stand-in's channels and guide. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class LiveTvTest {
    /** Signs in and opens the live guide; with a category set hidden in the settings when given. */
    private static AppDriver openGuide(final String hiddenCategory) throws Exception {
        // The hidden set is committed before the guide tile is opened, so the guide already sees
        // it when it builds its lists.
        final AppDriver app = HomeTest.home();
        if (hiddenCategory != null) {
            ((MainActivity) app.activity).dataRepository.prefs.edit().putStringSet("hidden_live", Set.of(hiddenCategory)).commit();
        }
        for (final String step : new String[] {"down", "ok"}) app.step(step);
        // A listed channel name is taken as the sign that the guide has loaded.
        assertTrue(app.visibleTexts().toString(), app.waitForText("Esporte Total", 10));
        return app;
    }

    /** Plays "Canal Notícias 24h" full screen by OK on its row of "Todos os canais", or on "Assistir" beside it. */
    private static AppDriver watchNews(final boolean assistir) throws Exception {
        final AppDriver app = openGuide(null);
        // This focus path from the guide's opening position must end on the row tagged 101, the
        // news channel.
        for (final String step : new String[] {"down", "down", "right", "down", "down"}) app.step(step);
        assertEquals("LinearLayout tag=101", app.focused());
        if (assistir) {
            app.step("right");
            assertEquals("Button \"Assistir\" tag=live-tv", app.focused());
        }
        app.step("ok");
        // "A SEGUIR" belongs to the full-screen overlay, so its presence shows that playback has
        // started full screen.
        assertTrue(app.visibleTexts().toString(), app.waitForText("A SEGUIR", 10));
        return app;
    }

    /**
     * Polls while the text is shown, at most seconds times two with 500 settled each, so 10 gives
     * 20 polls. On timeout it returns quietly and leaves the check to the caller.
     */
    private static void waitWhileShown(final AppDriver app, final String text, final int seconds) throws Exception {
        for (int i = 0; i < seconds * 2 && app.visibleTexts().contains(text); i++) app.settle(500);
    }

    /**
     * An unknown tag throws a NullPointerException rather than returning false.
     */
    private static boolean enabled(final AppDriver app, final String tag) {
        return app.activity.getWindow().getDecorView().findViewWithTag(tag).isEnabled();
    }

    @Test
    public void theGuideListsItsCategoriesNarrowsTheChannelsAndShowsTheirProgrammes() throws Exception {
        // Category "3" is hidden, so neither the adult category nor its channel may be listed.
        final AppDriver app = openGuide("3");
        List<String> texts = app.visibleTexts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Todos os canais", "★ Favoritos", "Histórico", "Notícias", "Esportes", "Canal Notícias 24h")));
        assertFalse(texts.contains("Adultos") || texts.contains("Canal Adulto"));

        // Six downs and OK choose the category whose list holds the football channel and not the
        // news one.
        for (final String step : new String[] {"down", "down", "down", "down", "down", "down", "ok"}) app.step(step);
        texts = app.visibleTexts();
        assertTrue(texts.toString(), texts.contains("Arena Futebol") && !texts.contains("Canal Notícias 24h"));

        app.step("right");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Clássico Regional", 5));
        // Up reaches the search, and typing "total" leaves exactly one channel in the grid
        // adapter.
        for (final String step : new String[] {"up", "text:total"}) app.step(step);
        assertEquals(1, ((MainActivity) app.activity).liveGuide.gridView.getAdapter().getItemCount());
        assertTrue(app.visibleTexts().contains("Esporte Total"));

        app.step("down");
        assertEquals("LinearLayout tag=102", app.focused());
        assertTrue(app.visibleTexts().toString(), app.waitForText("Mesa Redonda", 5));

        // The programme guide dialog of the selected channel.
        for (final String step : new String[] {"right", "right", "ok"}) app.step(step);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("EPG · Esporte Total"));
        // Waits at most ten half-second settles while the dialog is still loading.
        for (int i = 0; i < 10 && app.visibleTexts().contains("Carregando programação..."); i++) app.settle(500);
        // One text must hold both programmes on separate lines, in the listed order of the dialog.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().stream().anyMatch(text -> text.contains("Futebol ao Vivo") && text.contains("\n") && text.contains("Mesa Redonda")));
        app.step("ok");
        // OK closes the dialog and returns the focus to the Guia button.
        assertFalse(app.visibleTexts().contains("Cancelar"));
        assertEquals("Button \"Guia\" tag=live-epg", app.focused());
    }

    @Test
    public void aChannelPlaysFullScreenWithItsOverlayAndZaps() throws Exception {
        final AppDriver app = watchNews(false);
        final MainActivity activity = (MainActivity) app.activity;
        List<String> texts = app.visibleTexts();
        assertTrue(texts.toString(), activity.inFocusMode && texts.containsAll(List.of("AO VIVO", "Jornal da Manhã", "Debate Nacional")));

        // The overlay hides itself after a while, and OK brings it back.
        waitWhileShown(app, "A SEGUIR", 10);
        assertFalse(app.visibleTexts().contains("A SEGUIR"));
        app.step("ok");
        assertTrue(app.visibleTexts().contains("A SEGUIR"));

        // Down moves to the next channel, which has no guide.
        app.step("down");
        assertEquals("Canal Notícias 24h HD", activity.currentItem.name);
        // The stand-in has no guide for this channel.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("Canal Notícias 24h HD", "Programação indisponível")));
        // 166 and 167 are Android's KEYCODE_CHANNEL_UP and KEYCODE_CHANNEL_DOWN. The up key zaps
        // straight to the sports channel.
        app.step("key:166");
        assertEquals("Esporte Total", activity.currentItem.name);
        assertTrue(app.visibleTexts().toString(), app.waitForText("Futebol ao Vivo", 5));
        app.step("key:167");
        app.step("up");
        assertEquals("Canal Notícias 24h", activity.currentItem.name);
        assertTrue(activity.inFocusMode);
        // At the top of the list there is no channel to move to, so a toast appears and the
        // channel does not change.
        app.step("up");
        assertEquals("Não há outro item nesta lista.", ShadowToast.getTextOfLatestToast());

        // Back leaves full screen; the channel goes on in the guide's preview.
        app.step("back");
        assertFalse(activity.inFocusMode);
        assertFalse(app.visibleTexts().contains("A SEGUIR"));
        assertTrue(activity.player != null && activity.currentItem.name.equals("Canal Notícias 24h"));
        assertTrue(app.visibleTexts().contains("Todos os canais"));
    }

    @Test
    public void theQualityButtonsSwitchToTheVariantAndTheOverlayToolsWork() throws Exception {
        final AppDriver app = watchNews(true);
        final MainActivity activity = (MainActivity) app.activity;
        // SD is the stream's own track; HD a variant of the channel.
        assertTrue(enabled(app, "live-quality-SD") && enabled(app, "live-quality-HD"));
        assertFalse(enabled(app, "live-quality-FHD"));

        // "Proporção do vídeo" steps the resize mode.
        for (final String step : new String[] {"right", "ok"}) app.step(step);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Proporção: esticar"));
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, activity.playerView.getResizeMode());

        // "Mais opções" lists the track menus; "Áudio" lists the stream's audio track.
        for (final String step : new String[] {"right", "right", "right", "ok"}) app.step(step);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("Mais opções", "Áudio", "Legendas", "Qualidade do vídeo", "Volume")));
        // Áudio lists "Automático" and the stream's single track, described as "1 canais".
        app.step("ok");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("Automático", "1 canais")));
        app.step("back");
        assertFalse(app.visibleTexts().contains("1 canais"));

        // SD selects the stream's own track; HD plays the channel's variant named HD.
        app.step("ok");
        assertEquals("Button \"\" tag=live-control-favorite", app.focused());
        for (final String step : new String[] {"left", "ok"}) app.step(step);
        assertEquals("Canal Notícias 24h", activity.currentItem.name);
        for (final String step : new String[] {"left", "ok"}) app.step(step);
        assertEquals("Canal Notícias 24h HD", activity.currentItem.name);
        assertTrue(activity.inFocusMode);
        assertTrue(app.visibleTexts().toString(), app.waitForText("Canal Notícias 24h HD", 5));

        // "Canais de esportes" opens the sports area.
        for (final String step : new String[] {"right", "right", "ok"}) app.step(step);
        assertTrue(app.visibleTexts().toString(), app.waitForText("ÁREA DE ESPORTES", 5));
    }
}
