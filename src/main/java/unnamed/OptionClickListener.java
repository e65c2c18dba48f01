package unnamed;

import android.view.View;

import java.util.function.IntConsumer;

/**
 * Click on an option row. In a multiple-choice list (checkedStates set) it flips the row's mark and
 * the dialog stays open; in a single-choice list it closes the dialog. Either way the row's index
 * goes to onSelect.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final OptionsAdapter adapter;
    public final IntConsumer onSelect;
    public final int position;
    public final boolean[] checkedStates;

    public OptionClickListener(final OptionsAdapter adapter, final IntConsumer onSelect,
            final int position, final boolean[] checkedStates) {
        this.adapter = adapter;
        this.onSelect = onSelect;
        this.position = position;
        this.checkedStates = checkedStates;
    }

    @Override
    public final void onClick(final View view) {
        if (checkedStates != null) {
            checkedStates[position] = !checkedStates[position];
            adapter.notifyItemChanged(position);
        } else {
            adapter.dialogHost.dialog.dismiss();
        }
        onSelect.accept(position);
    }
}
