/*
 * Packs one deferred piece of work for the app's screens into a single Runnable. The kind number
 * picks the branch run() executes and decides how the generic target, payload, extra and index
 * fields are cast. Most branches deliver a result: they first compare index, used as a generation
 * token, with the screen's current generation and its active or finishing state, and drop the
 * result when the screen has moved on. Kind 10 loads a video section through FeedCache or the
 * loader, then posts a new instance to the activity's mainHandler with the same generation: kind
 * 11 with the items, or kind 12 with the exception. Kind 9 dispatches a home tile by its number.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.jalrivik.tv.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callers must pass objects of the types that the chosen kind casts to; otherwise run() throws
 * ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
  public final Object target;
  public final Object payload;
  public final Object extra;
  /**
   * Generation token compared against the owner's counter in kinds 1, 3, 5, 6, 8, 11 and the
   * default branch, and passed on by kinds 0, 2, 4, 7 and 10. Kind 9 reads it as a tile number
   * instead.
   */
  public final int index;
  public final int kind;

  public DispatchRunnable(Object target, Object payload, Object extra, int index, int kind) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
    this.extra = extra;
    this.index = index;
  }

  /**
   * Sets the same fields as the first constructor but takes index second. Kind 10 posts its
   * follow-up tasks through this form, with the section in payload and the items or exception in
   * extra.
   */
  public DispatchRunnable(Object target, int index, Object payload, Object extra, int kind) {
    this.kind = kind;
    this.target = target;
    this.index = index;
    this.payload = payload;
    this.extra = extra;
  }

  public DispatchRunnable(MainActivity owner,
                          String categoryId,
                          int gen,
                          MediaItem originalItem) {
    this.kind = 7;
    this.target = owner;
    this.payload = categoryId;
    this.index = gen;
    this.extra = originalItem;
  }

  /**
   * Kind 6 stores the URL in payload and the callback in extra. Kind 5 uses the reverse: its
   * payload is the callback and its extra is the result.
   */
  public DispatchRunnable(MainActivity owner,
                          int gen,
                          ResultCallback consumer,
                          String url) {
    this.kind = 6;
    this.target = owner;
    this.index = gen;
    this.extra = consumer;
    this.payload = url;
  }

  /**
   * Kind 9 keeps the tile number in index; action runs for tile 2 and otherAction for tile 4.
   */
  public DispatchRunnable(int tile,
                          MainActivity owner,
                          Runnable action,
                          Runnable otherAction) {
    this.kind = 9;
    this.index = tile;
    this.target = owner;
    this.payload = action;
    this.extra = otherAction;
  }

  @Override // Runnable
  public final void run() {
    int gen = this.index;
    switch (kind) {
      case 0: {
        HomeScreen self = (HomeScreen) target;
        String source = (String) payload;
        JSONObject fallback = (JSONObject) extra;
        HomeScreen.applyDetails(self, gen, source, fallback);
        break;
      }
      case 1: {
        LiveTvScreen self = (LiveTvScreen) target;
        MediaItem item = (MediaItem) payload;
        JSONArray guide = (JSONArray) extra;
        // Drops the guide if the screen is inactive, or if a newer load has changed loadToken
        // since this task was created.
        if (!self.active) return;
        if (gen != self.loadToken) return;
        // The guide is cached before rendering. Then each visible grid child whose tag equals the
        // item id is rebound so its card shows the new data; children not currently attached to
        // the grid are not touched here.
        self.scheduleCache.put(item.id, guide);
        self.renderSchedule(item, guide);
        for (int index = 0; index < self.gridView.getChildCount(); index++) {
          View view = self.gridView.getChildAt(index);
          if (!item.id.equals(view.getTag())) continue;
          ChannelAdapter adapter = (ChannelAdapter) self.channelAdapter;
          CardViewHolder cardViewHolder = (CardViewHolder) self.gridView.getChildViewHolder(view);
          adapter.bindHolder(cardViewHolder, item);
        }
        break;
      }
      case 2: {
        RecommendationHomeScreen self = (RecommendationHomeScreen) target;
        Recommendation recommendation = (Recommendation) payload;
        MediaItem item = (MediaItem) extra;
        JSONObject infoCache = self.appState.getVodInfo(item);
        self.loadRecommendationDetail(recommendation, infoCache, gen);
        break;
      }
      case 3: {
        MediaItem item = (MediaItem) payload;
        RecommendationHomeScreen self = (RecommendationHomeScreen) target;
        // Three guards apply: the screen is active, the generation is current, and the item is
        // still the focused one by identity. A late result for an item the user has left is
        // discarded.
        if (!self.active) return;
        if (gen != self.requestGeneration) return;
        if (self.currentItem() != item) return;
        self.lastPreviewKey = "";
        // When no details object was fetched, the item's own data is shown.
        self.showHero(item, extra == null ? item.data : (JSONObject) extra);
        break;
      }
      case 4: {
        RecommendationHomeScreen.buildOpeningQueue((RecommendationHomeScreen) target, (HashSet) payload, (List) extra, gen);
        break;
      }
      case 5: {
        MainActivity owner = (MainActivity) target;
        ResultCallback consumer = (ResultCallback) payload;
        Object result = extra;
        // Callbacks are skipped once the activity is finishing, is flagged for restart, or has
        // navigated since (navigationGeneration changed).
        if (owner.isFinishing() || owner.needsRestart) return;
        if (owner.navigationGeneration != gen) return;
        consumer.accept(result);
        break;
      }
      case 6: {
        MainActivity owner = (MainActivity) target;
        ResultCallback callback = (ResultCallback) extra;
        String resolvedUrl = (String) payload;
        // Same guards as kind 5.
        if (owner.isFinishing() || owner.needsRestart) return;
        if (owner.navigationGeneration != gen) return;
        callback.accept(resolvedUrl);
        break;
      }
      case 7: {
        String seriesId = (String) payload;
        MediaItem item = (MediaItem) extra;
        MainActivity.loadEpisodes((MainActivity) target, seriesId, gen, item);
        break;
      }
      case 8: {
        MainActivity owner = (MainActivity) target;
        ArrayList episodes = (ArrayList) extra;
        MediaItem item = (MediaItem) payload;
        // The episode list is installed only if the navigation generation, the current item and
        // the restart flag are all unchanged. The overlay refresh is skipped when no player
        // overlay exists, but the playlist is still replaced.
        if (owner.navigationGeneration != gen) return;
        if (owner.currentItem != item) return;
        if (owner.needsRestart) return;
        owner.playlist = episodes;
        VodControls playerOverlay = owner.playerOverlay;
        if (playerOverlay == null) return;
        playerOverlay.refreshUi();
        break;
      }
      case 9: {
        MainActivity activity = (MainActivity) target;
        Runnable action = (Runnable) payload;
        Runnable runnable = (Runnable) extra;
        // Tiles 0, 1 and 3 open list screens, 2 and 4 run the supplied actions, 5 opens settings,
        // and 6 and 7 open categories. Any other number shows the home_notice text from
        // supportConfig, or the fixed no-notice text when that entry is empty or absent.
        switch (gen) {
          default:
            activity.showToast(activity.dataRepository.supportConfig.optString("home_notice", "").isEmpty()
                    ? "Nenhum aviso novo."
                    : activity.dataRepository.supportConfig.optString("home_notice"));
            break;
          case 0: {
            new ListScreen(activity, "favorites").show();
            break;
          }
          case 1: {
            new ListScreen(activity, "resume").show();
            break;
          }
          case 3: {
            new ListScreen(activity, "watched").show();
            break;
          }
          case 2: {
            action.run();
            break;
          }
          case 4: {
            runnable.run();
            break;
          }
          case 5: {
            ObjectsUtil.showSettings(activity);
            break;
          }
          case 6: {
            new HomeScreen(activity).chooseCategory("Animações", "animacao|animation|desenho|anime");
            break;
          }
          case 7: {
            new HomeScreen(activity).chooseCategory("Documentários", "documentario|documentary");
            break;
          }
        }
        break;
      }
      case 10: {
        String section_id = (String) payload;
        VideoSection section = (VideoSection) extra;
        String section_name = section.name;
        MainActivity ui_activity;
        VideosFeed feed = (VideosFeed) target;
        ui_activity = feed.activity;
        PanelClient panel_client = feed.panelClient;
        // The load runs inside this task and touches no views. Results reach the UI only through
        // mainHandler posts: kind 11 on success, or the default branch (kind 12) on failure.
        try {
          // A cached list for the section id is used when present; otherwise the loader fetches by
          // section name and the result is stored under the id.
          ArrayList items = FeedCache.get(panel_client.prefs, section_id);
          if (items == null) {
            VideoFeedLoader video_feed_loader = feed.loader;
            items = video_feed_loader.loadVideos(section_name);
            FeedCache.put(section_id, items, panel_client.prefs);
          }
          ui_activity.mainHandler
              .post(new DispatchRunnable(feed, gen, section, items, 11));
          break;
        } catch (Exception ex) {
          // An interrupted load restores the thread's interrupt flag and posts nothing.
          if (ex instanceof InterruptedException) {
            Thread.currentThread().interrupt();
            break;
          }
          // Any other exception is logged with the section name and delivered to the UI as kind
          // 12.
          String msg = "Failed section: " + section_name;
          Log.w("VideosFeed", msg, ex);
          ui_activity.mainHandler
              .post(new DispatchRunnable(feed, gen, section, ex, 12));
        }
        break;
      }
      case 11: {
        VideosFeed feed = (VideosFeed) target;
        VideoSection section = (VideoSection) payload;
        ArrayList items = (ArrayList) extra;
        // Same stale-result guards as kind 1, here checked against requestGeneration.
        if (!feed.active) return;
        if (gen != feed.requestGeneration) return;
        section.loading = false;
        feed.applyItems(section, items, false);
        feed.refresh();
        break;
      }
      // Handles kind 12 and any other unmatched kind: marks the section failed, may schedule one
      // retry, and shows either the saved state or a retry button.
      default: {
        VideosFeed feed = (VideosFeed) target;
        VideoSection section = (VideoSection) payload;
        Exception exception = (Exception) extra;
        if (!feed.active) return;
        if (gen != feed.requestGeneration) return;
        section.loading = false;
        Button button = section.button;
        section.failed = true;
        boolean rate_limit = exception instanceof RateLimitException;
        // rateLimitPending keeps it to one scheduled retry at a time. The delay is the loader's
        // retry time minus now, plus one second, and never less than one second. A retry time
        // 4,500 ms ahead posts the RetryRunnable after 5,500 ms; a retry time already past
        // schedules nothing.
        if (rate_limit && !feed.rateLimitPending) {
          VideoFeedLoader video_feed_loader = feed.loader;
          long retry_after = video_feed_loader.retryAfterMs();
          long now = System.currentTimeMillis();
          long delay_ms = retry_after - now;
          if (delay_ms > 0) {
            feed.rateLimitPending = true;
            int req_gen = feed.requestGeneration;
            feed.activity.mainHandler
                .postDelayed(new RetryRunnable(feed, req_gen, 1), Math.max(1000L, delay_ms + 1000));
          }
        }
        // With cached content the button is left alone, and only the status line changes, and only
        // when saved results exist. Without a cache, the button is shown with the rate-limit
        // message or a generic retry prompt.
        if (section.hasCache) {
          if (feed.hasSavedResults)
            feed.statusText.setText("Resultados salvos · atualização indisponível no momento");
        } else {
          int visibility = 0; // VISIBLE
          button.setVisibility(visibility);
          if (rate_limit) {
            String message = exception.getMessage();
            button.setText(message);
          } else {
            button.setText("Não foi possível carregar. OK para tentar novamente.");
          }
        }
      }
    }
  }
}
