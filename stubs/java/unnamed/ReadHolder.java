/** Stand-in for media3's StreamReader.SetupData: the format the header packets of an Ogg stream describe. */
package unnamed;

public final class ReadHolder {
    public Format format;
}
