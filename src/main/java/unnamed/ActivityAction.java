package unnamed;

import android.widget.ProgressBar;

import com.jalrivik.tv.MainActivity;

import java.util.List;
import java.util.function.IntConsumer;

/**
 * Index callbacks of the activity. Kind 2 is the splash progress (first the activity, second the
 * progress bar, third the splash): ActivationFlow reports steps 1 to 5 from its worker and the
 * bar follows on the main thread. Kind 5 is the trailer choice (second the trailers, third the
 * title): the chosen trailer opens in the video app.
 */
public final class ActivityAction implements IntConsumer {
    public final MainActivity activity;
    public final Object second;
    public final Object third;
    public final int kind;

    public ActivityAction(final MainActivity activity, final Object second, final Object third, final int kind) {
        this.activity = activity;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void accept(final int value) {
        if (kind == 2) {
            final ProgressBar progressBar = (ProgressBar) second;
            activity.mainHandler.post(() -> progressBar.setProgress(value));
            return;
        }
        final VideoEntry trailer = (VideoEntry) ((List) second).get(value);
        // A trailer is a YouTube video id, or already a full address.
        final String url = trailer.name.startsWith("http") ? trailer.name : "https://www.youtube.com/watch?v=" + trailer.name;
        new LinkOpener(activity).open(url);
    }
}
