package unnamed;

import com.jalrivik.tv.MainActivity;

/** Kind 7: loads the M3U list typed in the playlist dialog, replacing the catalogs. */
public final class BackgroundJob implements BackgroundCall {
    public final MainActivity activity;
    public final PlaylistItemView item;
    public final int kind;

    public BackgroundJob(final MainActivity activity, final PlaylistItemView item, final int kind) {
        this.activity = activity;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final Object run() throws Exception {
        activity.dataRepository.loadM3u(item.getUrl(), true);
        return Boolean.TRUE;
    }
}
