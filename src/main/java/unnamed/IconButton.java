package unnamed;

import android.content.Context;
import android.widget.Button;

/** A button with an icon left of its text (LoginView.styleIconButton styles it). */
public class IconButton extends Button {
    public IconButton(final Context context) {
        super(context);
    }
}
