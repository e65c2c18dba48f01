/** Stand-in for media3's StatsDataSource: the DataSource a chunk reads through, wrapping the one it was given. */
package unnamed;

import java.io.IOException;

public final class StatsDataSource implements DataSource {
    public final DataSource dataSource;

    public StatsDataSource(final DataSource dataSource) {
        this.dataSource = dataSource;
    }

    // open and read pass the wrapped source's IOException on undeclared, as the chunks that call
    // them expect (their load() declares only the concrete I/O exceptions).
    @Override
    public long open(final DataSpec dataSpec) {
        try {
            return dataSource.open(dataSpec);
        } catch (IOException e) {
            throw StatsDataSource.<RuntimeException>rethrow(e);
        }
    }

    @Override
    public int read(final byte[] buffer, final int offset, final int length) {
        try {
            return dataSource.read(buffer, offset, length);
        } catch (IOException e) {
            throw StatsDataSource.<RuntimeException>rethrow(e);
        }
    }

    @Override
    public void close() throws IOException {
        dataSource.close();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
