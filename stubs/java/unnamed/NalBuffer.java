/** Stand-in for media3's NalUnitTargetBuffer: collects the NAL units of one type, start code included. */
package unnamed;

import java.util.Arrays;

public final class NalBuffer {
    public final int targetType;
    public boolean filling;
    public boolean complete;
    public byte[] data;
    public int length;

    public NalBuffer(final int targetType) {
        this.targetType = targetType;
        // The three-byte start code 00 00 01 heads every unit collected.
        this.data = new byte[3 + 128];
        this.data[2] = 1;
    }

    public void reset() {
        filling = false;
        complete = false;
    }

    /** A NAL unit of the given type starts; it is collected if it is the target type. */
    public void setType(final int type) {
        if (filling) {
            throw new IllegalStateException();
        }
        filling = type == targetType;
        if (filling) {
            length = 3;
            complete = false;
        }
    }

    public void append(final byte[] bytes, final int offset, final int limit) {
        if (!filling) {
            return;
        }
        int readLength = limit - offset;
        if (data.length < length + readLength) {
            data = Arrays.copyOf(data, (length + readLength) * 2);
        }
        System.arraycopy(bytes, offset, data, length, readLength);
        length += readLength;
    }

    /** Ends the unit, dropping discardPadding bytes that belonged to the next start code. */
    public boolean endNal(final int discardPadding) {
        if (!filling) {
            return false;
        }
        length -= discardPadding;
        filling = false;
        complete = true;
        return true;
    }
}
