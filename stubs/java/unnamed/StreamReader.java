/** Stand-in for media3's ogg StreamReader: the base of the Ogg stream readers; header packets fill the setup, whose format gives the sample rate. */
package unnamed;

import androidx.media3.common.ParserException;

public abstract class StreamReader {
    public ReadHolder setupData = new ReadHolder();
    public boolean readingHeaders = true;
    public int sampleRate;

    /** The packet's duration, in samples at sampleRate. */
    public abstract long getPacketDurationUs(ParsableByteArray packet);

    /** Reads one header packet into setupData; false once the packet is not a header. */
    public abstract boolean readHeaders(ParsableByteArray packet, long position, ReadHolder setupData) throws ParserException;

    /** Passes one packet to readHeaders; when the headers end, the sample rate comes from their format. */
    public boolean readHeaderPacket(final ParsableByteArray packet, final long position) throws ParserException {
        readingHeaders = readHeaders(packet, position, setupData);
        if (!readingHeaders) {
            sampleRate = setupData.format.sampleRate;
        }
        return readingHeaders;
    }

    /** With headerData the header packets are read again from scratch. */
    public void resetState(final boolean headerData) {
        if (headerData) {
            setupData = new ReadHolder();
            readingHeaders = true;
        }
    }
}
