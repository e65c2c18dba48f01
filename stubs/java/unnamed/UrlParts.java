package unnamed;

import java.util.List;

/** Stand-in for OkHttp's HttpUrl.toPathString: writes path segments as "/a/b". */
public final class UrlParts {
    private UrlParts() {}

    public static void appendTo(final List<String> pathSegments, final StringBuilder out) {
        for (String segment : pathSegments) {
            out.append('/').append(segment);
        }
    }
}
