/*
 * Forwards each finished text edit to one of two callbacks, chosen by the constructor that built
 * it. A Consumer gets the whole new text as a String, while a Runnable only learns that the text
 * changed. The Context parameter is not stored, and only afterTextChanged acts.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import java.util.function.Consumer;

/** Hands each text change to a consumer of the new text, or to a runnable. */
public final class TextWatcherAdapter implements TextWatcher {
    public final Consumer<String> consumer;
    public final Runnable runnable;

    public TextWatcherAdapter(final Context context, final Consumer<String> consumer) {
        this.consumer = consumer;
        this.runnable = null;
    }

    public TextWatcherAdapter(final Context context, final Runnable runnable) {
        this.consumer = null;
        this.runnable = runnable;
    }

    @Override
    public void afterTextChanged(final Editable text) {
        // The constructor used sets exactly one of the two fields, so the callback passed in must
        // not be null.
        if (consumer != null) {
            consumer.accept(text.toString());
        } else {
            runnable.run();
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence text, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
    }
}
