/*
 * Holds the state and views of a series or movie details screen. rebuildEpisodeIndex reads this
 * session's watched episodes from the history database into episodesById and picks resumeEpisode,
 * which updateWatchButton and playInitialEpisode then use. selectSeason swaps the adapter's list
 * to a season from episodesBySeason, saving the prior season's scroll state, and playback hands
 * the activity a copy of allEpisodes as its playlist. prefetchVisibleImages queues background work
 * for visible episodes lacking images, once per id, and a false attached flag stops playEpisode
 * and prefetch.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.tv.MainActivity;

import java.util.Optional;
import java.util.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class SeriesDetailsView {
    public static final ObjectPool sharedPool = new ObjectPool(1);
    /**
     * Used by selectSeason to report that all season rows changed, with the payload "selection".
     */
    public final UpdateRunnable updateRunnable = new UpdateRunnable(this, 1);
    public final MainActivity activity;
    public final PanelClient appState;
    public final MediaItem series;
    public final Dimens viewFactory;
    public final EpisodeAdapter episodeAdapter = new EpisodeAdapter(this);
    /**
     * Saved layout-manager state per season, stored by selectSeason just before it switches away.
     */
    public final HashMap scrollStates = new HashMap();
    /**
     * This series' history entries keyed by episode id, rebuilt by rebuildEpisodeIndex.
     */
    public final HashMap episodesById = new HashMap();
    /**
     * Episodes of the series in order; copied as the activity's playlist when an episode plays and
     * searched for the resume target.
     */
    public final ArrayList allEpisodes = new ArrayList();
    /**
     * Episode lists per season, kept in insertion order; lookups fall back to an empty list.
     */
    public final LinkedHashMap episodesBySeason = new LinkedHashMap();
    /**
     * Ids already sent for prefetch; a failed add stops a second request for the same episode.
     */
    public final HashSet requestedIds = new HashSet();
    public boolean attached = true;
    /** True while the episodes load in the background. */
    public boolean loading;
    /**
     * An empty string means nothing is selected; selectSeason skips saving scroll state while the
     * season is empty.
     */
    public String selectedEpisodeId = "";
    public String selectedSeason = "";
    public MediaItem resumeEpisode;
    public SeriesDetails seriesData;
    public boolean isMovie;
    public StyledTextView infoView;
    public ImageView posterView;
    public StyledTextView plotView;
    public Button playButton;
    public Button seasonsButton;
    public StyledTextView episodesTitleView;
    public RecyclerView episodesView;
    public StyledTextView emptyView;
    public FrameLayout contentContainer;
    public ProgressBar loadingBar;
    public RecyclerView seasonsView;
    public Button primaryButton;
    public Button favoriteButton;
    public Button shareButton;

    public SeriesDetailsView(MainActivity activity, MediaItem series) {
        this.activity = activity;
        this.appState = activity.dataRepository;
        this.series = series;
        this.viewFactory = new Dimens(activity);
    }

    /**
     * Builds a padded, rounded button with 16 dp text; an empty iconName gives no icon, "heart"
     * uses an IconDrawable and any other name a GlyphDrawable of that shape at 22 dp, with "play"
     * drawn as "triangle".
     */
    public final Button createButton(String text, String iconName, Runnable onClick) {
        Dimens dimens = this.viewFactory;
        Button button = dimens.createButton(text, null, onClick);
        button.setPadding(dimens.dp(10.0f), 0, dimens.dp(10.0f), 0);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.dp(16.0f));
        button.setCompoundDrawablePadding(dimens.dp(8.0f));
        button.setFocusableInTouchMode(false);
        if (!iconName.isEmpty()) {
            Drawable drawable;
            if (iconName.equals("heart")) {
                int iconSizePx = dimens.dp(22.0f);
                drawable = new IconDrawable(iconName, iconSizePx, -328449, 2);
            } else {
                String shape = iconName;
                if (iconName.equals("play")) {
                    shape = "triangle";
                }
                int iconSizePx = dimens.dp(22.0f);
                drawable = new GlyphDrawable(iconSizePx, 0, shape);
            }
            button.setCompoundDrawables(drawable, null, null, null);
        }
        Dimens.applyRoundedStyle(dimens.dp(10.0f), button, false);
        return button;
    }

    /**
     * Rebuilds the index first so resumeEpisode reflects current history.
     */
    public final void playInitialEpisode() {
        rebuildEpisodeIndex();
        MediaItem resume = this.resumeEpisode;
        // A resume target is played only if an entry of allEpisodes has its id; otherwise the
        // method returns without playing anything.
        if (resume != null) {
            ArrayList episodes = this.allEpisodes;
            int size = episodes.size();
            for (int i = 0; i < size; i++) {
                Object episodeObj = episodes.get(i);
                MediaItem episode = (MediaItem) episodeObj;
                String episodeId = episode.id;
                if (episodeId.equals(this.resumeEpisode.id)) {
                    this.selectedEpisodeId = episodeId;
                    ArrayList list = new ArrayList(episodes);
                    activity.playlist = list;
                    // Plays directly rather than through playEpisode, so the attached check is not
                    // applied on this path.
                    activity.guardedRun(episode, new EpisodeTask(this, episode, 2));
                    return;
                }
            }
            return;
        }
        // Without a resume target, the season's first episode passing EpisodePredicate plays, else
        // its first episode, else nothing when the season has no episodes.
        String season = this.selectedSeason;
        List list = (List) this.episodesBySeason.getOrDefault(season, Collections.EMPTY_LIST);
        Optional opt = list.stream().filter(new EpisodePredicate(this, 1)).findFirst();
        MediaItem episode = (MediaItem) opt.orElse(list.isEmpty() ? null : (MediaItem) list.get(0));
        if (episode != null) {
            playEpisode(episode);
        }
    }

    /**
     * Focuses the selected episode's row: the last adapter item whose id matches wins, index 0 is
     * used when none match, and when that position has no laid-out view, such as a row scrolled
     * off screen, the first child takes focus instead.
     */
    public final void focusSelectedEpisode() {
        int selectedIndex = 0;
        for (int i = 0; i < this.episodeAdapter.getItemCount(); i++) {
            MediaItem episode = (MediaItem) this.episodeAdapter.state.items.get(i);
            if (episode.id.equals(this.selectedEpisodeId)) {
                selectedIndex = i;
            }
        }
        View view = this.episodesView.getLayoutManager().findViewByPosition(selectedIndex);
        if (view == null && this.episodesView.getChildCount() > 0) {
            view = this.episodesView.getChildAt(0);
        }
        if (view != null) {
            view.requestFocus();
        }
    }

    /**
     * Ignored once detached; records the selection and gives the activity a fresh copy of
     * allEpisodes, so later changes to the field do not alter that playlist.
     */
    public final void playEpisode(MediaItem episode) {
        if (!this.attached) {
            return;
        }
        this.selectedEpisodeId = episode.id;
        ArrayList list = new ArrayList(this.allEpisodes);
        activity.playlist = list;
        activity.guardedRun(episode, new EpisodeTask(this, episode, 3));
    }

    public final void rebuildEpisodeIndex() {
        this.episodesById.clear();
        this.resumeEpisode = null;
        CacheDatabase cacheDb = appState.history;
        String sessionKey = appState.sessionKey;
        // Loads this session's history items of kind "episode"; only those whose data series_id
        // equals this series' id are kept.
        ArrayList items = cacheDb.queryItems(sessionKey, "episode", false);
        int size = items.size();
        for (int i = 0; i < size; i++) {
            Object itemObj = items.get(i);
            MediaItem item = (MediaItem) itemObj;
            String infoSeriesId = item.data.optString("series_id");
            if (this.series.id.equals(infoSeriesId)) {
                String itemId = item.id;
                this.episodesById.put(itemId, item);
                // The first partially watched episode of this series becomes the resume target
                if (this.resumeEpisode == null && item.resumeTime > 0) {
                    long resumeTime = item.resumeTime;
                    long watchedDay = item.watchedDay;
                    // Also requires PanelUtils.isSameDay to be false for resumeTime and
                    // watchedDay, and some entry of allEpisodes to pass ResumePredicate for this
                    // item.
                    if (!PanelUtils.isSameDay(resumeTime, watchedDay)) {
                        Stream stream = this.allEpisodes.stream();
                        ResumePredicate predicate = new ResumePredicate(item, 1);
                        if (stream.anyMatch(predicate)) {
                            this.resumeEpisode = item;
                        }
                    }
                }
            }
        }
    }

    /**
     * Queues background fetches for episodes from the first visible row through at least four rows
     * past it, clamped to the end of the list.
     */
    public final void prefetchVisibleImages() {
        if (!this.attached) {
            return;
        }
        RecyclerView episodesView = this.episodesView;
        if (episodesView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) episodesView.getLayoutManager();
            View firstChild = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
            // An unlaid first position yields -1, which the next line raises to 0.
            int startPosition = firstChild == null ? -1 : layoutManager.getPosition(firstChild);
            startPosition = Math.max(0, startPosition);
            int endPosition = layoutManager.findLastVisibleItemPosition();
            // E.g. visible rows 2 to 4 in a 5-item list: last = max(6, 4) = 6, clamped to 4, so
            // rows 2 to 4 are checked; with no items last is -1 and the loop does not run.
            int last = Math.max(startPosition + 4, endPosition);
            last = Math.min(this.episodeAdapter.getItemCount() - 1, last);
            for (int i = startPosition; i <= last; i++) {
                MediaItem episode = (MediaItem) this.episodeAdapter.state.items.get(i);
                List infoImages = SeriesDetails.extractList(episode.data);
                // Fetch only episodes that have no images and were never requested before
                if (infoImages.isEmpty()) {
                    ExecutorService executor = PrefetchUtils.executor;
                    String cacheKey = PrefetchUtils.cacheKey(appState, episode);
                    long lastAttempt = appState.prefs.getLong(cacheKey, 0L);
                    // A stored attempt time above 0 for the episode's cache key, or an id already
                    // in requestedIds, skips the request.
                    if (lastAttempt <= 0L && this.requestedIds.add(episode.id)) {
                        PrefetchUtils.executor.execute(new EpisodeTask(this, episode, 4));
                    }
                }
            }
        }
    }

    public final void selectSeason(String season) {
        // The outgoing season's scroll position is saved before the switch; nothing is saved on
        // the first selection.
        if (!this.selectedSeason.isEmpty()) {
            String selected = this.selectedSeason;
            RecyclerView.LayoutManager layoutManager = this.episodesView.getLayoutManager();
            Parcelable state = layoutManager.onSaveInstanceState();
            this.scrollStates.put(selected, state);
        }

        this.selectedSeason = season;
        this.selectedEpisodeId = "";
        this.episodesTitleView.setText("Episódios");
        this.seasonsButton.setContentDescription("Temporadas — atual: " + season);
        this.episodesTitleView.setText("Episódios · Temporada " + season);
        this.episodesView.setContentDescription("Episódios da temporada " + season);

        // The adapter gets a copy, so it does not share the list stored in episodesBySeason; the
        // PayloadDispatchRunnable is passed as submitList's callback.
        List episodesList = (List) this.episodesBySeason.getOrDefault(season, Collections.EMPTY_LIST);
        ArrayList copy = new ArrayList(episodesList);
        PayloadDispatchRunnable notifyHandler = new PayloadDispatchRunnable(this, season, 27);
        this.episodeAdapter.state.submitList(copy, notifyHandler);

        // 0 and 8 are View.VISIBLE and View.GONE: the empty label shows only for a season with no
        // episodes, and play is disabled then.
        int visibility = 0;
        if (!episodesList.isEmpty()) {
            visibility = 8;
        }
        this.emptyView.setVisibility(visibility);
        this.playButton.setEnabled(!episodesList.isEmpty());

        ArrayList seasons = this.seriesData.seasons;
        int size = seasons.size();
        this.updateRunnable.notifyItemRangeChanged(0, size, "selection");
    }

    /**
     * Reads favorite status for this session from the history database and sets the button's
     * selected state, label and description to match.
     */
    public final void updateFavoriteButton() {
        CacheDatabase cacheDb = appState.history;
        String sessionKey = appState.sessionKey;
        boolean isFavorite = cacheDb.isFavorite(this.series, sessionKey);
        this.favoriteButton.setSelected(isFavorite);
        this.favoriteButton.setText(isFavorite ? "Favoritado" : "Favorito");
        this.favoriteButton.setContentDescription(isFavorite ? "Remover série dos favoritos" : "Adicionar série aos favoritos");
    }

    /** "Continuar" when an episode of this series was left part-way, else "Assistir". */
    public final void updateWatchButton() {
        // Rebuilding first makes the label follow current history.
        rebuildEpisodeIndex();
        this.playButton.setText(this.resumeEpisode != null ? "Continuar" : "Assistir");
    }

    /** The empty label says loading or no episodes, and shows only while the season has none. */
    public final void updateEpisodesState() {
        // Emptiness is judged from the adapter's item count, while the text and the loading bar
        // follow the loading flag.
        boolean empty = this.episodeAdapter.getItemCount() == 0;
        this.emptyView.setText(this.loading ? "Carregando episódios…" : "Nenhum episódio disponível.");
        this.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        this.loadingBar.setVisibility(this.loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the cover into the poster view and uses it as backdrop when backdropUrl is empty, then
     * fills the info and plot text from seriesData.info, with readField given alternative keys.
     */
    public final void bindSeriesDetails() {
        com.bumptech.glide.Glide.with(activity).load(this.seriesData.coverUrl).fitCenter()
                .into(this.posterView);
        String backdrop = this.seriesData.backdropUrl.isEmpty() ? this.seriesData.coverUrl : this.seriesData.backdropUrl;
        ToastHelper.setBackdrop(this.activity, backdrop);

        String year = SeriesDetails.readField(this.seriesData.info, "releaseDate", "release_date", "year");
        String rating = SeriesDetails.readField(this.seriesData.info, "rating");
        String genres = SeriesDetails.readField(this.seriesData.info, "genre");
        String seasonsSuffix = this.isMovie ? "" : "   |   " + this.seriesData.seasons.size() + " Temporadas";
        // E.g. year 2019, rating 7.5, genre Drama and 3 seasons give "2019   |   ★ 7.5   |   Drama
        // |   3 Temporadas"; movies omit the last part.
        String info = year + "   |   ★ " + rating + "   |   " + genres + seasonsSuffix;
        this.infoView.setText(info);

        String plot = SeriesDetails.readField(this.seriesData.info, "plot", "description");
        this.plotView.setText(plot);
    }
}
