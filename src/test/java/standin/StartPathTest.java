/*
 * Checks that the opening video shows no text and that back skips it to the login screen. That
 * screen must show its account and password hints in brackets, the enter, free trial and QR
 * buttons, and the device id line.
 */
package standin;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class StartPathTest {
    @Test
    public void backDuringTheOpeningVideoShowsTheLoginScreen() throws Exception {
        final AppDriver app = new AppDriver();
        assertTrue(app.visibleTexts().isEmpty());

        app.step("back");

        final List<String> texts = app.visibleTexts();
        assertTrue(texts.toString(), texts.containsAll(List.of("[Conta ou e-mail]", "[Senha]", "ENTRAR  →",
                "Faça um Teste Grátis", "Entrar com QR Code")));
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.startsWith("ID deste dispositivo: ")));
    }
}
