package unnamed;

import com.jalrivik.tv.MainActivity;

/** Titles of what the activity shows. */
public final class PlaylistProvider {
    private PlaylistProvider() {}

    /** The details page's title as the server names it, for the window and accessibility. */
    public static void updateTitle(final MainActivity activity, final String title) {
        activity.setTitle(title);
    }
}
