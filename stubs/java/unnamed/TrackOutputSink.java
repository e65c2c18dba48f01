/** Stand-in for media3's TrackOutput.CryptoData: the encryption of a sample; the app's tracks pass none. */
package unnamed;

public final class TrackOutputSink {
}
