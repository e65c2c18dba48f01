package unnamed;

/** Stand-in for Glide's GlideExecutor.DefaultThreadFactory: its network rule and error strategy. */
public final class ExecutorConfig {
    public final boolean strictNetwork;
    public final Object errorHandler;

    public ExecutorConfig(final boolean strictNetwork, final Object errorHandler) {
        this.strictNetwork = strictNetwork;
        this.errorHandler = errorHandler;
    }
}
