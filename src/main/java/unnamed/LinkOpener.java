package unnamed;

import android.app.Activity;

/** Opens links from a screen: PayloadDispatchRunnable case 0 with this as target and the URL as payload. */
public final class LinkOpener {
    public final Activity host;

    public LinkOpener(final Activity host) {
        this.host = host;
    }

    public final void open(final String url) {
        new PayloadDispatchRunnable(this, url, 0).run();
    }
}
