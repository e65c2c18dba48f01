package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Glide's Options: what a load is handed, by option key; the fetch reads TIMEOUT, no decoder here reads any. */
public final class DecodeOptions {
    /** Glide's GifOptions.DISABLE_ANIMATION as dontAnimate() sets it: only still images are decoded here. */
    public static final String FLAG = "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation";
    /** Glide's HttpGlideUrlLoader.TIMEOUT: connect and read timeout of the fetch in ms, 2500 unless set. */
    public static final String TIMEOUT = "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout";

    public final Map<String, Object> values = new HashMap<>();
}
