package unnamed;

/** Stand-in for ZXing's EncodeHintType: the hints the QR encoder passes on under the same name. */
public enum EncodeHint {
    MARGIN
}
