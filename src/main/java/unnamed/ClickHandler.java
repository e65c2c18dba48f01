package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Click listeners. Kind 5: a login icon button takes the focus ring (touch lands where the D-pad
 * would). Kind 6: the eye button shows or hides the password, keeping the cursor at the end.
 * Kind 9: "Minha lista" adds the movie to the profile's list or takes it out, then the label
 * follows (the runnable).
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final Object payload;
    public final int kind;

    public ClickHandler(final Object target, final Object payload, final int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case 5:
                ((View) payload).requestFocus();
                break;
            case 6: {
                final EditText field = (EditText) target;
                final boolean hidden = field.getTransformationMethod() instanceof PasswordTransformationMethod;
                field.setTransformationMethod(hidden ? null : PasswordTransformationMethod.getInstance());
                field.setSelection(field.getText().length());
                ((Button) payload).setContentDescription(hidden ? "Ocultar senha" : "Mostrar senha");
                break;
            }
            default: {
                final ReceiverCallback movie = (ReceiverCallback) target;
                final PanelClient client = movie.activity.dataRepository;
                client.history.toggle(movie.item, client.sessionKey);
                ((Runnable) payload).run();
                break;
            }
        }
    }
}
