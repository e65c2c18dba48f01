/*
 * Holds a grid of bits packed into int words, rowSize words per row, and gives it value semantics:
 * a deep copy, field-wise equality with matching hashing, and a text rendering.
 */
package unnamed;

import java.util.Arrays;

public final class BitMatrix implements Cloneable {
    public int height;
    public int width;
    public int rowSize;
    public int[] bits;

    @Override
    public final Object clone() {
        BitMatrix bitMatrix = new BitMatrix();
        bitMatrix.width = this.width;
        bitMatrix.height = this.height;
        bitMatrix.rowSize = this.rowSize;
        // Copies the word array so the clone never shares bits with this matrix.
        bitMatrix.bits = this.bits.clone();
        return bitMatrix;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BitMatrix)) {
            return false;
        }
        BitMatrix bitMatrix = (BitMatrix) obj;
        return this.width == bitMatrix.width && this.height == bitMatrix.height && this.rowSize == bitMatrix.rowSize && Arrays.equals(this.bits, bitMatrix.bits);
    }

    @Override
    public final int hashCode() {
        int hashCode = Arrays.hashCode(this.bits);
        return ((this.rowSize + ((this.height + (((this.width * 31) + this.width) * 31)) * 31)) * 31) + hashCode;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder((width + 1) * height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Bit x of row y is bit x & 31 of word y * rowSize + x / 32; e.g. rowSize 2, x =
                // 35, y = 2 gives bit 3 of word 5.
                sb.append(((((this.bits[((y * this.rowSize) + (x / 32))] >>> (x & 31)) & 1) != 0 ? 1 : 0) != 0 ? "X " : "  "));
            }
            sb.append("\n");
        }
        return sb.toString();
    }
}
