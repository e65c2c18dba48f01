package unnamed;

import android.view.View;
import android.widget.TextView;

import com.jalrivik.tv.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The buttons of a movie's details page. Kind 0 (back on the page) fetches the details again, 2
 * plays the movie after the PIN check, 3 lists its trailers.
 */
public final class MovieAction implements Runnable {
    public final ReceiverCallback movie;
    public final int kind;

    public MovieAction(final ReceiverCallback movie, final int kind) {
        this.movie = movie;
        this.kind = kind;
    }

    @Override
    public void run() {
        final MainActivity activity = movie.activity;
        switch (kind) {
            case 0:
                movie.loading = true;
                ((TextView) movie.statusView).setText("Atualizando detalhes…");
                movie.statusView.setVisibility(View.VISIBLE);
                activity.fetchInBackground(new DetailsCallback(movie, 0), new DetailsCallback(movie, 1), new DetailsCallback(movie, 2));
                break;
            case 2:
                activity.guardedRun(movie.item, new PlayAction(activity, movie.item, 1));
                break;
            default:
                showTrailers(activity, movie.item);
                break;
        }
    }

    /**
     * Reads the title's videos in the background behind a loading dialog; ActivationFlow kind 6
     * then offers the trailers among them. The videos are the info's "youtube_trailer" keys.
     */
    public static void showTrailers(final MainActivity activity, final MediaItem item) {
        final DialogContext loading = new DialogContext(activity, "Trailers · " + item.name);
        loading.setMessage("Buscando trailers…");
        loading.showFocused(null);
        final ActivationFlow result = new ActivationFlow(loading.dialog, activity, item);
        activity.fetchInBackground(() -> {
            final JSONObject info = item.type.equals("series")
                    ? activity.dataRepository.getSeriesInfo(item).optJSONObject("info")
                    : activity.dataRepository.fetchDetails(item).optJSONObject("info");
            final List<VideoEntry> videos = new ArrayList<>();
            for (final JSONObject source : new JSONObject[] {info, item.data}) {
                final String key = SeriesDetails.readField(source, "youtube_trailer", "trailer");
                if (!key.isEmpty()) {
                    videos.add(new VideoEntry("Trailer", key));
                    break;
                }
            }
            return videos;
        }, result, error -> {
            loading.dialog.dismiss();
            activity.showToast("Nenhum trailer disponível para este título.");
        });
    }
}
