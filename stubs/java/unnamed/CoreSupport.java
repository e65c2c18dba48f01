package unnamed;

import okio.ByteString;

/** Stand-in for okio's ByteString as its Base64 code builds the alphabets: the UTF-8 bytes of a string. */
public final class CoreSupport {
    public final byte[] bytes;

    private CoreSupport(final byte[] bytes) {
        this.bytes = bytes;
    }

    public static CoreSupport fromString(final String text) {
        return new CoreSupport(ByteString.encodeUtf8(text).toByteArray());
    }
}
