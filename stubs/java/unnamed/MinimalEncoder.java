package unnamed;

/** Stand-in for ZXing's MinimalEncoder: the text to encode and the charsets it may use. */
public final class MinimalEncoder {
    public final String text;
    public final CharsetTable charsetTable;

    public MinimalEncoder(final String text, final CharsetTable charsetTable) {
        this.text = text;
        this.charsetTable = charsetTable;
    }
}
