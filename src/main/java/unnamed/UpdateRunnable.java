package unnamed;

import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Kind 1: the season list of a series page. One button a season, the selected one marked;
 * choosing a season shows its episodes. Rows rebind on the "selection" payload when the
 * selection moves.
 */
public final class UpdateRunnable extends ScreenBinding {
    public final SeriesDetailsView view;
    public final int kind;

    public UpdateRunnable(final SeriesDetailsView view, final int kind) {
        super(view);
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final Button button = view.viewFactory.createButton("", null, (android.view.View.OnClickListener) null);
        button.setLayoutParams(new RecyclerView.LayoutParams(-1, view.viewFactory.dp(44)));
        final ButtonHolder holder = new ButtonHolder(button);
        // Right goes to the season's selected episode, up from the first row to Play.
        button.setOnKeyListener(new FocusKeyListener(this, holder, 6));
        return holder;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final String season = (String) seasons().get(position);
        final Button button = ((ButtonHolder) holder).button;
        button.setText("Temporada " + season);
        button.setTag("series-season-" + season);
        button.setSelected(season.equals(view.selectedSeason));
        button.setOnClickListener(v -> view.selectSeason(season));
    }

    @Override
    public final int getItemCount() {
        return view.seriesData == null ? 0 : seasons().size();
    }

    private List seasons() {
        return view.seriesData.seasons;
    }
}
