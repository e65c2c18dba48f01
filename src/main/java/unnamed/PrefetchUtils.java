package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Episode artwork fetched ahead of the list: one thread, and the prefs key of each try. */
public final class PrefetchUtils {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private PrefetchUtils() {}

    /** The prefs key under which the last artwork try for this episode of this profile is kept. */
    public static String cacheKey(final PanelClient client, final MediaItem episode) {
        return "episode_art_" + client.sessionKey + "_" + episode.id;
    }
}
