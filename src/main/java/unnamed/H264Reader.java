/*
 * Parses an H.264 byte stream delivered in arbitrary chunks, writes every byte to the track
 * output, and cuts that data into samples by marking boundaries between pictures. consume() finds
 * NAL start codes and feeds the bytes between them, through feedNalBytes(), to the SPS, PPS and
 * SEI collectors and to the slice-header parser. At each start code consume() closes the previous
 * NAL: the first complete SPS and PPS pair yields the track Format, complete SEI units go to the
 * parent's SEI queue, and a change of picture emits metadata for the finished sample. Positions
 * are absolute byte counts kept in totalBytes, which consume() and seek() share. init() must run
 * before consume() or seek(), since it creates the output and sample reader both need.
 */
package unnamed;

import android.util.SparseArray;

import androidx.media3.common.MimeTypes;

import java.util.ArrayList;
import java.util.Arrays;

public final class H264Reader implements ElementaryStreamReader {

  /**
   * Owner of the SEI message queue. reset() and seek() reset its track, a new SPS switches its
   * track id, and each completed SEI unit is appended to it.
   */
  public final SeiReader parent;
  /**
   * Partial start-code match state carried between consume() calls, so a start code split across
   * two chunks is still found; reset() clears it.
   */
  public final boolean[] startCodeState;
  /**
   * Collectors created for the H.264 NAL unit types 7 (SPS), 8 (PPS) and 6 (SEI). consume() calls
   * setType() on each with every new NAL type, and endNal() at every start code.
   */
  public final NalBuffer spsBuffer;
  public final NalBuffer ppsBuffer;
  public final NalBuffer seiBuffer;
  /**
   * Both flags are passed to the SampleReader in init(). With the first, type 1 slices are parsed
   * only as far as the slice type. With the second, types 1, 2 and 5 are parsed fully, picture
   * boundaries come from comparing consecutive slice headers, and SPS and PPS units keep being
   * tracked after the format is set.
   */
  public final boolean useSpsFlag;
  public final boolean useIdrFlag;

  /**
   * Running count of bytes consumed since reset(); totalBytes minus the bytes left in the chunk
   * gives a NAL's absolute stream position.
   */
  public long totalBytes;
  public String trackId;
  public TrackOutput output;
  public SampleReader sampleReader;
  public boolean hasFormat;

  /**
   * Set by onSampleFlags() when flag bit 2 is present, copied into the reader at each new NAL, and
   * cleared once the reader reports a keyframe.
   */
  public boolean seenRandomAccess;
  /**
   * Time from the latest onSampleFlags() call; it is stamped on SEI units and handed to the reader
   * with each new NAL.
   */
  public long pendingTimeUs;

  public final ParsableByteArray seiParser;

  public H264Reader(SeiReader sampleQueue, boolean spsFlag, boolean idrFlag) {
    this.parent = sampleQueue;
    this.useSpsFlag = spsFlag;
    this.useIdrFlag = idrFlag;
    this.startCodeState = new boolean[3];
    this.spsBuffer = new NalBuffer(7);
    this.ppsBuffer = new NalBuffer(8);
    this.seiBuffer = new NalBuffer(6);
    // This sentinel marks no pending time. reader.previousPendingTimeUs is compared against the
    // same value before any sample metadata is written.
    this.pendingTimeUs = -9223372036854775807L;
    this.seiParser = new ParsableByteArray();
  }

