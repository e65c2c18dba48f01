package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitArray;
import com.google.zxing.qrcode.QRCodeWriter;
import java.util.EnumMap;
import java.util.Map;

/** Stand-in for ZXing's QRCodeWriter: encodes with the real writer into a 360 x 360 BitMatrix. */
public final class QrEncoder {
    public static BitMatrix encode(final String contents, final Map<EncodeHint, ?> hints) throws WriterException {
        final Map<EncodeHintType, Object> zxingHints = new EnumMap<>(EncodeHintType.class);
        // Null hints throw here, unlike ZXing's QRCodeWriter, which then encodes with its
        // defaults.
        for (final Map.Entry<EncodeHint, ?> hint : hints.entrySet()) {
            zxingHints.put(EncodeHintType.valueOf(hint.getKey().name()), hint.getValue());
        }
        final com.google.zxing.common.BitMatrix encoded = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, 360, 360, zxingHints);
        final BitMatrix matrix = new BitMatrix();
        matrix.width = encoded.getWidth();
        matrix.height = encoded.getHeight();
        matrix.rowSize = encoded.getRowSize();
        matrix.bits = new int[matrix.rowSize * matrix.height];
        BitArray row = new BitArray(matrix.width);
        for (int y = 0; y < matrix.height; y++) {
            row = encoded.getRow(y, row);
            System.arraycopy(row.getBitArray(), 0, matrix.bits, y * matrix.rowSize, matrix.rowSize);
        }
        return matrix;
    }
}
