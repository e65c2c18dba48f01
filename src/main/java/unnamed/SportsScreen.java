package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.tv.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The sports area: a featured game, filters (live, upcoming, finished, by league), a row of games
 * and a row of leagues, loaded from the panel's sports API and refreshed every two minutes.
 * MainActivityTask 22 builds its views; this class holds them and the loading.
 */
public final class SportsScreen {
    /** Auto refresh period of the games. */
    public static final long REFRESH_MS = 120000L;

    public final MainActivity activity;
    public final Dimens dimens;
    /** The panel client, whose worker pool runs the loads. */
    public final PanelClient backend;
    public final ArrayList filterButtons = new ArrayList();
    public final Runnable autoRefreshTask = new SportsAction(this, 2);
    public String selectedFilter = "live";
    /** League whose games alone are listed; "" lists all. */
    public String selectedLeague = "";
    public TextView headerInfoText;
    public FeaturedPanel featuredPanel;
    public Button refreshButton;
    public TextView sectionTitle;
    public TextView statusText;
    public RecyclerView gamesList;
    public RecyclerView leaguesList;
    public GamesAdapter gamesAdapter;
    public LeaguesAdapter leaguesAdapter;
    /** Every load takes the next number; a result is shown only while its number is the last. */
    public int loadGeneration;
    public Future loadFuture;
    /** All games of the last load, before the league choice. */
    public List<JSONObject> games = Collections.emptyList();

    public SportsScreen(final MainActivity activity) {
        this.activity = activity;
        this.dimens = new Dimens(activity);
        this.backend = activity.dataRepository;
    }

    /** Time and date in the header's corner. */
    public final void refreshHeaderInfo() {
        final Date now = new Date();
        headerInfoText.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now) + "\n"
                + new SimpleDateFormat("dd/MM", Locale.getDefault()).format(now));
    }

    /** Starts a new load of the selected filter; an older one still running is dropped. */
    public final void load() {
        final int generation = ++loadGeneration;
        if (loadFuture != null) loadFuture.cancel(true);
        statusText.setText("Carregando jogos...");
        loadFuture = backend.executor.submit(new DispatchTask(generation, 4, this));
    }

    /** The panel's games for the selected filter and its leagues. Runs on a worker thread. */
    public final JSONObject fetch() throws Exception {
        final JSONObject data = backend.requestApi("sports.php?filter=" + selectedFilter).optJSONObject("data");
        return data == null ? new JSONObject() : data;
    }

    public final void apply(final JSONObject data) {
        final JSONArray list = data.optJSONArray("games");
        final ArrayList<JSONObject> all = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            final JSONObject game = list.optJSONObject(i);
            if (game != null) all.add(game);
        }
        games = all;
        final JSONArray leagues = data.optJSONArray("leagues");
        final ArrayList<JSONObject> leagueItems = new ArrayList<>();
        for (int i = 0; leagues != null && i < leagues.length(); i++) {
            final JSONObject league = leagues.optJSONObject(i);
            if (league != null) leagueItems.add(league);
        }
        leaguesAdapter.setLeagues(leagueItems);
        showGames();
        refreshHeaderInfo();
    }

    /** Lists the loaded games of the chosen league (all without one) and features the first. */
    public final void showGames() {
        final ArrayList<JSONObject> shown = new ArrayList<>();
        for (final JSONObject game : games) {
            if (selectedLeague.isEmpty() || selectedLeague.equals(game.optString("league_id"))) shown.add(game);
        }
        gamesAdapter.setGames(shown);
        featuredPanel.bind(shown.isEmpty() ? null : shown.get(0));
        featuredPanel.setVisibility(shown.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        statusText.setText(shown.isEmpty() ? "Nenhum jogo encontrado." : shown.size() == 1 ? "1 jogo" : shown.size() + " jogos");
    }

    public final void showError() {
        statusText.setText("Não foi possível carregar os jogos. Tente atualizar.");
    }

    /**
     * Opens the live channel that shows the game: the first of its "channels" whose name matches
     * a channel of the list, with or without a "br", "brasil", "brazil" or "canal" prefix.
     */
    public final void openGame(final JSONObject game) {
        final JSONArray names = game.optJSONArray("channels");
        final CatalogParser index = new CatalogParser(backend.catalogs.getOrDefault("live", Collections.emptyList()));
        final Map<String, List<MediaItem>> aliases = (Map<String, List<MediaItem>>) index.internedKeys;
        for (int i = 0; names != null && i < names.length(); i++) {
            final String name = names.optString(i);
            List<MediaItem> matches = aliases.get(StringNormalizer.simplify(name));
            if (matches == null) {
                matches = aliases.get(StringNormalizer.simplify(StringNormalizer.canonicalize(name).replaceFirst("^(?:br|brasil|brazil|canal) ", "")));
            }
            if (matches == null || matches.isEmpty()) continue;
            final MediaItem channel = matches.get(0);
            final LiveTvScreen screen = new LiveTvScreen(activity);
            screen.show();
            activity.guardedRun(channel, new PayloadDispatchRunnable(screen, channel, 16));
            return;
        }
        activity.showToast("Nenhum canal da sua lista transmite este jogo.");
    }

    /** "67'" for a live game, the start time for an upcoming one, "Encerrado" for a finished one. */
    public static String statusLine(final JSONObject game) {
        final String status = game.optString("status");
        if (status.equals("live")) {
            final String minute = game.optString("minute");
            return minute.isEmpty() ? "AO VIVO" : "AO VIVO · " + minute;
        }
        if (status.equals("finished")) return "Encerrado";
        final long start = game.optLong("start", 0L);
        return start > 0 ? new SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()).format(new Date(start * 1000L)) : "Em breve";
    }

    /** "2 x 1" once the game has a score, else "x". */
    public static String scoreLine(final JSONObject game) {
        if (!game.has("home_score") || game.isNull("home_score")) return "x";
        return game.optInt("home_score") + " x " + game.optInt("away_score");
    }
}
