package unnamed;

/** Stand-in for ZXing's MinimalEncoder.ResultList: the segments chosen for one input, tied to that input. */
public final class QrSegmentList {
    public final MinimalEncoder parsed;

    public QrSegmentList(final MinimalEncoder parsed) {
        this.parsed = parsed;
    }
}
