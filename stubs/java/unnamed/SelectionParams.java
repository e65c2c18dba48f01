/** Stand-in for media3's DefaultTrackSelector.Parameters: the text track preferences, taken from the real parameters. */
package unnamed;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

public final class SelectionParams {
    public final int ignoredSelectionFlags;
    public final ValueList preferredLanguages;
    public final int preferredRoleFlags;
    public final boolean exceedCapabilities;

    public SelectionParams(final DefaultTrackSelector.Parameters parameters) {
        this.ignoredSelectionFlags = parameters.ignoredTextSelectionFlags;
        this.preferredLanguages = new ValueList(parameters.preferredTextLanguages);
        this.preferredRoleFlags = parameters.preferredTextRoleFlags;
        // This is the general exceedRendererCapabilitiesIfNecessary flag, not a text-only
        // preference.
        this.exceedCapabilities = parameters.exceedRendererCapabilitiesIfNecessary;
    }
}
