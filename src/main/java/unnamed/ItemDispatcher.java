package unnamed;

import com.jalrivik.tv.MainActivity;

/** Opens a chosen item (PayloadDispatchRunnable case 3): a channel in the live guide, anything else its details. */
public final class ItemDispatcher {
    public final MainActivity activity;

    public ItemDispatcher(final MainActivity activity) {
        this.activity = activity;
    }
}
