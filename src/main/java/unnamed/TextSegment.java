/*
 * One segment of a minimal QR encoding: a mode plus a range [start, start+length) of the encoder's
 * text, or for ECI segments a charset choice, with charsetIndex picking an entry of the encoder's
 * charset table. byteLength gives the segment's size in the units its mode counts, and toString
 * prints the mode with an ASCII-safe view of the content.
 */
package unnamed;

public final class TextSegment {

    /**
     * Gives access, through parsed, to the source text and the charset table.
     */
    public final QrSegmentList data;
    public final com.google.zxing.qrcode.decoder.Mode mode;
    public final int start;
    public final int charsetIndex;
    public final int length;

    /**
     * @param start start index of the segment in the input data
     * @param length number of data characters in the segment
     */
    public TextSegment(QrSegmentList data, com.google.zxing.qrcode.decoder.Mode mode, int start, int charsetIndex, int length) {
        this.data = data;
        this.mode = mode;
        this.start = start;
        this.charsetIndex = charsetIndex;
        this.length = length;
    }

    public final int byteLength() {
        if (mode == com.google.zxing.qrcode.decoder.Mode.BYTE) {
            MinimalEncoder parsed = data.parsed;
            // BYTE mode counts the encoded bytes in the chosen charset, so "é" is 2 bytes in UTF-8
            // but 1 in ISO-8859-1; other modes return the character count in length.
            return parsed.text.substring(start, length + start)
                    .getBytes(parsed.charsetTable.entries[charsetIndex].charset())
                    .length;
        }
        return length;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append(mode).append('(');
        MinimalEncoder parsed = data.parsed;

        // ECI segments show the charset's display name and never read the text range.
        if (mode == com.google.zxing.qrcode.decoder.Mode.ECI) {
            s.append(parsed
                    .charsetTable.entries[charsetIndex]
                    .charset()
                    .displayName());
        } else {
            String text = parsed.text.substring(start, length + start);
            StringBuilder escaped = new StringBuilder();
            int i = 0;
            while (i < text.length()) {
                // Characters outside printable ASCII (32 to 126) print as '.', so "a\nb" renders
                // as a.b.
                if (text.charAt(i) < 32 || text.charAt(i) > 126) {
                    escaped.append('.');
                } else {
                    escaped.append(text.charAt(i));
                }
                i++;
            }
            s.append(escaped);
        }

        s.append(')');
        return s.toString();
    }
}
