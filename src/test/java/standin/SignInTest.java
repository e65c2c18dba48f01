/*
 * Drives the app through its login screen with AppDriver, whose step strings stand for remote keys
 * ("back", "down", "ok") or typed text ("text:..."), and checks the visible texts and focus that
 * follow. Each test builds its own AppDriver and starts at the opening video, so "back" comes
 * first to reach the login. The accepted account must reach home and still be signed in after a
 * relaunch. Refused accounts must keep the login and show their message, and the QR dialog must
 * show the same device id as the login screen.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sign-in jobs, from the opening video on, against the panel and IPTV stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class SignInTest {
    /**
     * Back leaves the opening video, then account, password and ENTRAR are reached in that order
     * with a down between each. The caller does its own waiting for the result.
     */
    private static AppDriver login(final String user, final String password) throws Exception {
        final AppDriver app = new AppDriver();
        for (final String step : new String[] {"back", "text:" + user, "down", "text:" + password, "down", "ok"}) {
            app.step(step);
        }
        return app;
    }

    @Test
    public void anAccountOfTheServerOpensHomeAndStaysSignedIn() throws Exception {
        final AppDriver app = login("alice", "secret");
        assertTrue(app.visibleTexts().toString(), app.waitForText("Top 10 filmes", 20));
        final String stored = app.activity.getSharedPreferences("panel", Context.MODE_PRIVATE).getString("credentials", "");
        // The saved credentials must exist, but they may contain neither the account name nor the
        // password as plain text.
        assertFalse(stored.isEmpty() || stored.contains("secret") || stored.contains("alice"));

        // After the relaunch the app must go straight to home from the saved credentials, without
        // the login.
        app.step("relaunch");

        assertTrue(app.waitForText("Top 10 filmes", 20));
        assertFalse(app.visibleTexts().contains("ENTRAR  →"));
    }

    @Test
    public void refusedAccountsStayOnTheLoginWithTheirMessage() throws Exception {
        final AppDriver app = new AppDriver();
        // Both fields stay empty, so ENTRAR is refused with the prompt for account and password.
        for (final String step : new String[] {"back", "down", "down", "ok"}) app.step(step);
        assertTrue(app.visibleTexts().toString(), app.waitForText("Informe a conta e a senha.", 5));

        // After a refusal, focus sits on ENTRAR, so two ups return to the account field before the
        // next account is typed.
        for (final String step : new String[] {"up", "up", "text:alice", "down", "text:wrong", "down", "ok"}) app.step(step);
        assertTrue(app.visibleTexts().toString(), app.waitForText("Usuário ou senha inválidos.", 10));
        assertEquals("ActionButton \"ENTRAR  →\" tag=login-enter", app.focused());

        for (final String step : new String[] {"up", "up", "text:bob", "down", "text:secret", "down", "ok"}) app.step(step);
        assertTrue(app.visibleTexts().toString(), app.waitForText("Assinatura expirada.", 10));

        for (final String step : new String[] {"up", "up", "text:carol", "down", "text:secret", "down", "ok"}) app.step(step);
        assertTrue(app.visibleTexts().toString(), app.waitForText("Conta desativada.", 10));
        assertFalse(app.visibleTexts().contains("Top 10 filmes"));
    }

    @Test
    public void theFreeTrialIsRefused() throws Exception {
        final AppDriver app = new AppDriver();
        for (final String step : new String[] {"back", "down", "down", "down", "right", "down", "ok"}) app.step(step);

        assertTrue(app.visibleTexts().toString(), app.waitForText("Teste grátis indisponível", 10));
        assertTrue(app.visibleTexts().contains("ENTRAR  →"));
    }

    @Test
    public void theQrDialogNamesThisDeviceAndVoltarClosesItThenSupportShowsTheContacts() throws Exception {
        final AppDriver app = new AppDriver();
        for (final String step : new String[] {"back", "down", "down", "down", "ok"}) app.step(step);
        final List<String> texts = app.visibleTexts();
        // The login line is "ID deste dispositivo: " followed by the id. That prefix is 22
        // characters long, so substring(22) leaves only the id, which is then compared with the
        // dialog's "ID: " line.
        final String id = texts.stream().filter(text -> text.startsWith("ID deste dispositivo: ")).findFirst().get().substring(22);
        assertTrue(texts.toString(), texts.contains("Configurar acesso por QR Code") && texts.contains("ID: " + id));

        // Down then OK presses Voltar, which must close the dialog and leave the login screen
        // showing.
        for (final String step : new String[] {"down", "ok"}) app.step(step);
        assertFalse(app.visibleTexts().contains("Configurar acesso por QR Code"));
        for (final String step : new String[] {"right", "ok"}) app.step(step);

        assertTrue(app.visibleTexts().toString(), app.waitForText("Suporte e detalhes da conta", 5));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().stream().anyMatch(text -> text.contains("+55 11 99999-0000")));
    }
}
