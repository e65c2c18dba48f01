/*
 * Builds the account screen in one pass: showAccountMessage switches the activity to the "account"
 * screen, then adds to its content layout, top to bottom, the logo, a title, the optional error,
 * the account details and a row of buttons. Contact buttons come from the panel's support settings
 * through addContact, each opening its link with LinkOpener, and a back button ends the row. Focus
 * lands on the first contact shown, or on back when there is none.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrivik.tv.MainActivity;

/**
 * Kind 0: the "account" screen. It shows message (an account error, tagged "account-error") when
 * there is one, the account and device details, and the panel's support contacts as links.
 */
public final class ActivitySupport {
    public final MainActivity activity;
    public final int kind;

    public ActivitySupport(final MainActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public final void showAccountMessage(final String message) {
        final PanelClient panel = activity.dataRepository;
        final Dimens dimens = new Dimens(activity);
        activity.switchScreen("account", true);
        final LinearLayout content = activity.contentLayout;
        content.setPadding(dimens.dp(80), dimens.dp(40), dimens.dp(80), dimens.dp(24));
        content.addView(new LogoView(activity), new LinearLayout.LayoutParams(dimens.dp(180), dimens.dp(60)));
        // An empty message gives the support title; any other text gives "Atenção" and the error
        // line below it.
        final TextView title = activity.createTextView(message.isEmpty() ? "Suporte e detalhes da conta" : "Atenção", 28, -1);
        content.addView(title, new LinearLayout.LayoutParams(-1, dimens.dp(56)));
        if (!message.isEmpty()) {
            final TextView error = activity.createTextView(message, 20, -39308);
            error.setTag("account-error");
            error.setMaxLines(3);
            content.addView(error, new LinearLayout.LayoutParams(-1, dimens.dp(72)));
        }
        final String user = panel.username.isEmpty() ? "Não informado" : panel.username;
        // The status takes the account info, whether an M3U URL is set, and the current time in
        // epoch seconds.
        final String details = "Conta: " + user
                + "\nSituação: " + Details.subscriptionStatus(panel.accountInfo, !panel.m3uUrl.isEmpty(), System.currentTimeMillis() / 1000L)
                + "\nID do dispositivo: " + panel.getFriendlyDeviceId();
        final TextView info = activity.createTextView(details, 17, -4274993);
        info.setTag("account-details");
        content.addView(info, new LinearLayout.LayoutParams(-1, dimens.dp(96)));
        final LinearLayout row = activity.createRow();
        // A missing key yields an empty string, and that contact's button is then left out.
        final String whatsapp = panel.supportConfig.optString("whatsapp", "");
        final String telegram = panel.supportConfig.optString("telegram", "");
        ActionButton first = null;
        if (!whatsapp.isEmpty()) {
            // Only the digits go into the wa.me link: "+1 (23) 45" becomes "12345".
            first = addContact(row, dimens, "WhatsApp " + whatsapp, "whatsapp", "account-whatsapp",
                    "https://wa.me/" + whatsapp.replaceAll("[^0-9]", ""));
        }
        if (!telegram.isEmpty()) {
            // Every "@" is dropped, so "@help" gives t.me/help.
            final ActionButton button = addContact(row, dimens, "Telegram " + telegram, "telegram", "account-telegram",
                    "https://t.me/" + telegram.replace("@", ""));
            // With both contacts present, the WhatsApp button keeps the focus.
            first = first == null ? button : first;
        }
        final ActionButton back = activity.createActionButton("Voltar", new MainActivityTask(activity, 11));
        back.setTag("account-back");
        row.addView(back, new LinearLayout.LayoutParams(dimens.dp(160), dimens.dp(46)));
        content.addView(row, new LinearLayout.LayoutParams(-1, dimens.dp(60)));
        (first == null ? back : first).requestFocus();
    }

    /**
     * Adds one 260 by 46 dp contact button with a 22 dp icon on its left and a 16 dp gap after it,
     * and returns it so the caller can focus it.
     */
    private ActionButton addContact(final LinearLayout row, final Dimens dimens, final String text, final String icon,
            final String tag, final String url) {
        final LinkOpener opener = new LinkOpener(activity);
        final ActionButton button = activity.createActionButton(text, () -> opener.open(url));
        button.setTag(tag);
        button.setCompoundDrawables(new IconDrawable(icon, dimens.dp(22), -1, 2), null, null, null);
        button.setCompoundDrawablePadding(dimens.dp(8));
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimens.dp(260), dimens.dp(46));
        params.rightMargin = dimens.dp(16);
        row.addView(button, params);
        return button;
    }
}
