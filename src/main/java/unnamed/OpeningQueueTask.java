package unnamed;

import java.util.ArrayList;

/**
 * Kind 4, on the main thread: the opening queue built off the main thread becomes the
 * recommendation queue, if home is still on the same generation; otherwise it is built again.
 */
public final class OpeningQueueTask implements Runnable {
    public final RecommendationHomeScreen screen;
    public final int generation;
    public final ArrayList<MediaItem> opening;
    public final int kind;

    public OpeningQueueTask(final RecommendationHomeScreen screen, final int generation, final ArrayList<MediaItem> opening, final int kind) {
        this.screen = screen;
        this.generation = generation;
        this.opening = opening;
        this.kind = kind;
    }

    @Override
    public void run() {
        screen.loading = false;
        if (!screen.active) return;
        if (generation != screen.requestGeneration) {
            screen.scheduleMovieLoad();
            return;
        }
        screen.queuedItems.clear();
        screen.queuedItems.addAll(opening);
        screen.rotationIndex = 0;
        screen.fillRecommendationQueue();
    }
}
