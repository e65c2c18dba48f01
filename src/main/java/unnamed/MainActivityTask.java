/*
 * Turns an integer action code into one operation on a MainActivity, so a single Runnable type can
 * serve as a button, menu or handler callback. Most codes make one call on the activity, and
 * several codes share a behaviour. Code 13 builds and shows a QR activation dialog, and code 22
 * builds the whole sports screen and starts its first games load. Code 16 refreshes the catalog
 * and then posts code 17 through mainHandler, which reloads the home screen only if it is still
 * showing.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.tv.MainActivity;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.EnumMap;

public final class MainActivityTask implements Runnable {
    /**
     * Chosen once at construction and read only by run(); a value with no case falls to the
     * default branch, which calls onBackPressed.
     */
    public final int action;
    public final MainActivity activity;

    public MainActivityTask(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        // Some behaviours have more than one code: 1/19, 2/20 and 3/21 open the same content
        // views, 0/10/18 call goBack, and 7/11 call onBackPressed the same way the default branch
        // does.
        switch (this.action) {
            case 0:
                this.activity.goBack();
                return;
            case 1:
                this.activity.createContentView("live", false).show();
                return;
            case 2:
                this.activity.createContentView("movie", false).show();
                return;
            case 3:
                this.activity.createContentView("series", false).show();
                return;
            case 4:
                ObjectsUtil.showSettings(this.activity);
                return;
            case 5:
                this.activity.buildSearchScreen();
                return;
            case 6:
                this.activity.getClass();
                new SettingsPage(this.activity).showHub();
                return;
            case 7:
            case 11:
                this.activity.onBackPressed();
                return;
            case 8:
                this.activity.moveSelection(-1);
                return;
            case 9:
                this.activity.moveSelection(1);
                return;
            case 10:
            case 18:
                this.activity.goBack();
                return;
            case 12:
                // Only clears the flag here; acting on it is left to whatever code reads
                // needsRestart.
                this.activity.needsRestart = false;
                return;
            case 13:
                String code = activity.dataRepository.getDeviceId();
                String linkBase = activity.dataRepository.baseUrl;
                // With an empty baseUrl the QR encodes the bare device id; otherwise it encodes a
                // page address, e.g. base "B" and id "X" give "B/?page=activate&id=X".
                String url = linkBase.isEmpty() ? code : linkBase + "/?page=activate&id=" + code;
                Dialog dialog = new Dialog(activity);
                // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog shows only the card built
                // below.
                dialog.requestWindowFeature(1);
                LinearLayout card = activity.createVerticalLayout();
                card.setTag("device-activation-dialog");
                card.setGravity(Gravity.CENTER_HORIZONTAL);
                // Padding is converted from dp so the card keeps the same physical size at any
                // screen density.
                int side = ColorTheme.dp(activity, 32.0f);
                int vertical = ColorTheme.dp(activity, 26.0f);
                card.setPadding(side, vertical, side, vertical);
                card.setBackground(Backgrounds.create(activity, false, false));
                StyledTextView title = activity.createTextView("Configurar acesso por QR Code", 24.0f, -1);
                title.setGravity(Gravity.CENTER);
                title.setMaxLines(2);
                title.setTextAlignment(4);
                card.addView(title, new LinearLayout.LayoutParams(-1, ColorTheme.dp(activity, 58.0f)));
                StyledTextView subtitle = activity.createTextView("Escaneie para informar ou editar a lista M3U deste aparelho.", 15.0f, -4274993);
                subtitle.setGravity(Gravity.CENTER);
                subtitle.setMaxLines(2);
                subtitle.setTextAlignment(4);
                card.addView(subtitle, new LinearLayout.LayoutParams(-1, ColorTheme.dp(activity, 44.0f)));
                ImageView qrImage = new ImageView(activity);
                qrImage.setTag("device-activation-qr");
                qrImage.setContentDescription("QR Code para configurar a lista M3U do dispositivo ".concat(code));
                qrImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                try {
                    // The MARGIN hint of 4 is handed to the encoder along with the text to encode.
                    EnumMap enumMap = new EnumMap(EncodeHint.class);
                    ((AbstractMap) enumMap).put((Object) EncodeHint.MARGIN, (Object) 4);
                    BitMatrix matrix = QrEncoder.encode(url, enumMap);
                    // 360x360 pixels; each matrix row is packed into 32-bit words
                    int[] pixels = new int[129600];
                    for (int row = 0; row < 360; row++) {
                        for (int col = 0; col < 360; col++) {
                            // Each matrix row takes rowSize ints, so bit (col, row) is in word
                            // rowSize*row + col/32 at bit col mod 32; e.g. rowSize 12, row 2, col
                            // 40 gives word 25, bit 8.
                            int rowOffset = matrix.rowSize * row;
                            int word = col / 32 + rowOffset;
                            // A set bit becomes -16777216 (opaque black ARGB) and a clear bit -1
                            // (opaque white).
                            pixels[row * 360 + col] = ((matrix.bits[word] >>> (col & 0x1f)) & 1) != 0 ? -16777216 : -1;
                        }
                    }
                    // The 360x360 bitmap is later shown in a 220dp box, where CENTER_INSIDE scales
                    // it to fit.
                    qrImage.setImageBitmap(Bitmap.createBitmap(pixels, 360, 360, Bitmap.Config.ARGB_8888));
                } catch (Exception exception) {
                    // If encoding or the bitmap step throws, no dialog is shown; the user gets
                    // only a toast that still carries the device id.
                    activity.showToast("Não foi possível gerar o QR Code. Use o ID ".concat(code));
                    return;
                }
                LinearLayout.LayoutParams qrParams = new LinearLayout.LayoutParams(ColorTheme.dp(activity, 220.0f), ColorTheme.dp(activity, 220.0f));
                qrParams.setMargins(0, ColorTheme.dp(activity, 10.0f), 0, ColorTheme.dp(activity, 10.0f));
                card.addView(qrImage, qrParams);
                StyledTextView id = activity.createTextView("ID: ".concat(code), 22.0f, -16722262);
                id.setTag("device-activation-id");
                id.setGravity(Gravity.CENTER);
                card.addView(id, new LinearLayout.LayoutParams(-1, ColorTheme.dp(activity, 34.0f)));
                StyledTextView help = activity.createTextView("A página pública recupera a lista já salva quando você escanear novamente.\nDepois de salvar, volte ao app para validar o acesso.", 15.0f, -4274993);
                help.setGravity(Gravity.CENTER);
                help.setTextAlignment(4);
                help.setMaxLines(3);
                card.addView(help, new LinearLayout.LayoutParams(-1, ColorTheme.dp(activity, 66.0f)));
                View close = activity.createActionButton("Voltar", new DialogAction(dialog, 0));
                close.setTag("device-activation-close");
                LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(ColorTheme.dp(activity, 240.0f), ColorTheme.dp(activity, 46.0f));
                closeParams.topMargin = ColorTheme.dp(activity, 8.0f);
                card.addView(close, closeParams);
                dialog.setContentView(card);
                dialog.show();
                Window window = dialog.getWindow();
                if (window != null) {
                    // A transparent window background lets the card's own background be the only
                    // visible frame; the window is then set to 520dp wide with wrap-content
                    // height.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.setLayout(ColorTheme.dp(activity, 520.0f), -2);
                }
                // Focus goes to the close button after show(), so a remote's select key acts on it
                // at once.
                close.requestFocus();
                // The attach-state listener goes on rootLayout, and the dismiss listener is given
                // both that view and the same listener object, tying them to this dialog.
                View anchor = activity.rootLayout;
                DismissOnDetachListener dismissOnDetach = new DismissOnDetachListener(dialog);
                anchor.addOnAttachStateChangeListener(dismissOnDetach);
                dialog.setOnDismissListener(new DetachListenerRemover(anchor, dismissOnDetach));
                return;
            case 14:
                this.activity.finish();
                return;
            case 15:
                MainActivity blankHost = this.activity;
                blankHost.showBlankMessage();
                return;
            case 16:
                MainActivity refreshHost = this.activity;
                // uptimeMillis is only used to time the refresh for the log line.
                long startedAt = SystemClock.uptimeMillis();
                try {
                    // Runs the refresh on whatever thread runs this task; success or failure is
                    // only logged, not shown to the user.
                    refreshHost.dataRepository.refreshCatalog(false, new Logger(25));
                    Log.i("LumiStartup", "Background catalog refresh finished in " + (SystemClock.uptimeMillis() - startedAt) + " ms");
                } catch (Exception exception) {
                    Log.w("LumiStartup", "Background catalog refresh failed: " + ToastHelper.describe(exception));
                } finally {
                    // The finally block clears refreshing whether refreshCatalog returns or
                    // throws.
                    refreshHost.dataRepository.refreshing = false;
                }
                // The follow-up step 17 is posted through mainHandler rather than run inline, so
                // the home reload happens on that handler's thread.
                refreshHost.mainHandler.post(new MainActivityTask(refreshHost, 17));
                return;

            case 17:
                MainActivity mainActivity = this.activity;
                // Skips the reload if the activity is finishing or another screen replaced home
                // during the refresh; a null homeScreen is also skipped.
                if (!mainActivity.isFinishing() && mainActivity.currentScreen.equals("home")) {
                    HomeScreen homeScreen = mainActivity.homeScreen;
                    if (homeScreen != null) {
                        homeScreen.reloadCatalog();
                    }
                }
                return;

            case 19:
                this.activity.createContentView("live", false).show();
                return;
            case 20:
                this.activity.createContentView("movie", false).show();
                return;
            case 21:
                this.activity.createContentView("series", false).show();
                return;

            case 22:
                // Builds the sports screen and starts loading its games
                MainActivity current = this.activity;
                // From here to the end of the case the screen is built top to bottom, and the
                // views are added to contentLayout in display order: header strip, featured panel,
                // filter row, games header, games list, leagues header and leagues list.
                SportsScreen sports = new SportsScreen(current);
                ArrayList filterButtons = sports.filterButtons;
                MainActivity host = sports.activity;
                // The screen is switched before the views are built, and its primary and secondary
                // actions are mapped to sports actions 0 and 3.
                host.switchScreen("sports", true);
                host.primaryAction = new SportsAction(sports, 0);
                host.secondaryAction = new SportsAction(sports, 3);
                host.contentLayout.setPadding(sports.dimens.dp(28.0f), sports.dimens.dp(14.0f), sports.dimens.dp(28.0f), sports.dimens.dp(15.0f));
                FrameLayout frameLayout = new FrameLayout(host);
                // The width subtracts 56dp, the 28dp left plus 28dp right padding just set on
                // contentLayout, so the header strip fits the padded content area.
                int screenWidth = host.getResources().getDisplayMetrics().widthPixels - sports.dimens.dp(56.0f);
                int targetHeight = sports.dimens.dp(88.0f);
                LogoView infoPanel = new LogoView(host);
                host.getClass();
                // Each header part is placed with four fractions and the strip's pixel width and
                // height; the logo, title, nav row and info text get separate slices.
                MainActivity.addScaledView(frameLayout, infoPanel, 0.0f, 0.0f, 0.2f, 0.83f, screenWidth, targetHeight);
                LinearLayout sportsHeader = host.createVerticalLayout();
                sportsHeader.setGravity(Gravity.CENTER);
                TextView titleText = sports.dimens.createText("ÁREA DE ESPORTES", 32.0f, ColorTheme.primaryColor);
                titleText.setTypeface(null, 1);
                titleText.setGravity(Gravity.CENTER);
                SpannableString titleSpannable = new SpannableString("ÁREA DE ESPORTES");
                // The span covers characters 0 to 7, "ÁREA DE", drawing them in -328449 while
                // "ESPORTES" keeps the primaryColor given to createText.
                titleSpannable.setSpan(new ForegroundColorSpan(-328449), 0, 7, 0);
                titleText.setText(titleSpannable);
                sportsHeader.addView(titleText);
                TextView subtitleText = sports.dimens.createText("AO VIVO, PRÓXIMOS JOGOS E RESULTADOS", 12.0f, -328449);
                subtitleText.setLetterSpacing(0.18f);
                subtitleText.setGravity(Gravity.CENTER);
                sportsHeader.addView(subtitleText, new LinearLayout.LayoutParams(-1, sports.dimens.dp(25.0f)));
                host.getClass();
                MainActivity.addScaledView(frameLayout, sportsHeader, 0.27f, 0.03f, 0.46f, 0.88f, screenWidth, targetHeight);
                ViewGroup sportsNav = host.createRow();
                int[] navIcons = {0, 2, 3, 4};
                String[] navTitles = {"Home", "Busca", "Configurações", "Perfil"};
                // Index i of the icon, title and action arrays belong together: Home runs sports
                // action 5, Busca runs code 5 (search), Configurações runs code 6 (settings hub)
                // and Perfil runs code 24 (blank message).
                Runnable[] navActions = new Runnable[]{new SportsAction(sports, 5), new MainActivityTask(host, 5), new MainActivityTask(host, 6), new MainActivityTask(host, 24)};
                for (int navIndex = 0; navIndex < 4; navIndex++) {
                    View sportsNavItem = new NavItem(host, navIcons[navIndex], navTitles[navIndex]);
                    Runnable action = navActions[navIndex];
                    sportsNavItem.setOnClickListener(new RunnableClickListener(action, 2));
                    sportsNav.addView(sportsNavItem, new LinearLayout.LayoutParams(0, -1, 1.0f));
                }
                host.getClass();
                MainActivity.addScaledView(frameLayout, sportsNav, 0.735f, 0.15f, 0.18f, 0.58f, screenWidth, targetHeight);
                sports.headerInfoText = sports.dimens.createText("", 14.0f, -328449);
                sports.headerInfoText.setMaxLines(2);
                sports.headerInfoText.setGravity(Gravity.CENTER);
                host.getClass();
                MainActivity.addScaledView(frameLayout, sports.headerInfoText, 0.922f, 0.13f, 0.078f, 0.67f, screenWidth, targetHeight);
                // The header text view must be assigned before refreshHeaderInfo runs, since it is
                // first created just above.
                sports.refreshHeaderInfo();
                host.contentLayout.addView(frameLayout, new LinearLayout.LayoutParams(-1, targetHeight));
                sports.featuredPanel = new FeaturedPanel(sports, true);
                sports.featuredPanel.setSelected(true);
                sports.featuredPanel.setTag("sports-featured");
                host.contentLayout.addView(sports.featuredPanel, new LinearLayout.LayoutParams(-1, 0, 1.0f));
                LinearLayout filtersRow = host.createRow();
                filtersRow.setGravity(Gravity.CENTER);
                String[] filterTitles = {"Ao Vivo", "Próximos", "Encerrados", "Campeonatos"};
                String[] filterKeys = {"live", "upcoming", "finished", "leagues"};
                String[] filterIcons = {"live", "category", "clock", "cup"};
                for (int filterIndex = 0; filterIndex < 4; filterIndex++) {
                    String filterKey = filterKeys[filterIndex];
                    // Each filter button carries its key in a SportsFilterAction, so clicks select
                    // by key ("live", "upcoming", "finished", "leagues"), not by title.
                    View filterButton = sports.dimens.createButton(filterTitles[filterIndex], filterIcons[filterIndex], new SportsFilterAction(sports, filterKey, 1));
                    Dimens.applyRoundedStyle(sports.dimens.dp(24.0f), filterButton, true);
                    filterButton.setTag("sports-filter-" + filterKey);
                    // Only the button whose key equals sports.selectedFilter starts selected.
                    filterButton.setSelected(filterKey.equals(sports.selectedFilter));
                    LinearLayout.LayoutParams filterParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
                    filterParams.setMargins(sports.dimens.dp(5.0f), 0, sports.dimens.dp(5.0f), 0);
                    filtersRow.addView(filterButton, filterParams);
                    // Filter buttons are collected in sports.filterButtons; the refresh button
                    // added after them is not in that list.
                    filterButtons.add(filterButton);
                }
                sports.refreshButton = sports.dimens.createButton("Atualizar", "refresh", new SportsAction(sports, 4));
                sports.refreshButton.setTag("sports-refresh");
                Dimens.applyRoundedStyle(sports.dimens.dp(24.0f), sports.refreshButton, true);
                LinearLayout.LayoutParams refreshParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
                refreshParams.setMargins(sports.dimens.dp(5.0f), 0, sports.dimens.dp(5.0f), 0);
                filtersRow.addView(sports.refreshButton, refreshParams);
                LinearLayout.LayoutParams filtersParams = new LinearLayout.LayoutParams(-1, sports.dimens.dp(43.0f));
                filtersParams.topMargin = sports.dimens.dp(12.0f);
                host.contentLayout.addView(filtersRow, filtersParams);
                ViewGroup gamesHeader = host.createRow();
                sports.sectionTitle = sports.dimens.createText("AO VIVO", 13.0f, -328449);
                sports.sectionTitle.setLetterSpacing(0.18f);
                gamesHeader.addView(sports.sectionTitle, new LinearLayout.LayoutParams(0, -1, 1.0f));
                sports.statusText = sports.dimens.createText("Carregando jogos...", 11.0f, -4404250);
                gamesHeader.addView(sports.statusText, new LinearLayout.LayoutParams(-2, -1));
                host.contentLayout.addView(gamesHeader, new LinearLayout.LayoutParams(-1, sports.dimens.dp(34.0f)));
                sports.gamesList = new RecyclerView(host);
                sports.gamesList.setTag("sports-games");
                sports.gamesList.setId(View.generateViewId());
                // Orientation 0 is horizontal, so both lists scroll sideways; turning off the item
                // animator stops change animations when the data is reloaded.
                sports.gamesList.setLayoutManager(new LinearLayoutManager(host, 0, false));
                sports.gamesList.setItemAnimator(null);
                sports.gamesAdapter = new GamesAdapter(sports);
                sports.gamesList.setAdapter(sports.gamesAdapter);
                host.contentLayout.addView(sports.gamesList, new LinearLayout.LayoutParams(-1, sports.dimens.dp(158.0f)));
                TextView headerText = sports.dimens.createText("CAMPEONATOS EM DESTAQUE", 13.0f, -328449);
                headerText.setLetterSpacing(0.18f);
                host.contentLayout.addView(headerText, new LinearLayout.LayoutParams(-1, sports.dimens.dp(31.0f)));
                sports.leaguesList = new RecyclerView(host);
                sports.leaguesList.setTag("sports-leagues");
                sports.leaguesList.setLayoutManager(new LinearLayoutManager(host, 0, false));
                sports.leaguesList.setItemAnimator(null);
                sports.leaguesAdapter = new LeaguesAdapter(sports);
                sports.leaguesList.setAdapter(sports.leaguesAdapter);
                host.contentLayout.addView(sports.leaguesList, new LinearLayout.LayoutParams(-1, sports.dimens.dp(79.0f)));
                // The featured panel stays invisible while the first load is still pending.
                sports.featuredPanel.setVisibility(View.INVISIBLE);
                // Each build increments loadGeneration and passes the new value to the submitted
                // task together with dispatch kind 4.
                int loadGen = ++sports.loadGeneration;
                // The games load runs on the backend executor, and the Future is kept in
                // sports.loadFuture.
                sports.loadFuture = sports.backend.executor.submit(new DispatchTask(loadGen, 4, sports));
                // Auto-refresh is scheduled once, 120000 ms (two minutes) from now, on
                // mainHandler.
                host.mainHandler.postDelayed(sports.autoRefreshTask, 120000L);
                ((Button) filterButtons.get(0)).requestFocus();
                return;
            case 23:
                MainActivity overlayHost = this.activity;
                overlayHost.getClass();
                // A new OverlayScreen is built each time this code runs and kept in overlayScreen
                // before it is shown.
                overlayHost.overlayScreen = new OverlayScreen(overlayHost);
                overlayHost.overlayScreen.show();
                return;
            case 24:
                // Same call as code 15, and the action the sports nav row gives its Perfil item.
                this.activity.showBlankMessage();
                return;
            default:
                this.activity.onBackPressed();
                return;
        }
    }
}
