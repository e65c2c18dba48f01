package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Where a recommendation's backdrop loads. Once it is there the recommendation is ready to commit
 * (and a waiting commit goes ahead); when no image loads, the recommendation is dropped and another
 * one is queued.
 */
public final class RecommendationTarget extends CustomTarget {
    public final RecommendationHomeScreen screen;
    public final int generation;
    public final Recommendation recommendation;

    public RecommendationTarget(final RecommendationHomeScreen screen, final int width, final int height, final int generation,
            final Recommendation recommendation) {
        super(width, height);
        this.screen = screen;
        this.generation = generation;
        this.recommendation = recommendation;
    }

    private boolean current() {
        return screen.active && generation == screen.requestGeneration && screen.recommendations.contains(recommendation);
    }

    @Override
    public void onResourceReady(final Drawable resource) {
        recommendation.placeholder = resource;
        if (!current()) return;
        recommendation.loaded = true;
        if (screen.pendingCommit) screen.commitNextRecommendation();
    }

    @Override
    public void onLoadFailed(final Drawable errorDrawable) {
        if (!current()) return;
        screen.recommendations.remove(recommendation);
        screen.fillRecommendationQueue();
    }

    @Override
    public void onLoadCleared(final Drawable placeholder) {
        recommendation.placeholder = null;
    }
}
