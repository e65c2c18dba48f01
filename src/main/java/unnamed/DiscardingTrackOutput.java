/*
 * Reads and discards track data. Sample bytes read from an input go into a fixed 4096-byte scratch
 * buffer and are dropped, bytes already parsed are skipped, and format and metadata callbacks do
 * nothing. Input reads go through readInto, which turns an unexpected end of input into an
 * EOFException that sneakyThrow rethrows unchecked.
 */
package unnamed;

import java.io.EOFException;

public final class DiscardingTrackOutput implements TrackOutput {

    public final byte[] buffer = new byte[4096];

    @Override
    public void format(Format format) {}

    @Override
    public int sampleData(InputReader input, int length, boolean allowEndOfInput) {
        return this.readInto(input, length, allowEndOfInput);
    }

    @Override
    public void sampleData(int length, ParsableByteArray data) {
        UrlBuilder.writeSampleData(this, data, length);
    }

    @Override
    public void appendData(ParsableByteArray data, int length, int fragmentOffset) {
        data.skipBytes(length);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int sampleSize, int offset, TrackOutputSink output) {

    }

    @Override
    public int readInto(InputReader input, int length, boolean allowEndOfInput) {
        try {
            // At most 4096 bytes are consumed per call, so a request for 10000 bytes reads only up
            // to 4096; the returned count tells the caller how many were taken.
            int n = input.read(
                buffer,
                0,
                Math.min(buffer.length, length)
            );
            // A read result of -1 means end of input, which is returned only when the caller
            // allows it.
            if (n == -1) {
                if (!allowEndOfInput) {
                    throw new EOFException();
                }
                return -1;
            }
            return n;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
