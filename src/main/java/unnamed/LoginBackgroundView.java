package unnamed;

import android.content.Context;
import android.view.View;

/** The login screen's full-screen base layer; LoginView gives it the LoginBackgroundDrawable. */
public final class LoginBackgroundView extends View {
    public LoginBackgroundView(final Context context) {
        super(context);
    }
}
