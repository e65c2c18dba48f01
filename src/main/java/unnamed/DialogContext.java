package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

/**
 * The app's dialog: a rounded card with a title, a content area (message first, then whatever the
 * caller adds) and a row of buttons. onDismiss runs whenever the dialog closes; callers clear it
 * before a teardown dismiss.
 */
public final class DialogContext {
    public final Activity activity;
    public final Dimens dimens;
    public final Dialog dialog;
    public final LinearLayout content;
    public final StyledTextView messageView;
    public final LinearLayout buttonRow;
    public Runnable onDismiss;

    public DialogContext(final Activity activity, final String title) {
        this.activity = activity;
        this.dimens = new Dimens(activity);
        this.dialog = new Dialog(activity);
        // Feature 1 is the no-title window feature; it has to come before setContentView.
        dialog.requestWindowFeature(1);
        final LinearLayout card = new LinearLayout(activity);
        card.setOrientation(1);
        card.setTag("app-dialog");
        final int side = dimens.dp(28);
        card.setPadding(side, dimens.dp(22), side, dimens.dp(20));
        card.setBackground(ColorTheme.roundedBackground(dimens.dp(16), 0xF2141A26, 0x33FFFFFF));
        final StyledTextView titleView = dimens.createText(title, 22, -1);
        titleView.setMaxLines(2);
        card.addView(titleView, new LinearLayout.LayoutParams(-1, -2));
        content = new LinearLayout(activity);
        content.setOrientation(1);
        content.setPadding(0, dimens.dp(12), 0, dimens.dp(12));
        card.addView(content, new LinearLayout.LayoutParams(-1, -2));
        // The message stays hidden until setMessage gives it a text.
        messageView = dimens.createText("", 16, -4274993);
        messageView.setMaxLines(6);
        messageView.setVisibility(View.GONE);
        content.addView(messageView, new LinearLayout.LayoutParams(-1, -2));
        buttonRow = new LinearLayout(activity);
        buttonRow.setOrientation(0);
        buttonRow.setGravity(Gravity.RIGHT);
        card.addView(buttonRow, new LinearLayout.LayoutParams(-1, -2));
        dialog.setContentView(card);
        dialog.setOnDismissListener(d -> {
            final Runnable action = onDismiss;
            if (action != null) {
                action.run();
            }
        });
    }

    public final void setMessage(final String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    /** A button of the dialog's look, not yet placed anywhere. */
    public final Button createButton(final String text, final String icon, final Runnable action) {
        return dimens.createButton(text, icon, action);
    }

    /** Appends a button to the bottom row; the first one starts the row, the others keep a gap. */
    public final Button addButton(final String text, final Runnable action) {
        final Button button = createButton(text, null, action);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimens.dp(180), dimens.dp(46));
        if (buttonRow.getChildCount() > 0) {
            params.leftMargin = dimens.dp(12);
        }
        buttonRow.addView(button, params);
        return button;
    }

    /**
     * Shows the dialog, 560 units wide on a transparent window so the card's corners show, and
     * moves focus to view.
     */
    public final void showFocused(final View view) {
        dialog.show();
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(dimens.dp(560), -2);
        }
        if (view != null) {
            view.requestFocus();
        }
    }

    public static DialogContext showMessage(final Activity activity, final String title, final String message) {
        final DialogContext d = new DialogContext(activity, title);
        d.setMessage(message);
        d.showFocused(d.addButton("Fechar", new DialogAction(d.dialog, 0)));
        return d;
    }

    /** Confirm runs onConfirm after closing; Cancel only closes. Focus starts on Cancel. */
    public static DialogContext showConfirm(final Activity activity, final String title, final Runnable onConfirm) {
        final DialogContext d = new DialogContext(activity, title);
        d.addButton("Confirmar", () -> {
            d.dialog.dismiss();
            onConfirm.run();
        });
        d.showFocused(d.addButton("Cancelar", new DialogAction(d.dialog, 0)));
        return d;
    }

    /**
     * A single-choice list with checked marked and focused. Picking a row closes the dialog and
     * hands its index to onSelect (OptionClickListener).
     */
    public static DialogContext showChoices(final Activity activity, final String title, final String[] labels,
            final String icon, final int checked, final IntConsumer onSelect) {
        final DialogContext d = new DialogContext(activity, title);
        final RecyclerView list = new RecyclerView(activity);
        list.setTag("dialog-options");
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new OptionsAdapter(d, icon, labels, null, checked, onSelect, list));
        // Rows are 49 units plus 3 above and below; more than seven rows scroll.
        final int height = d.dimens.dp(55) * Math.min(labels.length, 7);
        d.content.addView(list, new LinearLayout.LayoutParams(-1, height));
        list.scrollToPosition(checked);
        d.showFocused(list);
        // The rows exist once the list is laid out: focus goes to the checked one then.
        list.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(checked);
                if (holder != null) {
                    list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    holder.itemView.requestFocus();
                }
            }
        });
        return d;
    }

    /** A numeric password field; Confirm (or the keyboard's Done) closes and hands the text on. */
    public static DialogContext showPinPrompt(final Activity activity, final String title, final String hint,
            final Consumer<String> onPin) {
        final DialogContext d = new DialogContext(activity, title);
        final EditText field = new InputField(activity);
        field.setTag("pin-input");
        field.setHint(hint);
        field.setSingleLine(true);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        field.setTextColor(-1);
        field.setHintTextColor(-4274993);
        d.content.addView(field, new LinearLayout.LayoutParams(-1, d.dimens.dp(54)));
        final Runnable submit = () -> {
            d.dialog.dismiss();
            onPin.accept(field.getText().toString());
        };
        field.setOnEditorActionListener((v, actionId, event) -> {
            submit.run();
            return true;
        });
        d.addButton("Confirmar", submit);
        d.addButton("Cancelar", new DialogAction(d.dialog, 0));
        d.showFocused(field);
        return d;
    }
}
