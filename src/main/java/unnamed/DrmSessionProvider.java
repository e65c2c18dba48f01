/*
 * Contract for DRM session supply: acquiring or preacquiring a session for a format, reporting its
 * crypto type, lifecycle calls, and a shared DUMMY instance.
 */
package unnamed;

import android.os.Looper;

public interface DrmSessionProvider {

    DummyDrmSessionProvider DUMMY = new DummyDrmSessionProvider(10);

    DrmSession acquireSession(ObjectPair eventDispatcher, Format format);

    int getCryptoType(Format format);

    void prepare();

    DrmSessionReference preacquireSession(ObjectPair eventDispatcher, Format format);

    void release();

    void setPlayer(Looper playbackLooper, SessionIdentity playerId);
}
