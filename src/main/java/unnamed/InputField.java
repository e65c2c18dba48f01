package unnamed;

import android.content.Context;
import android.widget.EditText;

/** The app's text field (MainActivity.createInputField styles it). */
public class InputField extends EditText {
    public InputField(final Context context) {
        super(context);
    }
}