  /**
   * Clears positions, buffers and slice state but keeps hasFormat and the reader's parameter-set
   * tables, so parsing resumes without a new SPS and PPS.
   */
  @Override
  public final void reset() {
    this.totalBytes = 0L;
    this.seenRandomAccess = false;
    this.pendingTimeUs = -9223372036854775807L;
    NalUtil.clearStartCodeState(this.startCodeState);
    this.spsBuffer.reset();
    this.ppsBuffer.reset();
    this.seiBuffer.reset();
    SeiReader queue = this.parent;
    // The SEI queue goes back to track 0 until a new SPS assigns a track id.
    queue.sampleQueue.resetTrack(0);
    SampleReader reader = this.sampleReader;
    // sampleReader is null before init(), hence the check. Only the current slice header's flags
    // are cleared here.
    if (reader != null) {
      reader.parsingSlice = false;
      reader.sampleStarted = false;
      SliceHeader slice = reader.currentSlice;
      slice.complete = false;
      slice.hasPpsId = false;
    }
  }

  @Override
  public final void consume(ParsableByteArray parsableByteArray) {
    // Fails unless init() has run.
    Assertions.checkNotNull(this.output);
    // The chunk's bounds are read before sampleData() is given the array, and the scan below uses
    // these copies.
    int offset = parsableByteArray.position;
    int limit = parsableByteArray.limit;
    byte[] data = parsableByteArray.data;

    // totalBytes now points at the chunk's end: for example, 1,000 earlier bytes plus a 200-byte
    // chunk gives 1,200.
    this.totalBytes += parsableByteArray.bytesLeft();
    this.output.sampleData(parsableByteArray.bytesLeft(), parsableByteArray);

    while (true) {
      int nalUnitOffset = NalUtil.findNalUnit(data, offset, limit, this.startCodeState);
      // findNalUnit returns limit when there is no further start code in the chunk. The remaining
      // bytes are fed after the loop, and the NAL stays open for the next chunk.
      if (nalUnitOffset == limit) {
        break;
      }
      // The header byte follows the three start-code bytes; its low five bits are the NAL unit
      // type.
      int nalUnitType = data[nalUnitOffset + 3] & 0x1f;
      int startCodeOffset = nalUnitOffset - offset;
      // Bytes between the previous position and this start code complete the open NAL.
      if (startCodeOffset > 0) {
        this.feedNalBytes(data, offset, nalUnitOffset);
      }
      int remaining = limit - nalUnitOffset;
      // Absolute start of this NAL. Continuing the example, a start code 50 bytes into the
      // 200-byte chunk leaves 150 remaining, giving 1,200 − 150 = 1,050.
      long absolutePosition = this.totalBytes - remaining;
      // A negative startCodeOffset means the start code began in an earlier chunk. That many bytes
      // were already fed, and the count is passed to each endNal().
      int bytesConsumed = startCodeOffset < 0 ? -startCodeOffset : 0;
      long pendingTimeUs = this.pendingTimeUs;
      SeiMessageQueue sampleQueue = this.parent.sampleQueue;

      // SPS and PPS units are tracked until the format is built, and afterwards only when the
      // reader's useIdrFlag is set.
      if (!this.hasFormat || this.sampleReader.useIdrFlag) {
        this.spsBuffer.endNal(bytesConsumed);
        this.ppsBuffer.endNal(bytesConsumed);
        if (!this.hasFormat) {
          // The format is built once, at the first point where both an SPS and a PPS are complete.
          // Their buffered bytes become the initialization data, in SPS-then-PPS order.
          if (this.spsBuffer.complete && this.ppsBuffer.complete) {
            ArrayList initData = new ArrayList();
            initData.add(
              Arrays.copyOf(
                spsBuffer.data,
                spsBuffer.length
              )
            );
            initData.add(
              Arrays.copyOf(
                ppsBuffer.data,
                ppsBuffer.length
              )
            );
            // SPS parsing starts at buffer offset 3, while the PPS bit reader starts one byte
            // later at offset 4.
            SpsData spsData = NalUtil.parseSpsNalUnit(
              this.spsBuffer.data,
              3,
              this.spsBuffer.length
            );
            int id = spsData.trackId;
            byte[] bytes2 = this.ppsBuffer.data;
            int pos = 4;
            int length = this.ppsBuffer.length;
            ParsableBitArray bitArray = new ParsableBitArray(bytes2, pos, length);
            // From the PPS, the first two Exp-Golomb values are kept as spsId and ppsId, one bit
            // is skipped, and the next flag is kept. The entry is stored under the first value,
            // which slice parsing looks up using the id read from each slice.
            int spsId = bitArray.readUnsignedExpGolomb();
            int ppsId = bitArray.readUnsignedExpGolomb();
            bitArray.skipBit();
            boolean bl3 = bitArray.readFlag();
            PpsData ppsData = new PpsData(spsId, ppsId, bl3);
            int constraints = spsData.constraintFlags;
            int level = spsData.levelIdc;
            int profile = spsData.profileIdc;
            // Codec string built from the SPS in hex: profile 100, constraint flags 0 and level 40
            // give "avc1.640028".
            String codecs = String.format(
              "avc1.%02X%02X%02X",
              profile,
              constraints,
              level
            );

            FormatBuilder formatBuilder = new FormatBuilder();
            formatBuilder.id = this.trackId;
            formatBuilder.sampleMimeType = MimeTypes.normalizeMimeType("video/avc");
            formatBuilder.codecs = codecs;
            formatBuilder.width = spsData.width;
            formatBuilder.height = spsData.height;
            int colorSpace = spsData.colorSpace;
            int colorRange = spsData.colorRange;
            int colorTransfer = spsData.colorTransfer;
            int frameWidthMbs = spsData.frameWidthMbs + 8;
            int frameHeightMbs = spsData.frameHeightMbs + 8;
            ColorInfo colorInfo = new ColorInfo(colorSpace, colorRange, colorTransfer, frameWidthMbs, frameHeightMbs, null);
            formatBuilder.colorInfo = colorInfo;
            formatBuilder.pixelAspectRatio = spsData.pixelRatio;
            formatBuilder.initializationData = initData;
            formatBuilder.sourceTrackId = id;

            // Setting hasFormat after the format is sent lets sample metadata be written. It also
            // stops SPS and PPS collection unless useIdrFlag is set.
            this.output.format(new Format(formatBuilder));
            this.hasFormat = true;

            // A negative track id from the SPS throws here, before the SEI queue is switched to
            // it.
            Assertions.checkArgument(id >= 0);
            sampleQueue.trackId = id;
            sampleQueue.resetTrack(id);

            this.sampleReader.spsList.append(spsData.spsId, spsData);
            this.sampleReader.ppsList.append(spsId, ppsData);

            // Both collectors are cleared so the next parameter sets start empty.
            this.spsBuffer.reset();
            this.ppsBuffer.reset();
          }
        } else if (this.spsBuffer.complete) {
          SpsData spsData = NalUtil.parseSpsNalUnit(this.spsBuffer.data,
            3,
            this.spsBuffer.length
          );
          int id = spsData.trackId;

          Assertions.checkArgument(id >= 0);
          sampleQueue.trackId = id;
          sampleQueue.resetTrack(id);

          this.sampleReader.spsList.append(spsData.spsId, spsData);
          this.spsBuffer.reset();
        } else if (this.ppsBuffer.complete) {
          byte[] bytes2 = this.ppsBuffer.data;
          int pos = 4;
          int length = this.ppsBuffer.length;
          ParsableBitArray bitArray = new ParsableBitArray(bytes2, pos, length);
          int spsId = bitArray.readUnsignedExpGolomb();
          int ppsId = bitArray.readUnsignedExpGolomb();
          bitArray.skipBit();
          boolean bl = bitArray.readFlag();
          PpsData ppsData = new PpsData(spsId, ppsId, bl);

          this.sampleReader.ppsList.append(spsId, ppsData);
          this.ppsBuffer.reset();
        }
      }

      // endNal() returns true for a finished SEI NAL. Emulation-prevention bytes are removed to
      // give the real length, and the four leading bytes are skipped before the payload goes to
      // the SEI queue.
      if (this.seiBuffer.endNal(bytesConsumed)) {
        NalBuffer buf = this.seiBuffer;
        int realDataLen = NalUtil.unescapeStream(buf.data, buf.length);
        seiParser.reset(buf.data, realDataLen);
        seiParser.skipBytes(4);
        sampleQueue.appendSample(pendingTimeUs, seiParser);
      }

      SampleReader reader = this.sampleReader;
      // Holds hasFormat; sample metadata is written only once a format has been output.
      boolean generateKeyframe = this.hasFormat;
      // Decides whether the NAL just closed, whose type is still in reader.nalType, starts a new
      // picture. An access unit delimiter (type 9) always does. Otherwise only useIdrFlag mode
      // checks, and only when the closed NAL was a fully parsed slice.
      sampleBoundary: {
        if (reader.nalType != 9) {
          if (!reader.useIdrFlag) {
            break sampleBoundary;
          }
          SliceHeader current = reader.currentSlice;
          SliceHeader previous = reader.previousSlice;
          if (!current.complete) {
            break sampleBoundary;
          }
          // The slice continues the previous picture when all of these agree: frame number, PPS
          // id, field flags, nal_ref_idc (equal, or both nonzero), the picture-order fields for
          // the order type in use, and IDR state with its id. Any difference, or no complete
          // previous slice, starts a new sample.
          if (previous.complete) {
            SpsData currentSps = current.sps;
            Assertions.checkNotNull(currentSps);
            SpsData previousSps = previous.sps;
            Assertions.checkNotNull(previousSps);
            int previousPicOrderCntType = previousSps.picOrderCntType;
            if (current.frameNum == previous.frameNum
              && current.ppsId == previous.ppsId
              && current.fieldPic == previous.fieldPic
              && (!current.bottomField || !previous.bottomField
              || current.bottomFieldFlag == previous.bottomFieldFlag)) {
              int currentRefIdc = current.nalRefIdc;
              int previousRefIdc = previous.nalRefIdc;
              if (currentRefIdc == previousRefIdc || currentRefIdc != 0 && previousRefIdc != 0) {
                int currentPicOrderCntType = currentSps.picOrderCntType;
                if ((currentPicOrderCntType != 0 || previousPicOrderCntType != 0
                  || current.picOrderCntLsb == previous.picOrderCntLsb
                  && current.deltaPicOrderCntBottom == previous.deltaPicOrderCntBottom)
                  && (currentPicOrderCntType != 1 || previousPicOrderCntType != 1
                  || current.deltaPicOrderCnt0 == previous.deltaPicOrderCnt0
                  && current.deltaPicOrderCnt1 == previous.deltaPicOrderCnt1)) {
                  boolean currentIsIdr = current.isIdr;
                  if (currentIsIdr == previous.isIdr && (!currentIsIdr || current.idrPicId == previous.idrPicId)) {
                    // Slice belongs to the same picture as the previous one, so no new sample starts here.
                    break sampleBoundary;
                  }
                }
              }
            }
          }
        }
        // reader.currentTimeUs holds the closed NAL's start position and previousTimeUs holds the
        // sample's start. A sample from 800 with the closed NAL at 1,000 has size 200. With the
        // new start code at 1,050 and 150 bytes remaining, offset is 150 + 50 = 200, the bytes
        // written after the closed NAL's start. Nothing is written while previousPendingTimeUs
        // equals the sentinel.
        if (generateKeyframe && reader.sampleStarted) {
          long sampleTimeUs = reader.currentTimeUs;
          int sampleOffset = remaining + (int) (absolutePosition - sampleTimeUs);
          if (reader.previousPendingTimeUs != -9223372036854775807L) {
            int flags = reader.sampleIsKeyframe ? 1 : 0;
            int sampleSize = (int) (sampleTimeUs - reader.previousTimeUs);
            reader.output.sampleMetadata(reader.previousPendingTimeUs, flags, sampleSize, sampleOffset, null);
          }
        }
        // The closed NAL becomes the start of the next sample, carrying its position and time, and
        // the keyframe flag starts false.
        reader.previousTimeUs = reader.currentTimeUs;
        reader.previousPendingTimeUs = reader.pendingTimeUs;
        reader.sampleIsKeyframe = false;
        reader.sampleStarted = true;
      }
      reader.resetSample();

      // Once the reader marks a keyframe, the random-access indication from onSampleFlags() is
      // dropped and must be signalled again.
      if (reader.sampleIsKeyframe) {
        this.seenRandomAccess = false;
      }
      pendingTimeUs = this.pendingTimeUs;
      if (!this.hasFormat || this.sampleReader.useIdrFlag) {
        // The collectors are switched to the new NAL's type before its payload arrives through
        // feedNalBytes().
        this.spsBuffer.setType(nalUnitType);
        this.ppsBuffer.setType(nalUnitType);
      }
      this.seiBuffer.setType(nalUnitType);

      reader = this.sampleReader;
      boolean seenRandomAccess = this.seenRandomAccess;
      // The reader records the new NAL's type, time, absolute position and random-access state;
      // the next boundary check and sample output use these.
      reader.nalType = nalUnitType;
      reader.pendingTimeUs = pendingTimeUs;
      reader.currentTimeUs = absolutePosition;
      reader.seenRandomAccess = seenRandomAccess;
      // A slice NAL starts header parsing. The two SliceHeader objects swap, so the last header
      // becomes the previous one, and the older object is cleared and reused for the new slice.
      // The slice byte buffer is emptied.
      if (reader.useSpsFlag && nalUnitType == 1
        || reader.useIdrFlag && (nalUnitType == 5
        || nalUnitType == 1
        || nalUnitType == 2)) {
        SliceHeader newSlice = reader.previousSlice;
        reader.previousSlice = reader.currentSlice;
        reader.currentSlice = newSlice;
        newSlice.hasPpsId = false;
        newSlice.complete = false;
        reader.bufferSize = 0;
        reader.parsingSlice = true;
      }

      // Searching resumes after the three start-code bytes, so the header byte becomes the first
      // fed byte of the new NAL.
      offset = nalUnitOffset + 3;
    }
    // Bytes after the last start code go to the open NAL, which stays open across calls.
    this.feedNalBytes(data, offset, limit);
  }

