package unnamed;

import android.content.Context;
import android.widget.Button;

/** The app's text button (MainActivity.createActionButton styles it; LoginView restyles it). */
public class ActionButton extends Button {
    public ActionButton(final Context context) {
        super(context);
    }
}
