/** Stand-in for media3's DefaultAllocator: holds the real one, trimming on reset, 64 KiB segments. */
package unnamed;

import androidx.media3.exoplayer.upstream.DefaultAllocator;

public final class BufferAllocator {
    public final DefaultAllocator allocator = new DefaultAllocator(true, 65536);
}
