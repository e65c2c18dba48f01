/*
 * Turns D-pad presses on items of several RecyclerView lists into custom focus moves. type selects
 * the branch, and the branch fixes which adapter and holder classes are cast. Each branch reads
 * the screen or section its adapter points to, then either requests focus on a view or calls that
 * screen's own navigation method. Returning true marks the key as consumed; unmatched keys, and in
 * most branches events other than key-down, leave handled false so the default focus search runs.
 * An adapter or holder of the wrong class for the type throws a ClassCastException on the first
 * key.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class FocusKeyListener implements View.OnKeyListener {
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;

    public FocusKeyListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int type) {
        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        RecyclerView.ViewHolder holder = this.holder;
        RecyclerView.Adapter owner = this.adapter;
        switch (type) {
            case 0: {
                var screen = (ScreenBinding) owner;
                var button = (GridItemHolder) holder;
                var grid = (SearchScreen) screen.screen;
                ArrayList items = grid.items;
                ArrayList controls = grid.letterKeys;
                // The search grid is laid out five items per row, so index % 5 == 0 marks the left
                // column and index < 5 marks the top row.
                if (event.getAction() != KeyEvent.ACTION_DOWN) break;
                int index = button.getAdapterPosition();
                // A holder with no adapter position (-1) moves nothing but still reports the key
                // as consumed.
                if (index != -1) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Leaving the left column returns focus to the last focused view, or
                            // to the first letter key when none is recorded.
                            if (index % 5 == 0) {
                                View previous = grid.lastFocusedView;
                                if (previous == null) {
                                    previous = (View)controls.get(0);
                                }
                                previous.requestFocus();
                                break;
                            }
                            grid.selectIndex(index - 1);
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Right and down clamp to the last item. For example, in a list of 12
                            // items, pressing down at index 9 selects 11 rather than 14.
                            grid.selectIndex(Math.min(items.size() - 1, index + 1));
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // From the top row, up focuses the letter key at position 5 of
                            // letterKeys. From lower rows, it moves the selection up one row of
                            // five items.
                            if (index < 5) {
                                ((Button) controls.get(5)).requestFocus();
                                break;
                            }
                            grid.selectIndex(index - 5);
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            grid.selectIndex(Math.min(items.size() - 1, index + 5));
                            break;
                        default:
                            // Keys other than the four directions return false at once and skip
                            // the handled flag.
                            return false;
                    }
                }
                handled = true;
                break;
            }
            case 1: {
                var binding = (HomeBinding) owner;
                var card = (CardHolder) holder;
                HomeScreen screen = binding.screen;
                ArrayList rows = screen.rows;
                if (event.getAction() != KeyEvent.ACTION_DOWN) break;
                int index = card.getAdapterPosition();
                if (index != -1) {
                    RowHolder row = binding.row;
                    row.focusIndex = index;
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // Up and down move between rows through moveFocus with -1 or +1. Left on
                        // the first card jumps to the first of topViews. Other left and right
                        // presses move one card within the row, which is found by its index in
                        // rows.
                        screen.moveFocus(row, -1);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        screen.moveFocus(row, 1);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (index == 0) {
                            screen.topViews.get(0).requestFocus();
                        } else {
                            screen.focusRowItem(rows.indexOf(row), index - 1);
                        }
                    } else {
                        // Any non-directional key breaks out of the switch before handled is set,
                        // so the key stays unconsumed.
                        if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) break;
                        screen.focusRowItem(rows.indexOf(row), index + 1);
                    }
                }
                handled = true;
                break;
            }
            // Both live TV branches pass the key to onDpadKey together with the holder position.
            // This branch passes the channel grid, and the next one passes the category list.
            case 3: {
                var binding = (ChannelAdapter) owner;
                var holderImpl = (CardViewHolder)holder;
                LiveTvScreen screen = binding.screen;
                handled = screen.onDpadKey(screen.gridView, holderImpl.getAdapterPosition(), keyCode, event);
                break;
            }
            case 2: {
                var binding = (CategoryAdapter) owner;
                var holderImpl = (ChannelHolder)holder;
                LiveTvScreen screen = (LiveTvScreen) binding.section;
                handled = screen.onDpadKey(screen.categoryView, holderImpl.getAdapterPosition(), keyCode, event);
                break;
            }
            case 4: {
                var adapter = (CategoryAdapter) owner;
                var holderImpl = (ChannelHolder)holder;
                ViewController section = adapter.section;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Right always consumes the key and focuses the grid's first attached child,
                    // if there is one.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        View firstChild = section.gridView.getChildAt(0);
                        if (firstChild != null) {
                            firstChild.requestFocus();
                        }
                        handled = true;
                        break;
                    }
                    // Up is handled only on the first category, where focus goes to the header
                    // view tagged classic-header-search. Other keys fall through unconsumed.
                    if (keyCode != KeyEvent.KEYCODE_DPAD_UP || holderImpl.getAdapterPosition() != 0) break;
                    View searchButton = section.activity.rootLayout.findViewWithTag("classic-header-search");
                    searchButton.requestFocus();
                    handled = true;
                    break;
                }
                break;
            }
            case 5: {
                var adapter = (DetailBinding) owner;
                var holderImpl = (DetailItemHolder)holder;
                SeriesDetailsView details = (SeriesDetailsView) adapter.details;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    ViewGroup container;
                    // Down on the last item jumps to the first child of the list tagged
                    // detail-related, but only when that list exists and has children. Otherwise
                    // the key goes on to the later checks.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && holderImpl.getAdapterPosition() == adapter.getItemCount() - 1 && (container = (RecyclerView)details.activity.rootLayout.findViewWithTag("detail-related")) != null && container.getChildCount() > 0) {
                        container.getChildAt(0).requestFocus();
                        handled = true;
                        break;
                    }
                    // Left returns focus to the seasons button, and up on the first item returns
                    // it to the play button.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        details.seasonsButton.requestFocus();
                        handled = true;
                        break;
                    }
                    if (keyCode != KeyEvent.KEYCODE_DPAD_UP || holderImpl.getAdapterPosition() != 0) break;
                    details.playButton.requestFocus();
                    handled = true;
                    break;
                }
                break;
            }
            case 6: {
                var binding = (ScreenBinding) owner;
                var itemHolder = (ButtonHolder)holder;
                SeriesDetailsView details = (SeriesDetailsView) binding.screen;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // Right moves focus to the selected episode through focusSelectedEpisode,
                        // and up on the first item moves it to the play button.
                        details.focusSelectedEpisode();
                        handled = true;
                        break;
                    }
                    if (keyCode != KeyEvent.KEYCODE_DPAD_UP || itemHolder.getAdapterPosition() != 0) break;
                    details.playButton.requestFocus();
                    handled = true;
                    break;
                }
                break;
            }
            case 7: {
                var binding = (SeasonBinding) owner;
                var seasonHolder = (SeasonItemHolder)holder;
                SeasonListView listView = binding.seasonList;
                SeasonItem season = binding.season;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    var position = seasonHolder.getAdapterPosition();
                    if (position >= 0) {
                        // Left and right change the selected episode by one. A move outside 0
                        // through episodes.size() - 1 is ignored but still consumed.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            int next = position + (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : -1);
                            if (next >= 0 && next < season.episodes.size()) {
                                season.selectEpisode(next);
                            }
                        } else {
                            if (keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN) break;
                            // In an expanded season, up focuses the list header, and down is
                            // consumed without moving. A collapsed season instead asks moveSeason
                            // for the next or previous season and passes the current position.
                            if (season.expanded) {
                                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                    listView.headerView.requestFocus();
                                }
                            } else {
                                listView.moveSeason(listView.seasons.indexOf(season) + (keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : -1), position);
                            }
                        }
                    }
                    // Holders without an adapter position also reach this point, so their
                    // key-downs are consumed with no effect.
                    handled = true;
                    break;
                }
                break;
            }
            default: {
                var adapter = (CatalogAdapter) owner;
                var catalogHolder = (CatalogHolder)holder;
                ViewController section = adapter.section;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int index = catalogHolder.getAdapterPosition();
                    // The column count comes from the grid's span count, so index % columns == 0
                    // marks the left column and index < columns marks the top row.
                    int columns = ((GridLayoutManager)section.gridView.getLayoutManager()).getSpanCount();
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && index >= 0 && index % columns == 0) {
                        Object categoryAdapter = section.categoryView.getAdapter();
                        if (categoryAdapter instanceof SearchAdapterBase) {
                            // Finds the category whose name equals selectedCategory, or uses 0
                            // when none matches, then scrolls the category list to it. For
                            // example, with categories A, B, C and C selected, it scrolls to 2.
                            int selectedIndex = 0;
                            ArrayList categories = ((SearchAdapterBase)categoryAdapter).categories;
                            if (!categories.isEmpty()) {
                                for (int i = 0; i < categories.size(); ++i) {
                                    if (!((CategoryItem) categories.get(i)).name.equals(section.selectedCategory)) continue;
                                    selectedIndex = i;
                                    break;
                                }
                                ((CategoryRecyclerView)section.categoryView).scrollToCategory(selectedIndex);
                            }
                        }
                        // A left press from the left column is consumed even when the category
                        // adapter is not a SearchAdapterBase or has no categories.
                        handled = true;
                        break;
                    }
                    // Up from the top row focuses the header search view; all other keys stay
                    // unconsumed.
                    if (keyCode != KeyEvent.KEYCODE_DPAD_UP || index < 0 || index >= columns) break;
                    View searchButton = section.activity.rootLayout.findViewWithTag("classic-header-search");
                    searchButton.requestFocus();
                    handled = true;
                }
                break;
            }
        }
        return handled;
    }
}
