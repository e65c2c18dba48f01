/** Stand-in for media3's SeiReader: writes the closed captions carried in SEI messages to caption tracks, through media3's CeaUtil. */
package unnamed;

import androidx.media3.common.DataReader;
import androidx.media3.extractor.CeaUtil;

import java.util.List;

public final class SeiReader {
    public final List<Format> closedCaptionFormats;
    public final androidx.media3.extractor.TrackOutput[] outputs;
    public final SeiMessageQueue sampleQueue;

    public SeiReader(final List<Format> closedCaptionFormats) {
        this.closedCaptionFormats = closedCaptionFormats;
        this.outputs = new androidx.media3.extractor.TrackOutput[closedCaptionFormats.size()];
        this.sampleQueue = new SeiMessageQueue((timeUs, seiBuffer) -> CeaUtil.consume(timeUs, seiBuffer, outputs));
    }

    /** Opens one text track per caption format. */
    public void bindTrack(final ExtractorOutput extractorOutput, final TrackIdGenerator idGenerator) {
        // No MIME type check is made on each caption format here, unlike media3's SeiReader, which
        // accepts only CEA-608 and CEA-708 formats.
        for (int i = 0; i < outputs.length; i++) {
            idGenerator.generateNewId();
            TrackOutput output = extractorOutput.track(idGenerator.trackId, 3);
            FormatBuilder builder = closedCaptionFormats.get(i).buildUpon();
            builder.id = idGenerator.formatId;
            output.format(new Format(builder));
            outputs[i] = new CaptionOutput(output);
        }
    }

    /** Lets CeaUtil write caption samples to one of the app's track outputs. */
    static final class CaptionOutput implements androidx.media3.extractor.TrackOutput {
        final TrackOutput output;
        final ParsableByteArray chunk = new ParsableByteArray();

        CaptionOutput(final TrackOutput output) {
            this.output = output;
        }

        @Override
        public void format(final androidx.media3.common.Format format) {
            FormatBuilder builder = new FormatBuilder();
            builder.id = format.id;
            builder.sampleMimeType = format.sampleMimeType;
            builder.language = format.language;
            output.format(new Format(builder));
        }

        @Override
        public int sampleData(final DataReader input, final int length, final boolean allowEndOfInput, final int sampleDataPart) {
            return output.sampleData(input::read, length, allowEndOfInput);
        }

        @Override
        public void sampleData(final androidx.media3.common.util.ParsableByteArray data, final int length, final int sampleDataPart) {
            chunk.reset(data.getData(), data.limit());
            chunk.setPosition(data.getPosition());
            output.appendData(chunk, length, sampleDataPart);
            data.setPosition(chunk.position);
        }

        @Override
        public void sampleMetadata(final long timeUs, final int flags, final int size, final int offset, final CryptoData cryptoData) {
            // The crypto data is dropped and null is passed on, while media3's TrackOutput carries
            // it with the sample metadata.
            output.sampleMetadata(timeUs, flags, size, offset, null);
        }
    }
}
