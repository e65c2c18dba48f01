/** Stand-in for media3's FlagSet.Builder: holds the real builder; like it, builds once. */
package unnamed;

public final class FlagSetBuilder {
    public final androidx.media3.common.FlagSet.Builder builder = new androidx.media3.common.FlagSet.Builder();

    public FlagSetBuilder add(final int flag) {
        builder.add(flag);
        return this;
    }

    public FlagSet build() {
        return new FlagSet(builder.build());
    }
}
