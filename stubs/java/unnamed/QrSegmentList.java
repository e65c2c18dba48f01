package unnamed;

/** Stand-in for ZXing's MinimalEncoder.ResultList: the segments chosen for one input, tied to that input. */
public final class QrSegmentList {
    public final ParsedData parsed;

    public QrSegmentList(final ParsedData parsed) {
        this.parsed = parsed;
    }
}