  /**
   * When flushPending is true, writes metadata for the sample still open, sized up to totalBytes
   * with offset 0, and stops the sample. When it is false, only the output check runs.
   */
  @Override
  public final void seek(boolean flushPending) {
    Assertions.checkNotNull(this.output);
    if (!flushPending) {
      return;
    }
    SeiReader queue = this.parent;
    queue.sampleQueue.resetTrack(0);
    SampleReader reader = this.sampleReader;
    long totalBytes = this.totalBytes;
    reader.resetSample();
    reader.currentTimeUs = totalBytes;
    if (reader.previousPendingTimeUs != -9223372036854775807L) {
      int flags = reader.sampleIsKeyframe ? 1 : 0;
      int sampleSize = (int) (totalBytes - reader.previousTimeUs);
      reader.output.sampleMetadata(reader.previousPendingTimeUs, flags, sampleSize, 0, null);
    }
    reader.sampleStarted = false;
  }

  @Override
  public final void onSampleFlags(int flags, long presentationTimeUs) {
    // This time goes to the next NAL and to SEI units closed after this call.
    this.pendingTimeUs = presentationTimeUs;
    // Bit value 2 of flags sets seenRandomAccess. It is OR-ed in, so later calls without the bit
    // do not clear it.
    this.seenRandomAccess |= (flags & 2) != 0;
  }

