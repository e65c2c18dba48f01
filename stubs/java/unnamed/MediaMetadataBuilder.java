/** Stand-in for media3's MediaMetadata.Builder, which metadata entries may fill; the app's entries add nothing. */
package unnamed;

public final class MediaMetadataBuilder {
}
