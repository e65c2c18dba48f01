/*
 * Supplies a dialog's option rows: each row is a two-line button from the dialog host showing one
 * option, with a check icon and the primary colour when chosen. The choice comes from
 * checkedStates when that array is given, otherwise from selectedIndex. Clicks go through
 * OptionClickListener to onSelect, and key events go through KeyListener along with the
 * RecyclerView.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.function.IntConsumer;

public final class OptionsAdapter extends Adapter {
  public final DialogContext dialogHost;
  public final IntConsumer onSelect;
  public final String[] options;
  public final boolean[] checkedStates;
  public final int selectedIndex;
  public final String uncheckedIcon;
  public final RecyclerView recyclerView;

  public OptionsAdapter(DialogContext dialog,
                        String uncheckedIcon,
                        String[] options,
                        boolean[] checkedStates,
                        int selectedIndex,
                        IntConsumer onSelect,
                        RecyclerView recyclerView) {
    this.dialogHost = dialog;
    this.uncheckedIcon = uncheckedIcon;
    this.options = options;
    this.checkedStates = checkedStates;
    this.selectedIndex = selectedIndex;
    this.onSelect = onSelect;
    this.recyclerView = recyclerView;
  }

  @Override
  public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Callback callback = new Callback(1);
    Button button = dialogHost.createButton("", uncheckedIcon, callback);
    button.setMaxLines(2);
    button.setSingleLine(false);

    // -1 is MATCH_PARENT, so rows fill the width at a height of 49 dp with 3 dp margins above and
    // below.
    ViewGroup.MarginLayoutParams params = new MarginLayoutParams(-1,
      dialogHost.dimens.dp(49.0F));
    params.setMargins(0, dialogHost.dimens.dp(3.0F),
      0, dialogHost.dimens.dp(3.0F));
    button.setLayoutParams(params);

    return new OptionViewHolder(button);
  }

  @Override
  public final void onBindViewHolder(ViewHolder holder, int position) {
    OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
    Button button = optionViewHolder.button;

    String option = options[position];
    button.setText(option);
    // The tag encodes the position, e.g. "dialog-option-2" for the third option.
    button.setTag("dialog-option-" + position);
    // checkedStates, when non-null, must be at least as long as options, since it is indexed by
    // the same position.
    boolean isChecked = checkedStates != null
      ? checkedStates[position]
      : position == this.selectedIndex;
    button.setSelected(isChecked);

    String icon = isChecked ? "check" : this.uncheckedIcon;
    int checkSize = dialogHost.dimens.dp(21.0F);

    int color;
    if (isChecked) {
      color = ColorTheme.primaryColor;
    } else {
      // Unchecked rows show the host's icon in a fixed colour.
      color = -328449;
    }

    IconDrawable drawable = new IconDrawable(icon, checkSize, color, 2);
    button.setCompoundDrawables(drawable, null, null, null);

    // Listeners are rebuilt on every bind so they capture the row's current position.
    button.setOnClickListener(new OptionClickListener(this, onSelect, position, checkedStates));
    button.setOnKeyListener(new KeyListener(this, options, optionViewHolder, recyclerView));
  }

  @Override
  public final int getItemCount() {
    return this.options.length;
  }
}
