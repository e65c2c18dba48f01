/*
 * Static byte-buffer helpers: map a file read-only into memory, read a whole stream into a direct
 * buffer, reset a buffer's position, and write a buffer to a file with a flush to storage. One 16
 * KB copy array is shared through an atomic reference so that successive stream reads can reuse
 * it.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ByteBuffers {

    /**
     * Holds at most one spare array; getAndSet(null) gives it to a single caller at a time, and a
     * concurrent caller that finds it empty allocates its own.
     */
    public static final AtomicReference<byte[]> sharedCopyBuffer = new AtomicReference<>();

    public static MappedByteBuffer mapFile(File file) throws IOException {
        long length;
        RandomAccessFile raf = null;
        FileChannel fc = null;
        try {
            length = file.length();
            // FileChannel.map cannot map more than Integer.MAX_VALUE bytes, and empty files are
            // rejected as well.
            if (length > Integer.MAX_VALUE) {
                throw new IOException("File too large to map into memory");
            }
            if (length == 0) {
                throw new IOException("File unsuitable for memory mapping");
            }

            raf = new RandomAccessFile(file, "r");
            fc = raf.getChannel();

            // load() asks the OS to page the whole mapping in; the mapping stays usable after the
            // channel and file are closed in the finally block.
            return fc.map(FileChannel.MapMode.READ_ONLY, 0, length).load();
        } finally {
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException ex) {
                    // Ignored
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ex) {
                    // Ignored
                }
            }
        }
    }

    public static ByteBuffer readToDirectBuffer(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(16384);
        byte[] buffer = sharedCopyBuffer.getAndSet(null);
        if (buffer == null) {
            buffer = new byte[16384];
        }
        int read;
        // read returns -1 at end of stream, which is the only exit; each chunk is copied out
        // before the array is reused.
        while ((read = inputStream.read(buffer)) >= 0) {
            outputStream.write(buffer, 0, read);
        }
        // The array goes back to the shared slot only after a full read; if read throws, the next
        // caller allocates a new one.
        sharedCopyBuffer.set(buffer);

        byte[] data = outputStream.toByteArray();
        // put leaves the position at the end of the data, so it is reset to 0 for the buffer's
        // readers.
        return rewind(ByteBuffer.allocateDirect(data.length).put(data));
    }

    public static ByteBuffer rewind(ByteBuffer buffer) {
        // Sets the position through the Buffer type and casts back; only the position changes,
        // while the limit stays where it was.
        return (ByteBuffer) ((Buffer) buffer).position(0);
    }

    public static void writeToFile(ByteBuffer buffer, File file) throws IOException {
        // The write covers position 0 up to the limit; opening with "rw" creates the file if
        // absent and does not shorten existing content.
        ByteBuffers.rewind(buffer);
        RandomAccessFile raf = null;
        FileChannel fc = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            fc = raf.getChannel();
            fc.write(buffer);
            // force(false) flushes the file's content to storage without forcing metadata updates.
            fc.force(false);
            // Closing here lets close errors surface from the try; the finally closes again, which
            // has no effect on already-closed objects.
            fc.close();
            raf.close();
        } finally {
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException ex) {
                    // Ignored
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ex) {
                    // Ignored
                }
            }
        }
    }
}
