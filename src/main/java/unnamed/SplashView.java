/*
 * Frame layout that centres a column of fixed width holding a logo, a horizontal progress bar with
 * a maximum of 5 in the primary colour, and a status text of up to two lines. The bar and the text
 * are public and tagged, so callers can advance the progress and change the message.
 */
package unnamed;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrivik.tv.MainActivity;

/**
 * The loading screen: logo, a five-step progress bar and a status line, centred on a dark
 * background. The startup splash and the login's loading cover use it.
 */
public final class SplashView extends FrameLayout {
    public final ProgressBar progressBar;
    public final TextView messageView;

    public SplashView(final MainActivity activity) {
        super(activity);
        final Dimens dimens = new Dimens(activity);
        setBackgroundColor(-16250872);
        final LinearLayout column = new LinearLayout(activity);
        // 1 is LinearLayout.VERTICAL.
        column.setOrientation(1);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        // The column is 520dp wide, wraps its content in height (-2) and is centred (17 is
        // Gravity.CENTER).
        addView(column, new FrameLayout.LayoutParams(dimens.dp(520), -2, 17));
        column.addView(new LogoView(activity), new LinearLayout.LayoutParams(dimens.dp(300), dimens.dp(100)));
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setTag("splash-progress");
        // Progress runs from 0 to 5, so each step set by a caller fills a fifth of the bar.
        progressBar.setMax(5);
        progressBar.setProgressTintList(android.content.res.ColorStateList.valueOf(ColorTheme.primaryColor));
        final LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(-1, dimens.dp(8));
        barParams.topMargin = dimens.dp(28);
        column.addView(progressBar, barParams);
        messageView = dimens.createText("Carregando…", 16, -4274993);
        messageView.setTag("splash-message");
        messageView.setGravity(Gravity.CENTER);
        messageView.setMaxLines(2);
        // The fixed 48dp height, with at most two lines, keeps the logo and bar from shifting as
        // messages change length.
        final LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-1, dimens.dp(48));
        textParams.topMargin = dimens.dp(14);
        column.addView(messageView, textParams);
    }
}
