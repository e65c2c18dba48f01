/*
 * Factory that wraps InputStream data in a StreamRewinder; every rewinder it creates shares the
 * one ByteArrayPool given at construction.
 */
package unnamed;

import java.io.InputStream;

public final class InputStreamDecoder implements DataRewinderFactory {
    public final ByteArrayPool byteArrayPool;

    public InputStreamDecoder(ByteArrayPool byteArrayPool) {
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public final Rewinder createResource(Object inputStream) {
        // Any object other than an InputStream fails this cast.
        return new StreamRewinder((InputStream) inputStream, this.byteArrayPool);
    }
}
