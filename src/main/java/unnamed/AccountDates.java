package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/** The account's expiry date (exp_date, epoch seconds) as the screens show it. */
public final class AccountDates {
    private AccountDates() {}

    public static String formatExpiry(final JSONObject account) {
        final long expiry = account.optLong("exp_date", 0L);
        if (expiry <= 0) return "Não informada";
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(expiry * 1000L));
    }
}
