/*
 * Runs one small UI or playback step, picked by caseIndex, with target as the object acted on and
 * payload as its argument. Both are cast to the types that case expects, so a mismatched pair
 * fails with ClassCastException when run. Some cases create further instances, as case 13 does
 * with case 12 and case 3 does with case 16. Beyond its three final fields, the class keeps no
 * state of its own.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.UnmodifiableListIterator;

import com.jalrivik.tv.MainActivity;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Runs one of several small tasks on a target and a payload, chosen by {@code caseIndex}.
 */
public final class PayloadDispatchRunnable implements Runnable {

    /**
     * The object a case acts on; its required type depends on caseIndex, for example a
     * StyledTextView for 28 or a LiveChannelOverlay for 9 to 13.
     */
    public final Object target;
    /**
     * The argument for that case, such as the text to show for 28 or the MediaItem to play for 12.
     */
    public final Object payload;
    /**
     * Selects the switch branch in run. Values 0 to 28 have their own branch, and any other value
     * falls to the default branch, which expects a ListScreen and a MediaItem.
     */
    public final int caseIndex;

    public PayloadDispatchRunnable(Object target, Object payload, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            // Sets the label's text to the payload string.
            case 28 -> ((StyledTextView) target).setText((String) payload);
            // Restores the saved scroll state for the key if one exists, otherwise scrolls to the top.
            // Focus is handled 300 ms later in either case.
            case 27 -> {
                SeriesDetailsView detailsView = (SeriesDetailsView) target;
                String key = (String) payload;
                Parcelable state = (Parcelable) detailsView.scrollStates.get(key);
                RecyclerView list = detailsView.episodesView;
                if (state != null) {
                    list.getLayoutManager().onRestoreInstanceState(state);
                } else {
                    list.scrollToPosition(0);
                }
                detailsView.episodesView.postDelayed(new DelayedFocusTask(detailsView, 2), 300L);
            }
            // Runs the action only while the activity's current screen is "home". On any other
            // screen it navigates back, and the action is not run.
            case 26 -> {
                MainActivity activity = (MainActivity) target;
                Runnable action = (Runnable) payload;
                if (activity.currentScreen.equals("home")) {
                    action.run();
                } else {
                    activity.goBack();
                }
            }
            // Hands the payload seek map to the holder.
            case 25 -> ((SeekMapHolder) target).setSeekMap((SeekMap) payload);
            // Passes the target and the loaded bitmap to the static BitmapTarget.onBitmapLoaded.
            case 24 -> BitmapTarget.onBitmapLoaded((BitmapTarget) target, (Bitmap) payload);
            // Reports the reporter's current network type to the payload listener.
            case 23 -> {
                NetworkTypeReporter reporter = (NetworkTypeReporter) target;
                ((NetworkListener) payload).onNetworkTypeChanged(reporter.getNetworkType());
            }
            // Sets the button's label from whether the callback's item is a favorite in the
            // history store for the current session key. The label is read from the store again on
            // each run.
            case 22 -> {
                ReceiverCallback callback = (ReceiverCallback) target;
                TextView button = (Button) payload;
                PanelClient appState = callback.activity.dataRepository;
                CacheDatabase myList = appState.history;
                String profileKey = appState.sessionKey;
                button.setText(myList.isFavorite(callback.item, profileKey) ? "Na minha lista" : "Minha lista");
            }
            // Feeds the payload listener to the consumer callback.
            case 21 -> ((ConsumerCallback) target).accept(
                                (MediaSourceEventListener) payload
            );
            // Requests focus only when the screen is shown and focus is pending. The flag is
            // cleared before requestFocus, so repeat runs do nothing until focusPending is set
            // again.
            case 20 -> {
                ScrollListener listener = (ScrollListener) target;
                View view = (View) payload;
                ViewController screen = listener.repository;
                if (screen.shown && screen.focusPending) {
                    screen.focusPending = false;
                    view.requestFocus();
                }
            }
            // Installs a new grid adapter built from the payload items only while the fragment is
            // attached. The fragment's click handler is copied onto the adapter before the adapter
            // is set on the grid view.
            case 19 -> {
                CatalogFragment fragment = (CatalogFragment) target;
                ArrayList items = (ArrayList) payload;
                if (fragment.attached) {
                    GridAdapter adapter = new CatalogGridAdapter(fragment, items);
                    adapter.clickHandler = fragment.clickHandler;
                    fragment.gridView.setAdapter(adapter);
                }
            }
            // Wraps the JSON payload in a MediaItem of type "movie" and plays it from position 0,
            // with the final flag false.
            case 18 -> ((MainActivity) target).playItem(new MediaItem("movie", (JSONObject) payload), 0L, false);
            // Switches the live TV screen to the chosen category. It stores the id, bumps
            // requestGeneration, restarts paging at index 0, sets resetList, and updates the title
            // and the adapter's selected category. loadItems runs last, after all these fields
            // hold their new values.
            case 17 -> {
                LiveTvScreen screen = (LiveTvScreen) target;
                CategoryItem category = (CategoryItem) payload;
                screen.selectedCategory = category.id;
                screen.requestGeneration++;
                screen.pageIndex = 0;
                screen.resetList = true;
                screen.categoryTitle.setText(category.name);
                ((CategoryAdapter) screen.categoryView.getAdapter()).setSelectedCategory(category.id);
                screen.loadItems();
            }
            // If a player exists and the current item has the same id, only focus mode is toggled,
            // and nothing happens when focus mode is already on. Otherwise the item becomes the
            // preview, the playlist becomes the "live" catalog or an empty list, playback starts
            // in the preview frame from 0, and focus mode is then toggled. For example, picking
            // channel B while A plays starts B and toggles focus mode once.
            case 16 -> {
                LiveTvScreen screen = (LiveTvScreen) target;
                MediaItem item = (MediaItem) payload;
                MainActivity activity = screen.activity;
                MediaItem current = activity.currentItem;
                if (current != null && activity.player != null && current.id.equals(item.id)) {
                    if (activity.inFocusMode) {
                        return;
                    }
                } else {
                    screen.previewItem = item;
                    activity.playlist = screen.repository.catalogs.getOrDefault("live", Collections.EMPTY_LIST);
                    screen.activity.startPlayback(item, screen.previewFrame, false, 0L);
                }
                activity.toggleFocusMode();
            }
            // Asks the input method service to show the soft keyboard for the payload field.
            case 15 -> {
                ViewController screen = (LiveTvScreen) target;
                InputField field = (InputField) payload;
                ((InputMethodManager) screen.activity.getSystemService("input_method")).showSoftInput(field, 1);
            }
            // Empties the field's text before running the action.
            case 14 -> {
                TextView view = (InputField) target;
                ActionRunnable action = (ActionRunnable) payload;
                view.setText("");
                action.run();
            }
            // Selects a video quality by label. Each group whose media track group type is 2 is
            // scanned for a supported track whose height JsonUtils.qualityLabel maps to the
            // requested label. The first match is applied as a track selection override, and the
            // method returns.
            case 13 -> {
                LiveChannelOverlay overlay = (LiveChannelOverlay) target;
                MainActivity activity = overlay.activity;
                String quality = (String) payload;
                VideoPlayer player = overlay.player;
                UnmodifiableListIterator iterator = player.getCurrentTracks().getGroups().listIterator(0);
                while (iterator.hasNext()) {
                    Tracks.Group groupInfo = (Tracks.Group) iterator.next();
                    if (groupInfo.getMediaTrackGroup().type == 2) {
                        for (int track = 0; track < groupInfo.length; track++) {
                            if (groupInfo.isTrackSupported(track) && quality.equals(JsonUtils.qualityLabel(groupInfo.getTrackFormat(track).height))) {
                                TrackSelectionParameters parameters = player.getTrackSelectionParameters();
                                TrackSelectionParameters.Builder builder = parameters.buildUpon();
                                builder.addOverride(new TrackSelectionOverride(groupInfo.getMediaTrackGroup(), track));
                                player.setTrackSelectionParameters(builder.build());
                                return;
                            }
                        }
                    }
                }
                // With no matching track, the overlay's per-quality item map is used instead. When
                // it holds an item whose id differs from the current item's, case 12 is run for
                // that item through guardedRun.
                MediaItem item = overlay.qualityTracks.get(quality);
                if (item != null && !item.id.equals(activity.currentItem.id)) {
                    activity.guardedRun(item, new PayloadDispatchRunnable(overlay, item, 12));
                }
            }
            // Restarts playback of the payload item in the activity's player container, passing
            // whether the current screen is "player". wasFullscreen is read before startPlayback,
            // and focus mode is toggled afterwards only if it was on at entry.
            case 12 -> {
                LiveChannelOverlay overlay = (LiveChannelOverlay) target;
                MediaItem item = (MediaItem) payload;
                MainActivity activity = overlay.activity;
                FrameLayout container = activity.playerContainer;
                boolean wasFullscreen = activity.inFocusMode;
                activity.startPlayback(item, container, activity.currentScreen.equals("player"), 0L);
                if (wasFullscreen) {
                    activity.toggleFocusMode();
                }
            }
            // Clears the overlay's dialog only when the payload is the very dialog it holds,
            // compared by reference, and then hides the overlay unless keepVisible is set. A
            // different dialog leaves everything unchanged.
            case 11 -> {
                LiveChannelOverlay overlay = (LiveChannelOverlay) target;
                DialogContext dialog = (DialogContext) payload;
                if (overlay.dialog == dialog) {
                    overlay.dialog = null;
                    if (!overlay.keepVisible) {
                        overlay.hide();
                    }
                }
            }
            // Hides the overlay first, then runs the payload action.
            case 10 -> {
                LiveChannelOverlay overlay = (LiveChannelOverlay) target;
                Runnable action = (Runnable) payload;
                overlay.hide();
                action.run();
            }
            // Toggles the activity's current item in the history store for the session key, then
            // refreshes the overlay's favorite display to match.
            case 9 -> {
                LiveChannelOverlay overlay = (LiveChannelOverlay) target;
                MainActivity activity = (MainActivity) payload;
                PanelClient appState = activity.dataRepository;
                CacheDatabase myList = appState.history;
                String profileKey = appState.sessionKey;
                myList.toggle(activity.currentItem, profileKey);
                overlay.updateFavorite();
            }
            // Opens the details screen for the payload item.
            case 8 -> ((HomeScreen) target).activity.showItemDetails(
                    (MediaItem) payload);
            // Looks up the playlist bundle for the request's URI in the owner's tracker and
            // reloads it with true. The URI must have a bundle, because the result of get is used
            // directly.
            case 7 -> {
                LoaderHost host = (LoaderHost) target;
                LoadRequest request = (LoadRequest) payload;
                HostRef policy = host.policy;
                Uri uri = request.uri;
                ((PlaylistOwner) policy.owner).tracker.playlistBundles.get(uri).reload(true);
            }
            // Applies a batch of playback-info updates. The batch count is subtracted first, and a
            // reported position is kept with pendingSeek set. While the pending count is not zero
            // the method returns early. Example: pendingCount 2 and an update with count 1 leaves
            // 1 and returns; the next update with count 1 reaches 0 and continues.
            case 6 -> {
                PlaybackInfoHost player = (PlaybackInfoHost) target;
                PlaybackInfoUpdate buffer = (PlaybackInfoUpdate) payload;
                player.pendingCount -= buffer.count;
                if (buffer.hasPosition) {
                    player.pendingPosition = buffer.position;
                    player.pendingSeek = true;
                }
                if (player.pendingCount != 0) {
                    return;
                }
                Timeline timeline = ((PlaybackInfo) buffer.playbackInfo).timeline;
                if (!player.currentInfo.timeline.isEmpty() && timeline.isEmpty()) {
                    // Reset the masking position when the new timeline is empty.
                    player.pendingWindow = -1;
                    player.pendingWindowPosition = 0L;
                }
                // A non-empty timeline is split into its per-window timelines. Their count must
                // equal the size of the player's period list, and each one is stored on the period
                // at the same index.
                if (!timeline.isEmpty()) {
                    List timelines = Arrays.asList(((WindowsTimeline) timeline).timelines);
                    Assertions.checkState(timelines.size() == player.periods.size());
                    for (int i = 0; i < timelines.size(); i++) {
                        player.periods.get(i).timeline = (Timeline) timelines.get(i);
                    }
                }
                // A discontinuity is reported only after a seek, and only when the period id or
                // the content position has changed. Otherwise the position passed on keeps its
                // initial value.
                boolean positionDiscontinuity = false;
                long discontinuityPositionMs = -9223372036854775807L;
                if (player.pendingSeek) {
                    positionDiscontinuity =
                            !((PlaybackInfo) buffer.playbackInfo)
                                    .periodId
                                    .equals(player.currentInfo.periodId)
                                    || ((PlaybackInfo) buffer.playbackInfo).contentPositionUs != player.currentInfo.positionUs;
                    if (positionDiscontinuity) {
                        // For an empty timeline or an ad period, the content position is used as
                        // it is. Otherwise the period is looked up by uid into the reused
                        // player.period object, and its positionInWindowUs is added to the content
                        // position.
                        if (timeline.isEmpty() || ((PlaybackInfo) buffer.playbackInfo).periodId.isAd()) {
                            discontinuityPositionMs = ((PlaybackInfo) buffer.playbackInfo).contentPositionUs;
                        } else {
                            PlaybackInfo playbackInfo = (PlaybackInfo) buffer.playbackInfo;
                            long contentPositionUs = playbackInfo.contentPositionUs;
                            Timeline.Period period = player.period;
                            timeline.getPeriodByUid(playbackInfo.periodId.periodUid, period);
                            discontinuityPositionMs = contentPositionUs + period.positionInWindowUs;
                        }
                    }
                }
                // pendingSeek is cleared before applyPlaybackInfo, so the next batch starts
                // without a pending seek.
                player.pendingSeek = false;
                player.applyPlaybackInfo(
                        (PlaybackInfo) buffer.playbackInfo,
                        1,
                        positionDiscontinuity,
                        player.pendingPosition,
                        discontinuityPositionMs,
                        -1,
                        false);
            }
            // Clears loadPending before calling loadUri for the payload URI.
            case 5 -> {
                MediaPlaylistBundle loader = (MediaPlaylistBundle) target;
                Uri uri = (Uri) payload;
                loader.loadPending = false;
                loader.loadUri(uri);
            }
            // Posts the event to the session holder's handler as a SessionEventTask with index 0.
            // When that handler is null, the event is dropped.
            case 4 -> {
                HostRef policy = (HostRef) target;
                HostEvent event = (HostEvent) payload;
                AudioEventDispatcher sessionHolder = ((MediaRendererHost) policy.owner).sessionHolder;
                Handler handler = sessionHolder.handler;
                if (handler != null) {
                    handler.post(new SessionEventTask(sessionHolder, event, 0));
                }
            }
            // A live item opens and shows a new LiveTvScreen, then runs case 16 for the item on
            // that screen through guardedRun. Any other type opens the details screen.
            case 3 -> {
                ItemDispatcher dispatcher = (ItemDispatcher) target;
                MediaItem item = (MediaItem) payload;
                boolean live = item.type.equals("live");
                MainActivity activity = dispatcher.activity;
                if (live) {
                    LiveTvScreen screen = new LiveTvScreen(activity);
                    screen.show();
                    screen.activity.guardedRun(item, new PayloadDispatchRunnable(screen, item, 16));
                } else {
                    activity.showItemDetails(item);
                }
            }
            // Scrolls to the child only if the child still has focus when this runs.
            case 2 -> {
                CategoryRecyclerView recyclerView = (CategoryRecyclerView) target;
                View view = (View) payload;
                if (view.hasFocus()) {
                    recyclerView.scrollToChild(view);
                }
            }
            // Sends an analytics event with id 1012 that carries the payload name, using an event
            // time from the collector's createEventTime.
            case 1 -> {
                AudioEventDispatcher sessionHolder = (AudioEventDispatcher) target;
                String name = (String) payload;
                PlayerComponentListener listener = sessionHolder.listener;
                AnalyticsCollector collector = listener.player.analyticsCollector;
                EventTime eventTime = collector.createEventTime();
                collector.sendEvent(eventTime, 1012, new AnalyticsEvent(eventTime, name, 24));
            }
            // Opens the URL with a VIEW intent. If no activity can handle it, the
            // ActivityNotFoundException is caught and a toast is shown instead.
            case 0 -> {
                LinkOpener opener = (LinkOpener) target;
                String url = (String) payload;
                MainActivity activity = (MainActivity) opener.host;
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    activity.showToast("Nenhum aplicativo dispon\u00edvel para abrir este link.");
                }
            }
            // Opens details for most items, but plays from item.position when the section is
            // "resume" or the item is an episode or live. Example: a movie in a "recent" section
            // opens details, while the same movie in "resume" plays from its saved position.
            default -> {
                ListScreen dispatcher = (ListScreen) target;
                MediaItem item = (MediaItem) payload;
                MainActivity activity = dispatcher.activity;
                if (!dispatcher.section.equals("resume") && !item.type.equals("episode") && !item.type.equals("live")) {
                    activity.showItemDetails(item);
                } else {
                    activity.playItem(item, item.position, false);
                }
            }
        }
    }
}
