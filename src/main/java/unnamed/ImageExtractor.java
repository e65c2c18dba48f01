/*
 * Detects and extracts one still image by wrapping a SingleSampleExtractor built for a MIME type
 * chosen by kind: 1 gives image/heif, 2 image/webp and any other value image/avif. sniff peeks at
 * the header through a 4-byte scratch buffer and compares words read as unsigned ints against
 * fixed constants. init, read and seek delegate to the wrapped extractor, and their switch
 * branches all do the same. Nothing is held open, so release is empty and no sniff failure details
 * are reported.
 */
package unnamed;

import androidx.media3.extractor.PositionHolder;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class ImageExtractor implements Extractor {
    /**
     * Selects both the MIME type and the header check; sniff's case 0 pairs with the constructor's
     * default (image/avif) and sniff's default with kind 2 (image/webp).
     */
    public final int kind;
    public final ParsableByteArray scratch;
    public final SingleSampleExtractor format;

    public ImageExtractor(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.scratch = new ParsableByteArray(4);
                this.format = new SingleSampleExtractor(-1, -1, "image/heif");
                break;
            case 2:
                this.scratch = new ParsableByteArray(4);
                this.format = new SingleSampleExtractor(-1, -1, "image/webp");
                break;
            default:
                this.scratch = new ParsableByteArray(4);
                this.format = new SingleSampleExtractor(-1, -1, "image/avif");
                break;
        }
    }

    @Override
    public final void release() {
    }

    @Override
    public final boolean sniff(ExtractorInput input) {
        switch (this.kind) {
            case 0:
                // Skips the first four bytes; the first comparison covers bytes 4 to 7 and the
                // second the four after, and a mismatch on the first returns false at once.
                input.advancePeekPosition(4, false);
                scratch.reset(4);
                input.peekFully(scratch.data, 0, 4, false);
                if (scratch.readUnsignedInt() != 1718909296) {
                    return false;
                }
                scratch.reset(4);
                input.peekFully(scratch.data, 0, 4, false);
                return scratch.readUnsignedInt() == 1635150182;
            // Same first comparison as case 0; only the second constant differs.
            case 1:
                input.advancePeekPosition(4, false);
                scratch.reset(4);
                input.peekFully(scratch.data, 0, 4, false);
                if (scratch.readUnsignedInt() != 1718909296) {
                    return false;
                }
                scratch.reset(4);
                input.peekFully(scratch.data, 0, 4, false);
                return scratch.readUnsignedInt() == 1751476579;
            default:
                // Compares bytes 0 to 3, skips bytes 4 to 7, then compares bytes 8 to 11.
                scratch.reset(4);
                input.peekFully(scratch.data, 0, 4, false);
                if (scratch.readUnsignedInt() != 1380533830) {
                    return false;
                }
                input.advancePeekPosition(4, false);
                scratch.reset(4);
                input.peekFully(scratch.data, 0, 4, false);
                return scratch.readUnsignedInt() == 1464156752;
        }
    }

    @Override
    public final Extractor getUnderlyingImplementation() {
        // Returns itself rather than exposing the wrapped extractor.
        return this;
    }

    @Override
    public final void seek(long position, long timeUs) {
        switch (this.kind) {
            case 0:
                this.format.seek(position, timeUs);
                break;
            case 1:
                this.format.seek(position, timeUs);
                break;
            default:
                this.format.seek(position, timeUs);
                break;
        }
    }

    @Override
    public final List getSniffFailureDetails() {
        return ImmutableList.of();
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder positionHolder) {
        switch (this.kind) {
            case 0:
                return this.format.read(input, positionHolder);
            case 1:
                return this.format.read(input, positionHolder);
            default:
                return this.format.read(input, positionHolder);
        }
    }

    @Override
    public final void init(ExtractorOutput output) {
        switch (this.kind) {
            case 0:
                this.format.init(output);
                break;
            case 1:
                this.format.init(output);
                break;
            default:
                this.format.init(output);
                break;
        }
    }
}
