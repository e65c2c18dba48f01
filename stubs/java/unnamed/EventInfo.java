/** Stand-in for the marker type that R8 added to keep ExtractorFactory's constructors apart; it carries nothing. */
package unnamed;

public final class EventInfo {
}
