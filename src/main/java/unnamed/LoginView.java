/*
 * Builds the login screen in code inside the activity's root layout, replacing whatever the root
 * held. All sizes go through scaled(), which maps units from a 1672 by 941 design onto the real
 * display so the form keeps its proportions. The constructor stacks a background, a scroll view, a
 * logo and a card holding a title and a subtitle. refreshText later sets the texts of card buttons
 * found by tag, and relayout fits the scroll area to the root's height.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrivik.tv.MainActivity;

public final class LoginView {
    public LoginView(MainActivity activity) {
        this.activity = activity;
        this.preferenceListener = new LoginPreferenceListener(this, activity);
        // Clearing the root first removes any earlier screen and makes the background the bottom
        // child.
        this.activity.rootLayout.removeAllViews();

        LoginBackgroundView background = new LoginBackgroundView(activity);
        background.setBackgroundColor(-16250872);
        Drawable drawable = new LoginBackgroundDrawable();
        background.setBackground(drawable);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        this.activity.rootLayout.addView(background, layoutParams);

        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // The smaller ratio is used so the design fits in both directions. A 1920 by 1080 screen
        // gives about 1.148 either way, while 1280 by 1080 gives min(0.766, 1.148) = 0.766.
        scale = Math.min((float) screenWidth / 1672f, (float) screenHeight / 941f);
        this.scrollView = new ScrollView(activity);
        this.scrollView.setFillViewport(true);
        this.scrollView.setClipToPadding(false);
        this.scrollView.setVerticalScrollBarEnabled(false);
        this.scrollView.setTag("login-form");

        // The form column is scaled(670) wide and as tall as the screen; at scale 1.148 it is 769
        // px wide.
        ViewGroup.LayoutParams scaledLayoutCache = new FrameLayout.LayoutParams(scaled(670f), screenHeight, 49);
        this.activity.rootLayout.addView(scrollView, scaledLayoutCache);

        View loginGroup = new LinearLayout(activity);
        loginGroup.setTag("login-group");
        LinearLayout loginGroupView = (LinearLayout) loginGroup;
        loginGroupView.setOrientation(1);
        loginGroupView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        loginGroupView.setPadding(0, scaled(80f), 0, scaled(16f));
        this.scrollView.addView(loginGroupView, new FrameLayout.LayoutParams(-1, -2));

        LogoView logoView = new LogoView(this.activity);
        logoView.setTag("login-logo");
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(scaled(500f), scaled(169f));
        logoParams.bottomMargin = this.scaled(43f);
        loginGroupView.addView(logoView, logoParams);

        cardLayout = new LinearLayout(activity);
        cardLayout.setOrientation(1);
        cardLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        cardLayout.setTag("login-card");

        loginGroupView.addView(cardLayout, new LinearLayout.LayoutParams(-1, -2));

        titleView = createText("Entrar na sua conta", 43f, -1);
        titleView.setTag("login-title");
        titleView.setTypeface(Typeface.create("sans-serif", 1));
        titleView.setSingleLine(true);
        addToCard(titleView, 56f, 0f);

        subtitleView = createText("Acesse sua conta para continuar", 27f, -4274993);
        subtitleView.setTag("login-subtitle");
        subtitleView.setSingleLine(true);
        this.addToCard(this.subtitleView, 48f, 0f);

        // If the card is already attached, its attach event has already passed, so the preference
        // listener is registered here directly.
        this.cardLayout.addOnAttachStateChangeListener(new LoginAttachListener(this, activity, 0));
        if (this.cardLayout.isAttachedToWindow()) {
            SharedPreferences sharedPreferences = this.activity.dataRepository.prefs;
            LoginPreferenceListener listener = this.preferenceListener;
            sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
        }

        this.refreshText();
    }

    public final MainActivity activity;
    public final ScrollView scrollView;
    public final LinearLayout cardLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final float scale;
    public final LoginPreferenceListener preferenceListener;

    /**
     * Card children fill the card's width, and their height and top margin are given in design
     * units. Because scaled() never returns less than 1, a top margin of 0 still becomes 1 px.
     */
    public final void addToCard(View child, float heightDp, float topMarginDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, this.scaled(heightDp));
        params.topMargin = this.scaled(topMarginDp);
        this.cardLayout.addView(child, params);
    }

    public final TextView createText(String text, float sizeDp, int color) {
        TextView textView = new TextView(this.activity);
        textView.setText(text);
        textView.setTextColor(color);
        // The size is set in raw pixels from scaled(), so the system font scale does not change
        // it.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.scaled(sizeDp));
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        return textView;
    }

    /**
     * Rounds scale times the design value and raises the result to at least 1 px. At scale 0.5, a
     * value of 40 gives 20, and 0.5 gives round(0.25) = 0, which is raised to 1.
     */
    public final int scaled(float dp) {
        return Math.max(1, Math.round(this.scale * dp));
    }

    /**
     * The flag picks both size and weight: when set, 32-unit bold text; when clear, 24-unit normal
     * text. The flag is also passed on to the background and the focus listener, and that listener
     * replaces any focus listener the button had.
     */
    public final void styleButton(ActionButton button, boolean enabled) {
        button.setAllCaps(false);
        button.setTextColor(-1);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaled((float) (enabled ? 32 : 24)));

        int TypefaceRes = enabled ? 1 : 0;
        button.setTypeface(null, TypefaceRes);

        button.setGravity(Gravity.CENTER);
        button.setPadding(scaled(24f), 0, scaled(24f), 0);
        button.setMinHeight(0);
        button.setMinimumHeight(0);

        ButtonDecorator.decorate(button);
        Drawable d = Backgrounds.buttonBackground(this.activity, false, enabled);
        button.setBackground(d);

        ButtonFocusListener listener = new ButtonFocusListener(this, enabled);
        button.setOnFocusChangeListener(listener);
    }

    /** The field's glyph, drawn muted left of its text. */
    public final void setIcon(InputField field, String icon) {
        field.setCompoundDrawables(new IconDrawable(icon, scaled(32f), -4274993, 0), null, null, null);
        field.setCompoundDrawablePadding(scaled(18f));
    }

    /**
     * Fits the form's scroll area to the root's current height (smaller while the keyboard is up)
     * and keeps the focused view in sight.
     */
    public final void relayout() {
        int height = this.activity.rootLayout.getHeight();
        // Before the root has been laid out its height is 0, so nothing is changed.
        if (height <= 0) return;
        ViewGroup.LayoutParams params = this.scrollView.getLayoutParams();
        // The height is applied only when it differs, because setLayoutParams requests a new
        // layout pass each time it is called.
        if (params.height != height) {
            params.height = height;
            this.scrollView.setLayoutParams(params);
        }
        View focused = this.scrollView.findFocus();
        if (focused != null) {
            // Posted so the scroll runs after the new height has been laid out. requestChildFocus
            // brings the focused view into sight.
            this.scrollView.post(() -> this.scrollView.requestChildFocus(this.scrollView.getChildAt(0), focused));
        }
    }

    /**
     * Gives a secondary button a muted icon on its left, scaled padding and the plain button
     * background. It also installs focus, click and key handlers, each replacing any earlier
     * handler of that kind.
     */
    public final void styleIconButton(IconButton button, String iconText) {
        float textSize = 27f;
        float iconSize = 32f;
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) scaled(textSize));
        button.setPadding(scaled(32f), 0, scaled(24f), 0);
        IconDrawable d = new IconDrawable(iconText, scaled(iconSize), -4274993, 0);
        button.setCompoundDrawables(d, null, null, null);
        button.setCompoundDrawablePadding(scaled(26f));

        Drawable background = Backgrounds.buttonBackground(this.activity, false, false);
        button.setBackground(background);

        FieldFocusListener listener = new FieldFocusListener(this, 0);
        button.setOnFocusChangeListener(listener);

        ClickHandler clickListener = new ClickHandler(this, button, 5);
        button.setOnClickListener(clickListener);

        KeyHandler keyListener = new KeyHandler(button, 1);
        button.setOnKeyListener(keyListener);
    }

    public final void refreshText() {
        String trialTag = "login-free-trial";
        String enterTag = "login-enter";
        String subtitle = "Acesse sua conta para continuar";
        String title = "Entrar na sua conta";
        this.titleView.setText(title);
        this.subtitleView.setText(subtitle);
        View view = this.cardLayout.findViewWithTag(enterTag);

        if (view instanceof Button) {
            ((Button) view).setText("Entrar  \u203a");
        }

        view = this.cardLayout.findViewWithTag(trialTag);

        // A text is set only when a view with that tag exists in the card and is a Button;
        // otherwise that step is skipped.
        if (view instanceof Button) {
            String trial = this.activity.dataRepository.supportConfig.optString("login_trial_text", "").trim();
            // A blank or missing login_trial_text setting falls back to the built-in text.
            // Otherwise the trimmed setting is used, with three spellings of one brand name each
            // replaced by a fixed name.
            String strReplace = trial.isEmpty() ? "Fa\u00e7a um Teste Gr\u00e1tis" : trial.replace("Acme Stream", "nova screen").replace("AcmeStream", "nova screen").replace("ACMESTREAM", "nova screen");
            ((Button) view).setText(strReplace);
        }
    }
}
