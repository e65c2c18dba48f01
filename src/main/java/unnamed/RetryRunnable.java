package unnamed;

/**
 * Videos feed actions for one generation: kind 0 stops the feed when its layer hides (results
 * still on their way are dropped), kind 1 loads the failed sections again once the panel's rate
 * limit has passed.
 */
public final class RetryRunnable implements Runnable {
    public final VideosFeed feed;
    public final int generation;
    public final int kind;

    public RetryRunnable(final VideosFeed feed, final int generation, final int kind) {
        this.feed = feed;
        this.generation = generation;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                feed.active = false;
                feed.requestGeneration++;
                return;
            default:
                feed.rateLimitPending = false;
                if (!feed.active || generation != feed.requestGeneration) return;
                for (final VideoSection section : feed.sections) {
                    if (section.failed) feed.loadSection(section);
                }
        }
    }
}
