/** Stand-in for media3's ParsableByteArray: public data, position and limit; each read is handed on to the real class over the same bytes. */
package unnamed;

public final class ParsableByteArray {
    public byte[] data;
    public int position;
    public int limit;
    private final androidx.media3.common.util.ParsableByteArray reader = new androidx.media3.common.util.ParsableByteArray();

    public ParsableByteArray() {
        this.data = new byte[0];
    }

    public ParsableByteArray(final int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    /** The real array over these bytes, at this position; callers that move it call sync() after. */
    public androidx.media3.common.util.ParsableByteArray real() {
        reader.reset(data, limit);
        reader.setPosition(position);
        return reader;
    }

    /** Takes data, position and limit back from the real array. */
    public void sync() {
        data = reader.getData();
        position = reader.getPosition();
        limit = reader.limit();
    }

    public void reset(final int limit) {
        real().reset(limit);
        sync();
    }

    public void reset(final byte[] data, final int limit) {
        reader.reset(data, limit);
        sync();
    }

    public void setPosition(final int position) {
        real().setPosition(position);
        sync();
    }

    public void setLimit(final int limit) {
        real().setLimit(limit);
        sync();
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void skipBytes(final int bytes) {
        real().skipBytes(bytes);
        sync();
    }

    public void readBytes(final byte[] buffer, final int offset, final int length) {
        real().readBytes(buffer, offset, length);
        sync();
    }

    public int readUnsignedByte() {
        int value = real().readUnsignedByte();
        sync();
        return value;
    }

    public int readUnsignedShort() {
        int value = real().readUnsignedShort();
        sync();
        return value;
    }

    public int readUnsignedInt24() {
        int value = real().readUnsignedInt24();
        sync();
        return value;
    }

    public long readUnsignedInt() {
        long value = real().readUnsignedInt();
        sync();
        return value;
    }

    public int readInt() {
        int value = real().readInt();
        sync();
        return value;
    }

    public int readSynchSafeInt() {
        int value = real().readSynchSafeInt();
        sync();
        return value;
    }
}
