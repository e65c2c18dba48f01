/** Stand-in for media3's DataSpec: holds the real one and hands subranges on to it. */
package unnamed;

public final class DataSpec {
    public final androidx.media3.datasource.DataSpec spec;

    public DataSpec(final androidx.media3.datasource.DataSpec spec) {
        this.spec = spec;
    }

    /** The part of this spec that starts offset bytes later. */
    public DataSpec subrange(final long offset) {
        androidx.media3.datasource.DataSpec sub = spec.subrange(offset);
        return sub == spec ? this : new DataSpec(sub);
    }
}
