package unnamed;

import android.content.Context;
import android.widget.TextView;

/** The text view that the screens build their labels with (MainActivity.createTextView styles it). */
public final class StyledTextView extends TextView {
    public StyledTextView(final Context context) {
        super(context);
    }
}
