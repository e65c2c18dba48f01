/** Stand-in for the Supplier lambdas of media3's ExoPlayer.Builder setters: supplies the one object it was given. */
package unnamed;

import com.google.common.base.Supplier;

public final class FixedSupplier implements Supplier {
    public final Object value;
    /** 1 load control, 2 media source factory, 3 renderers factory. */
    public final int kind;

    public FixedSupplier(final Object value, final int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return value;
    }
}
