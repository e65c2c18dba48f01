/** Stand-in for media3's DataSource: a DataReader that opens a DataSpec and closes. */
package unnamed;

import androidx.media3.common.DataReader;

import java.io.IOException;

public interface DataSource extends DataReader {
    /** Returns the number of bytes that can be read, or -1 if unknown. */
    long open(DataSpec dataSpec) throws IOException;

    void close() throws IOException;
}
