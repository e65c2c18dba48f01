package unnamed;

import com.google.zxing.common.ECIEncoderSet;
import java.nio.charset.CharsetEncoder;

/** Stand-in for ZXing's ECIEncoderSet as its encoders array: one encoder per charset that ZXing picked. */
public final class CharsetTable {
    public final CharsetEncoder[] entries;

    public CharsetTable(final ECIEncoderSet encoders) {
        entries = new CharsetEncoder[encoders.length()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = encoders.getCharset(i).newEncoder();
        }
    }
}
