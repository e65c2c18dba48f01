package unnamed;

/**
 * Videos screen actions for one generation: kind 0 leaves the screen (results still on their way
 * are dropped), kind 1 loads the failed sections again once the panel's rate limit has passed,
 * kind 3 comes back to the screen and loads it again.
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
        final VideosFeed feed = this.feed;
        switch (kind) {
            case 0:
                feed.active = false;
                feed.requestGeneration++;
                return;
            case 1:
                feed.rateLimitPending = false;
                if (!feed.active || generation != feed.requestGeneration) return;
                for (final VideoSection section : feed.sections) {
                    if (section.failed) feed.loadSection(section);
                }
                return;
            default:
                feed.active = true;
                feed.load();
        }
    }
}
