package unnamed;

import okhttp3.internal.platform.BouncyCastlePlatform;

/** Stand-in for OkHttp's BouncyCastlePlatform.isSupported: whether the BouncyCastle JSSE provider is present. */
public final class PlatformFlags {
    public static final boolean supported = BouncyCastlePlatform.Companion.isSupported();

    private PlatformFlags() {}
}