  /**
   * Must run before consume() and seek(). It takes a format id from the generator, opens track
   * type 2 on the extractor output, builds the SampleReader with both flags, and binds the SEI
   * reader to the same outputs.
   */
  @Override
  public final void init(ExtractorOutput extractorOutput, TrackIdGenerator trackIdGenerator) {
    trackIdGenerator.generateNewId();
    trackIdGenerator.checkInitialized();
    this.trackId = trackIdGenerator.formatId;
    trackIdGenerator.checkInitialized();
    TrackOutput trackOutput = extractorOutput.track(trackIdGenerator.trackId, 2);
    this.output = trackOutput;
    boolean spsFlag = this.useSpsFlag;
    boolean idrFlag = this.useIdrFlag;
    this.sampleReader = new SampleReader(trackOutput, spsFlag, idrFlag);

    SeiReader queue = this.parent;
    queue.bindTrack(extractorOutput, trackIdGenerator);
  }

  /**
   * Routes a run of NAL payload bytes to the active collectors. While a slice header is being
   * parsed, the bytes also go to the reader's growing slice buffer.
   */
  public final void feedNalBytes(byte[] bytes, int offset, int limit) {
    if (!this.hasFormat || this.sampleReader.useIdrFlag) {
      this.spsBuffer.append(bytes, offset, limit);
      this.ppsBuffer.append(bytes, offset, limit);
    }
    this.seiBuffer.append(bytes, offset, limit);

    SampleReader reader = this.sampleReader;
    SparseArray<PpsData> ppsList = reader.ppsList;
    ParsableBitArray bitReader = reader.bitReader;
    if (reader.parsingSlice) {
      int len = limit - offset;
      byte[] buffer = reader.buffer;
      int neededSize = len + reader.bufferSize;
      // The slice buffer grows to twice the needed size: 120 buffered bytes plus 20 new ones in a
      // 128-byte buffer grow it to 280.
      if (buffer.length < neededSize) {
        reader.buffer = Arrays.copyOf(buffer, neededSize * 2);
      }
      System.arraycopy(bytes, offset, reader.buffer, reader.bufferSize, len);
      int totalLen = reader.bufferSize + len;
      reader.bufferSize = totalLen;
      // The whole accumulated buffer is reparsed from bit 0 on each call. Whenever a check for
      // enough data fails, the method returns with parsingSlice still true, so the next chunk
      // retries with more bytes.
      bitReader.data = reader.buffer;
      bitReader.position = 0;
      bitReader.limit = totalLen;
      bitReader.bitOffset = 0;
      bitReader.reset();
      // Reads one header byte (a skipped bit, two bits of nal_ref_idc, five bits of type), then
      // reads and discards first_mb_in_slice.
      if (bitReader.canReadBits(8)) {
        bitReader.skipBit();
        int nalRefIdc = bitReader.readBits(2);
        bitReader.skipBits(5);

        if (bitReader.readBoolean()) {
          bitReader.readUnsignedExpGolomb();

          if (bitReader.readBoolean()) {
            int sliceType = bitReader.readUnsignedExpGolomb();
            // Without useIdrFlag only the slice type is needed. Parsing stops, and the header is
            // marked as having its type but is not marked complete.
            if (!reader.useIdrFlag) {
              reader.parsingSlice = false;
              SliceHeader slice = reader.currentSlice;
              slice.sliceType = sliceType;
              slice.hasPpsId = true;
            } else if (bitReader.readBoolean()) {
              int ppsId = bitReader.readUnsignedExpGolomb();

              // A PPS id not yet seen ends parsing for this slice. The slice stays incomplete, so
              // it cannot mark a picture boundary.
              if (ppsList.indexOfKey(ppsId) < 0) {
                reader.parsingSlice = false;
              } else {
                PpsData pps = ppsList.get(ppsId);
                SparseArray<SpsData> spsList = reader.spsList;
                int spsId = pps.spsId;
                boolean picOrderPresent = pps.picOrderPresent;
                SpsData sps = spsList.get(spsId);
                boolean separateColourPlane = sps.separateColourPlane;
                // Width in bits of the picture-order LSB field, read only when the SPS
                // picture-order type is 0.
                int picOrderCntType = sps.picOrderCntLsbBits;
                int maxFrameNumBits = sps.frameNumBits;
                // With separate colour planes, two extra bits precede frame_num and are skipped.
                if (separateColourPlane) {
                  if (!bitReader.canReadBits(2)) return;
                  bitReader.skipBits(2);
                }

                if (bitReader.canReadBits(maxFrameNumBits)) {
                  int frameNum = bitReader.readBits(maxFrameNumBits);

                  boolean fieldPic = false;
                  boolean bottomField = false;
                  boolean bottomFieldFlag = false;
                  if (!sps.frameMbsOnly) {
                    if (!bitReader.canReadBits(1)) return;
                    fieldPic = bitReader.readFlag();
                    if (fieldPic) {
                      if (!bitReader.canReadBits(1)) return;
                      bottomField = true;
                      bottomFieldFlag = bitReader.readFlag();
                    }
                  }

                  // Type 5 NALs are IDR slices and carry an idr_pic_id.
                  boolean isIdr = reader.nalType == 5;
                  int idrPicId = 0;
                  if (isIdr) {
                    if (!bitReader.readBoolean()) return;
                    idrPicId = bitReader.readUnsignedExpGolomb();
                  }

                  int picOrderCntLsb = 0;
                  int deltaPicOrderCntBottom = 0;
                  int deltaPicOrderCnt0 = 0;
                  int deltaPicOrderCnt1 = 0;

                  int picOrderCntType2 = sps.picOrderCntType;
                  // Type 0 reads the LSB and, for frame pictures with picOrderPresent, a bottom
                  // delta. Type 1 reads up to two deltas unless deltaPicOrderAlwaysZero is set.
                  // Other types read none, and the fields stay 0.
                  if (picOrderCntType2 == 0) {
                    if (!bitReader.canReadBits(picOrderCntType)) return;
                    picOrderCntLsb = bitReader.readBits(picOrderCntType);
                    if (picOrderPresent && !fieldPic) {
                      if (!bitReader.readBoolean()) return;
                      deltaPicOrderCntBottom = bitReader.readSignedExpGolomb();
                    }
                  } else if (picOrderCntType2 == 1 && !sps.deltaPicOrderAlwaysZero) {
                    if (!bitReader.readBoolean()) return;
                    deltaPicOrderCnt0 = bitReader.readSignedExpGolomb();
                    if (picOrderPresent && !fieldPic) {
                      if (!bitReader.readBoolean()) return;
                      deltaPicOrderCnt1 = bitReader.readSignedExpGolomb();
                    }
                  }

                  SliceHeader slice = reader.currentSlice;
                  slice.sps = sps;
                  slice.nalRefIdc = nalRefIdc;
                  slice.sliceType = sliceType;
                  slice.frameNum = frameNum;
                  slice.ppsId = ppsId;
                  slice.fieldPic = fieldPic;
                  slice.bottomField = bottomField;
                  slice.bottomFieldFlag = bottomFieldFlag;
                  slice.isIdr = isIdr;
                  slice.idrPicId = idrPicId;
                  slice.picOrderCntLsb = picOrderCntLsb;
                  slice.deltaPicOrderCntBottom = deltaPicOrderCntBottom;
                  slice.deltaPicOrderCnt0 = deltaPicOrderCnt0;
                  slice.deltaPicOrderCnt1 = deltaPicOrderCnt1;

                  // Only a fully parsed header is marked complete, which the boundary check in
                  // consume() requires.
                  slice.complete = true;
                  slice.hasPpsId = true;
                  reader.parsingSlice = false;
                }
              }
            }
          }
        }
      }
    }
  }
}
