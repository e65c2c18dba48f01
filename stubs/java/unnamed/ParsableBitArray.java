/** Stand-in for media3's ParsableNalUnitBitArray: callers set data, position and limit, then reset(); reads go to the real class, which skips emulation-prevention bytes. */
package unnamed;

import androidx.media3.container.ParsableNalUnitBitArray;

public final class ParsableBitArray {
    public byte[] data;
    public int position;
    public int limit;
    public int bitOffset;
    private final ParsableNalUnitBitArray bits;

    public ParsableBitArray(final byte[] data, final int offset, final int limit) {
        this.data = data;
        this.position = offset;
        this.limit = limit;
        this.bits = new ParsableNalUnitBitArray(data, offset, limit);
    }

    /** Starts reading again at the first bit of data[position], up to limit. */
    public void reset() {
        bits.reset(data, position, limit);
    }

    public boolean canReadBits(final int numBits) {
        return bits.canReadBits(numBits);
    }

    public void skipBit() {
        bits.skipBit();
    }

    public void skipBits(final int numBits) {
        bits.skipBits(numBits);
    }

    public int readBits(final int numBits) {
        return bits.readBits(numBits);
    }

    public boolean readFlag() {
        return bits.readBit();
    }

    /** Whether a whole Exp-Golomb coded number can be read. */
    public boolean readBoolean() {
        return bits.canReadExpGolombCodedNum();
    }

    public int readUnsignedExpGolomb() {
        return bits.readUnsignedExpGolombCodedInt();
    }

    public int readSignedExpGolomb() {
        return bits.readSignedExpGolombCodedInt();
    }
}
