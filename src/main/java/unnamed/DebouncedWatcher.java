/*
 * Each edit cancels the pending run of the action on the activity's main handler and schedules it
 * again, so only the last edit of a burst runs it.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalrivik.tv.MainActivity;

/** Runs the action 350 ms after the text last changed, so a search starts once typing pauses. */
public final class DebouncedWatcher implements TextWatcher {
    public final MainActivity activity;
    public final Runnable action;

    public DebouncedWatcher(final MainActivity activity, final Runnable action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void afterTextChanged(final Editable text) {
        // Removing first keeps at most one copy queued; both calls need the same Runnable
        // instance.
        activity.mainHandler.removeCallbacks(action);
        activity.mainHandler.postDelayed(action, 350L);
    }

    @Override
    public void beforeTextChanged(final CharSequence text, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
    }
}
