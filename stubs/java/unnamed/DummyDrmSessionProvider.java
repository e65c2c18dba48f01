/** Stand-in for media3's DrmSessionManager.DRM_UNSUPPORTED: clear content needs no session, protected content fails. */
package unnamed;

import android.os.Looper;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;

public final class DummyDrmSessionProvider implements DrmSessionProvider {
    /** The kind R8 gave this merged provider; the code makes kind 10, media3's DRM_UNSUPPORTED. */
    public final int kind;

    public DummyDrmSessionProvider(final int kind) {
        this.kind = kind;
    }

    @Override
    public DrmSession acquireSession(final ObjectPair eventDispatcher, final Format format) {
        if (format.drmInitData == null) {
            return null;
        }
        final DrmSessionException error = new DrmSessionException(
                new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME),
                PlaybackException.ERROR_CODE_DRM_SCHEME_UNSUPPORTED);
        return () -> error;
    }

    /** 1 (C.CRYPTO_TYPE_UNSUPPORTED) for protected formats, else 0 (C.CRYPTO_TYPE_NONE). */
    @Override
    public int getCryptoType(final Format format) {
        return format.drmInitData != null ? 1 : 0;
    }

    @Override
    public void prepare() {
        // Nothing to prepare without DRM.
    }

    @Override
    public DrmSessionReference preacquireSession(final ObjectPair eventDispatcher, final Format format) {
        return DrmSessionReference.EMPTY;
    }

    @Override
    public void release() {
        // Nothing to release without DRM.
    }

    @Override
    public void setPlayer(final Looper playbackLooper, final SessionIdentity playerId) {
        // The player does not matter without DRM.
    }
}
