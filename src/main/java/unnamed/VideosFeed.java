package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrivik.tv.MainActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The videos feed, shown in OverlayScreen's layer: one row per section that the panel's configuration lists under
 * "video_sections" ({id, name}), each filled from the panel's video search (DispatchRunnable
 * kinds 10 to 12). Saved results show at once and stay when an update fails.
 */
public final class VideosFeed {
    public final MainActivity activity;
    public final PanelClient panelClient;
    public final VideoFeedLoader loader;
    public final ArrayList<VideoSection> sections = new ArrayList<>();
    public boolean active;
    /** Every load of the screen takes the next number; older results are dropped. */
    public int requestGeneration;
    /** A retry after the panel's rate limit is already scheduled. */
    public boolean rateLimitPending;
    /** Some section shows saved results. */
    public boolean hasSavedResults;
    public TextView statusText;
    /** The layer the feed shows in. */
    public ViewGroup layer;

    public VideosFeed(final MainActivity activity) {
        this.activity = activity;
        this.panelClient = activity.dataRepository;
        this.loader = new VideoFeedLoader(panelClient);
    }

    /** Builds the sections into the layer that shows them and loads them. */
    public final void show(final ViewGroup layer) {
        final MainActivity activity = this.activity;
        this.layer = layer;
        final LinearLayout panel = activity.createVerticalLayout();
        panel.setPadding(ColorTheme.dp(activity, 40.0f), ColorTheme.dp(activity, 24.0f), ColorTheme.dp(activity, 40.0f), ColorTheme.dp(activity, 16.0f));
        layer.addView(panel, new FrameLayout.LayoutParams(-1, -1));
        panel.addView(activity.createTextView("Vídeos", 24.0f, -328449), new LinearLayout.LayoutParams(-1, ColorTheme.dp(activity, 40.0f)));
        statusText = activity.createTextView("", 14.0f, -4404250);
        panel.addView(statusText, new LinearLayout.LayoutParams(-1, ColorTheme.dp(activity, 28.0f)));
        final ScrollView scroll = new ScrollView(activity);
        final LinearLayout list = activity.createVerticalLayout();
        scroll.addView(list);
        panel.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        final JSONArray configured = panelClient.supportConfig.optJSONArray("video_sections");
        for (int i = 0; configured != null && i < configured.length(); i++) {
            final JSONObject entry = configured.optJSONObject(i);
            if (entry == null) continue;
            final String name = entry.optString("name");
            list.addView(activity.createTextView(name, 18.0f, -328449), new LinearLayout.LayoutParams(-1, ColorTheme.dp(activity, 34.0f)));
            final HorizontalScrollView rowScroll = new HorizontalScrollView(activity);
            final LinearLayout row = activity.createRow();
            rowScroll.addView(row);
            list.addView(rowScroll, new LinearLayout.LayoutParams(-1, ColorTheme.dp(activity, 90.0f)));
            final VideoSection section = new VideoSection(entry.optString("id", name), name, row);
            section.button = activity.createActionButton("", () -> loadSection(section));
            section.button.setVisibility(View.GONE);
            list.addView(section.button, new LinearLayout.LayoutParams(-1, ColorTheme.dp(activity, 40.0f)));
            sections.add(section);
        }
        active = true;
        if (sections.isEmpty()) {
            statusText.setText("Nenhuma seção de vídeos disponível.");
            return;
        }
        for (final VideoSection section : sections) loadSection(section);
    }

    /** Shows the section's saved results, if any, and asks for fresh ones in the background. */
    public final void loadSection(final VideoSection section) {
        final ArrayList saved = FeedCache.getSaved(panelClient.prefs, section.id);
        if (saved != null) applyItems(section, saved, true);
        section.loading = true;
        section.failed = false;
        if (!section.hasCache) {
            // The retried button goes: the layer keeps the focus until the videos arrive.
            if (section.button.isFocused()) layer.requestFocus();
            section.button.setVisibility(View.GONE);
        }
        panelClient.workerPool.submit(new DispatchRunnable(this, section.id, section, requestGeneration, 10));
        refresh();
    }

    /** Fills the section's row with one button per video; OK opens the video. */
    public final void applyItems(final VideoSection section, final ArrayList items, final boolean saved) {
        if (saved) {
            section.hasCache = true;
            hasSavedResults = true;
        }
        final boolean hadFocus = section.row.hasFocus();
        section.row.removeAllViews();
        for (final Object item : items) {
            final JSONObject video = (JSONObject) item;
            final String channel = video.optString("channel");
            final Button card = activity.createActionButton(video.optString("title") + (channel.isEmpty() ? "" : "\n" + channel),
                    () -> openVideo(video.optString("url")));
            card.setMaxLines(3);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ColorTheme.dp(activity, 220.0f), -1);
            params.setMargins(0, 0, ColorTheme.dp(activity, 8.0f), 0);
            section.row.addView(card, params);
        }
        // The first videos shown, or new ones in the row that had the focus, take it.
        if (!items.isEmpty() && (hadFocus || !layer.hasFocus() || layer.isFocused())) section.row.getChildAt(0).requestFocus();
        if (!saved && items.isEmpty()) {
            section.button.setText("Nenhum vídeo nesta seção.");
            section.button.setVisibility(View.VISIBLE);
        } else {
            section.button.setVisibility(View.GONE);
        }
    }

    /** The status line: saved results while an update of a section fails, else the number of sections. */
    public final void refresh() {
        boolean failed = false;
        for (final VideoSection section : sections) failed |= section.failed;
        statusText.setText(failed && hasSavedResults ? "Resultados salvos · atualização indisponível no momento"
                : sections.size() == 1 ? "1 seção" : sections.size() + " seções");
    }

    public final void openVideo(final String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            activity.showToast("Nenhum aplicativo disponível para abrir este vídeo.");
        }
    }
}
