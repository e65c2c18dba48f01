/*
 * Builds the settings screens on the activity's root layout: a two-column screen with a section
 * menu and a scrolling content panel, and a separate grid of eight tiles. buildScreen creates the
 * menu buttons, the content scroll view and the content layout, then calls showSection.
 * showSection clears the panel and refills it through the add helpers, which read current values
 * from session.prefs and hand clicks to listener objects. Call buildScreen before showSection or
 * any add helper, because they use menuButtons, contentLayout and contentScroll. showSection
 * stores selectedIndex before adding any control, because the helpers read it to set each
 * control's left-focus target. showHub replaces the root layout's children with its own tile grid
 * and does not use these fields.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrivik.tv.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SettingsPage {
	/**
	 * Parallel to MENU_ICONS, and the position in both arrays is the section index that
	 * showSection and menuButtons use; for example, 6 is "Qualidade de vídeo".
	 */
	public final String[] MENU_LABELS = {"Conta", "Player", "Categorias", "Controle dos pais", "Aparência", "Sistema", "Qualidade de vídeo", "Áudio e legendas", "Rede", "Ajuda", "Sair"};
	public final String[] MENU_ICONS = {"profile", "play", "grid", "lock", "palette", "settings", "quality", "audio", "network", "info", "exit"};

	public final MainActivity activity;
	public final PanelClient session;
	/**
	 * Holds one button per entry of MENU_LABELS. Sections 1, 2, 4 and 5 keep detached placeholder
	 * buttons, and the other seven are the buttons actually shown in the menu column.
	 */
	public Button[] menuButtons;
	public LinearLayout contentLayout;
	public ScrollView contentScroll;
	/**
	 * Holds the section last passed to showSection; the add helpers read it to pick a left-focus
	 * target.
	 */
	public int selectedIndex;

	public SettingsPage(MainActivity activity) {
		this.activity = activity;
		// Preferences, the username, account data and the device ID are all read through this
		// session.
		this.session = activity.dataRepository;
	}

	public final void addHeader(String title) {
		// Appends a bold title to the current content panel, so contentLayout must already exist.
		TextView header = activity.createTextView(title, 21, -658701);
		header.setTypeface(null, Typeface.BOLD);
		header.setPadding(0, 0, 0, ColorTheme.dp(activity, 9));
		contentLayout.addView(header);
	}

	public final void addToggle(String label, String key, boolean defaultValue) {
		CheckBox checkBox = new CheckBox(activity);
		checkBox.setId(View.generateViewId());
		// Tags the box with the preference key, so "autoplay" becomes "setting-autoplay", letting
		// the view be found by key.
		checkBox.setTag("setting-".concat(key));
		checkBox.setText(activity.localize(label));
		checkBox.setTextColor(-658701);
		checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * FontLoader.getTextScale(activity));
		checkBox.setPadding(ColorTheme.dp(activity, 20), 0, ColorTheme.dp(activity, 14), 0);
		// The initial state comes from the stored boolean, or from defaultValue when the key has
		// never been saved.
		checkBox.setChecked(session.prefs.getBoolean(key, defaultValue));
		checkBox.setButtonTintList(ColorStateList.valueOf(-9255016));
		checkBox.setBackground(new RoundRectStateDrawable(ColorTheme.dp(activity, 13)));
		checkBox.setOnCheckedChangeListener(new SettingCheckListener(this, key));
		Button[] buttons = this.menuButtons;
		int selected = this.selectedIndex;
		// sections without a visible menu entry send left focus to the help entry
		checkBox.setNextFocusLeftId(buttons[selected == 1 || selected == 2 || selected == 4 || selected == 5 ? 9 : selected].getId());
		// Fills the panel's full width at a fixed 39 dp height, with 5 dp above each row.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, ColorTheme.dp(activity, 39));
		params.setMargins(0, ColorTheme.dp(activity, 5), 0, 0);
		contentLayout.addView(checkBox, params);
	}

	/**
	 * Appends a full-width row with a leading icon chosen from the title and a trailing arrow; the
	 * Runnable runs when the row is activated.
	 */
	public final void addMenuItem(String title, Runnable action) {
		ActionButton item = activity.createActionButton(title, action);
		item.setTextSize(14);
		item.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		item.setPadding(ColorTheme.dp(activity, 18), 0, ColorTheme.dp(activity, 12), 0);
		// The first matching prefix wins, and the match is case-sensitive. For example, "Limpar
		// histórico de filmes" gets "trash" and "Idioma / Language / Idioma" gets "palette", while
		// titles such as "Player" or "Sair da conta" fall through to "settings".
		String iconName = title.startsWith("Suporte") ? "headphones"
			: title.startsWith("Trocar") ? "swap"
			: title.startsWith("Limpar") ? "trash"
			: title.startsWith("Formato") ? "play"
			: title.startsWith("Ocultar") ? "grid"
			: title.startsWith("Alterar") ? "lock"
			: title.startsWith("Tipo") || title.startsWith("Idioma") ? "palette"
			: title.startsWith("Atualizar") ? "refresh"
			: title.startsWith("Sobre") ? "info"
			: "settings";
		IconDrawable icon = new IconDrawable(iconName, ColorTheme.dp(activity, 25), -9255016, 0);
		IconDrawable arrow = new IconDrawable("arrow", ColorTheme.dp(activity, 21), -9255016, 0);
		item.setCompoundDrawables(icon, null, arrow, null);
		item.setCompoundDrawablePadding(ColorTheme.dp(activity, 15));
		item.setBackground(new RoundRectStateDrawable(ColorTheme.dp(activity, 13)));
		Button[] buttons = this.menuButtons;
		int selected = this.selectedIndex;
		// Uses the same left-focus remap as addToggle: with selectedIndex 4, focus goes to
		// buttons[9], and with 3 it stays on buttons[3].
		item.setNextFocusLeftId(buttons[selected == 1 || selected == 2 || selected == 4 || selected == 5 ? 9 : selected].getId());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, ColorTheme.dp(activity, 39));
		params.setMargins(0, ColorTheme.dp(activity, 5), 0, 0);
		contentLayout.addView(item, params);
	}

	public final void addInfoText(String text) {
		// Adds an unfocusable line of secondary text that wraps within the panel width.
		TextView info = activity.createTextView(text, 13, -3883070);
		info.setPadding(ColorTheme.dp(activity, 6), ColorTheme.dp(activity, 2), ColorTheme.dp(activity, 6), ColorTheme.dp(activity, 2));
		contentLayout.addView(info, new LinearLayout.LayoutParams(-1, -2));
	}

	/**
	 * Builds a menu-column button with a glyph icon only. It does not attach the button anywhere,
	 * so the caller decides whether it is shown.
	 */
	public final ActionButton createMenuButton(String title, String icon, Runnable action) {
		ActionButton button = activity.createActionButton(title, action);
		button.setTextSize(15);
		button.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		button.setPadding(ColorTheme.dp(activity, 16), 0, ColorTheme.dp(activity, 10), 0);
		button.setCompoundDrawables(new GlyphDrawable(ColorTheme.dp(activity, 24), 0, icon), null, null, null);
		button.setCompoundDrawablePadding(ColorTheme.dp(activity, 12));
		button.setBackground(new RoundRectStateDrawable(ColorTheme.dp(activity, 5)));
		return button;
	}

	/**
	 * Any key other than "video_quality" gets the three data-usage choices. In both cases the
	 * stored int preference of that key selects which radio button starts checked.
	 */
	public final void addQualityOptions(String key) {
		boolean video = key.equals("video_quality");
		String[] labels = video ? new String[]{"Automático", "Alta", "Média", "Baixa"} : new String[]{"Econômico", "Padrão", "Máximo"};
		String[] desc = video ? new String[]{
			"Ajusta automaticamente a melhor qualidade de acordo com a sua conexão com a internet.",
			"Melhor qualidade de imagem. Usa mais dados.",
			"Boa qualidade e consumo de dados balanceado.",
			"Qualidade básica. Usa menos dados."
		} : new String[]{
			"Usa o mínimo de dados possível.",
			"Equilíbrio entre qualidade e consumo de dados.",
			"Usa mais dados para a melhor qualidade."
		};
		RadioGroup group = new RadioGroup(activity);
		group.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < labels.length; i++) {
			// data usage entries are stored as 1, 0, 2 in display order
			int value = video ? i : i == 0 ? 1 : i == 1 ? 0 : 2;
			RadioButton option = new RadioButton(activity);
			option.setId(View.generateViewId());
			String full = labels[i] + "\n" + desc[i];
			android.text.SpannableString spannable = new android.text.SpannableString(full);
			// The span starts one character after the label, skipping the newline, so only the
			// description is shrunk to 76% and recoloured. For "Alta" it covers characters 5 to
			// the end.
			spannable.setSpan(new android.text.style.RelativeSizeSpan(0.76f), labels[i].length() + 1, full.length(), 0);
			spannable.setSpan(new android.text.style.ForegroundColorSpan(-4473925), labels[i].length() + 1, full.length(), 0);
			option.setText(spannable);
			option.setTextColor(-1);
			option.setTextSize(TypedValue.COMPLEX_UNIT_PX, ColorTheme.dp(activity, 12));
			option.setButtonTintList(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{-9255016, -5592406}));
			option.setPadding(ColorTheme.dp(activity, 8), 0, ColorTheme.dp(activity, 8), 0);
			option.setBackground(new RoundRectStateDrawable(ColorTheme.dp(activity, 1)));
			// Unlike the other helpers, this uses selectedIndex without remapping. That works for
			// section 6, which has a visible button.
			option.setNextFocusLeftId(menuButtons[selectedIndex].getId());
			// The first video option gets 43 dp and every other option 35 dp.
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(-1, ColorTheme.dp(activity, video && i == 0 ? 43 : 35));
			group.addView(option, params);
			option.setChecked(session.prefs.getInt(key, 0) == value);
			option.setOnClickListener(new QualityClickListener(value, 1, key, this));
		}
		contentLayout.addView(group);
	}

	/**
	 * Rebuilds the right panel for one section index. An index outside 0 to 10 throws at
	 * menuButtons[index].
	 */
	public final void showSection(int index) {
		// Assigned before any control is added, because addToggle, addMenuItem and
		// addQualityOptions read it for left focus.
		this.selectedIndex = index;
		// Placeholder buttons for sections 1, 2, 4 and 5 have no parent, so focus is only
		// requested for buttons that are on screen.
		if (menuButtons[index].getParent() != null) {
			menuButtons[index].requestFocus();
		}
		for (int i = 0; i < menuButtons.length; i++) {
			menuButtons[i].setTextColor(-658701);
			menuButtons[i].setSelected(i == index);
		}
		// Clearing the panel and scrolling to the top means switching sections never leaves old
		// controls or an old scroll offset behind.
		contentLayout.removeAllViews();
		contentScroll.scrollTo(0, 0);
		if (index == 0) {
			addHeader("Sua conta");
			addInfoText("Usuário:    " + session.username);
			addInfoText("Status:     " + session.accountInfo.optString("status", "N\u00e3o informado"));
			// exp_date is treated as seconds since the epoch and multiplied by 1000 for Date. A
			// missing or non-positive value shows the fallback text instead.
			long expiry = session.accountInfo.optLong("exp_date", 0L);
			addInfoText("Validade:   " + (expiry > 0L ? new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(expiry * 1000L)) : "N\u00e3o informada pelo servidor"));
			addInfoText("Servidor:   " + new ServerInfo(activity, 0).getServerName());
			addInfoText("ID do dispositivo:   ".concat(session.getFriendlyDeviceId()));
			addMenuItem("Suporte e detalhes da conta", new MainActivityTask(activity, 24));
			addMenuItem("Trocar acesso", new ActionListener(this, 8));
			addMenuItem("Limpar cache", new ActionListener(this, 9));
		}
		else {
			if (index == 1) {
				addHeader("Player");
				addToggle("Player externo opcional", "external", false);
				addToggle("Avan\u00e7ar epis\u00f3dio automaticamente", "autoplay", true);
				addToggle("Legendas ativadas", "subtitles", true);
				addMenuItem("Qualidade e uso de dados", new ActionListener(this, 10));
				addMenuItem("\u00c1udio e legendas", new ActionListener(this, 11));
			}
			else if (index == 2) {
				addHeader("Categorias");
				addInfoText("Escolha quais categorias aparecem nesta conta.");
				String[] types = {"live", "movie", "series"};
				// Produces three rows in the order canais, filmes, séries. All use
				// CategoryListener mode 1, while the Sistema section uses mode 0 for history
				// clearing.
				for (String type : types) {
					addMenuItem("Ocultar categorias de " + (type.equals("live") ? "canais" : type.equals("movie") ? "filmes" : "s\u00e9ries"), new CategoryListener(this, type, 1));
				}
			}
			else if (index == 3) {
				addHeader("Controle parental");
				addInfoText("Proteja o acesso \u00e0s categorias adultas com seu PIN.");
				addMenuItem("Alterar PIN", new ActionListener(this, 12));
			}
			else if (index == 4) {
				addHeader("Apar\u00eancia");
				addToggle("Rel\u00f3gio de 12 horas", "clock12", false);
				addMenuItem("Tipo de dispositivo", new ActionListener(this, 13));
				addMenuItem("Idioma / Language / Idioma", new ActionListener(this, 14));
			}
			else if (index == 8) {
				addHeader("Rede");
				addInfoText("Servidor: " + new ServerInfo(activity, 0).getServerName());
				addMenuItem("Abrir configura\u00e7\u00f5es de rede", new ActionListener(this, 15));
			}
			else if (index == 9) {
				addHeader("Ajuda");
				addMenuItem("Conta e suporte", new MainActivityTask(activity, 24));
				addMenuItem("Player", new ActionListener(this, 0));
				addMenuItem("Categorias", new ActionListener(this, 1));
				addMenuItem("Prefer\u00eancias", new ActionListener(this, 2));
				addMenuItem("Sistema", new ActionListener(this, 3));
			}
			else if (index == 10) {
				addHeader("Sair");
				addMenuItem("Sair da conta", new ActionListener(this, 4));
			}
			else if (index == 6) {
				addHeader("Qualidade de v\u00eddeo");
				addInfoText("Escolha a qualidade padr\u00e3o de reprodu\u00e7\u00e3o para esta conta.");
				addQualityOptions("video_quality");
				addHeader("Uso de dados");
				addQualityOptions("data_usage");
			}
			else if (index == 7) {
				addHeader("\u00c1udio e legendas");
				addToggle("Legendas ativadas", "subtitles", true);
				addInfoText("Selecione o idioma e a faixa de \u00e1udio durante a reprodu\u00e7\u00e3o, em \u00c1udio e Legendas.");
			}
			else {
				addHeader("Sistema");
				addToggle("Atualiza\u00e7\u00e3o autom\u00e1tica", "auto_refresh", true);
				addMenuItem("Atualizar conte\u00fado", new ActionListener(this, 5));
				addMenuItem("Limpar cache", new ActionListener(this, 6));
				// The series history is keyed as "episode", while its label says "séries".
				String[] types = {"movie", "episode"};
				for (String type : types) {
					addMenuItem("Limpar hist\u00f3rico de ".concat(type.equals("movie") ? "filmes" : "s\u00e9ries"), new CategoryListener(this, type, 0));
				}
				addMenuItem("Sobre \u00b7 nova tela 2.2.0", new ActionListener(this, 7));
			}
		}
	}

	/**
	 * Replaces everything in the root layout with a fixed-size tile hub instead of the two-column
	 * screen. Positions are given in design units that ScreenScale converts for the display.
	 */
	public final void showHub() {
		activity.switchScreen("settings", true);
		activity.rootLayout.removeAllViews();
		activity.rootLayout.setBackground(new SettingsBackground());
		FrameLayout screen = new FrameLayout(activity);
		// A 1672 by 941 unit frame centred on the root; every text and tile below is placed inside
		// it.
		activity.rootLayout.addView(screen, new FrameLayout.LayoutParams(ScreenScale.px(activity, 1672), ScreenScale.px(activity, 941), Gravity.CENTER));
		// The header combines device ID, formatted expiry and the current time. The time is
		// captured once here and is not refreshed.
		TextView account = ScreenScale.createText(this.activity, "ID: " + session.getFriendlyDeviceId() + "   |   Expira em: " + AccountDates.formatExpiry(session.accountInfo) + "   " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()), 20, -4274993);
		account.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		ScreenScale.place(this.activity, screen, account, 610, 48, 970, 40);
		TextView title = ScreenScale.createText(this.activity, "Configura\u00e7\u00f5es", 53, -723464);
		title.setTypeface(null, Typeface.BOLD);
		ScreenScale.place(this.activity, screen, title, 96, 150, 1200, 65);
		TextView subtitle = ScreenScale.createText(this.activity, "Personalize sua experi\u00eancia no Nova Tela", 28, -4274993);
		ScreenScale.place(this.activity, screen, subtitle, 96, 220, 1300, 40);
		// titles, bodies, icons and colors are parallel arrays of eight entries, and index i of
		// each describes tile i.
		String[] titles = {"Gerenciar Playlist", "Atualizar Conte\u00fado", "Controle Parental", "Apar\u00eancia", "Configura\u00e7\u00f5es do Player", "Rede e Conex\u00e3o", "Informa\u00e7\u00f5es do Dispositivo", "Reiniciar Aplicativo"};
		String[] bodies = {"Adicionar, editar ou\nalterar sua lista", "Sincronizar canais,\nfilmes e s\u00e9ries", "Definir PIN e\nrestri\u00e7\u00f5es de conte\u00fado", "Temas, idioma\ne prefer\u00eancias", "Qualidade, reprodu\u00e7\u00e3o\ne legendas", "Configurar DNS,\nproxy e VPN", "Verificar ID, vers\u00e3o\ne expira\u00e7\u00e3o", "Fecha e reinicia\no Nova Tela"};
		String[] icons = {"epg", "refresh", "lock", "screen", "settings", "wifi", "info", "refresh"};
		int[] colors = {-1225064, -14101318, -4088842, -9724417, -17064, -13387265, -5071873, -1352574};
		View[] tiles = new View[titles.length];
		for (int i = 0; i < titles.length; i++) {
			FrameLayout tile = new FrameLayout(this.activity);
			ViewUtil.setFocusable(tile);
			tile.setTag("settings-tile-" + i);
			tile.setContentDescription(titles[i]);
			tile.setBackground(ScreenScale.tileBackground(this.activity, false, false));
			tile.setOnFocusChangeListener(new FocusChangeHandler(this, 1));
			tile.setOnClickListener(new TileClickListener(i, 2, this));
			// Lays tiles out four per row. x = 100 + (i % 4) * 379 and y = 306 + (i / 4) * 282, so
			// tile 5 sits at (479, 588); with 355 by 258 tiles this leaves 24-unit gaps.
			ScreenScale.place(this.activity, screen, tile, 100 + i % 4 * 379, 306 + i / 4 * 282, 355, 258);
			ScreenScale.place(this.activity, tile, new TileIcon(this.activity, icons[i], colors[i], true), 32, 26, 100, 100);
			TextView tileTitle = ScreenScale.createText(this.activity, titles[i], 26, -723464);
			tileTitle.setTypeface(null, Typeface.BOLD);
			tileTitle.setMaxLines(1);
			// Auto-sizing text needs API 26. Below that the title keeps its fixed size and is cut
			// to one line.
			if (android.os.Build.VERSION.SDK_INT >= 26) {
				tileTitle.setAutoSizeTextTypeUniformWithConfiguration(ScreenScale.px(this.activity, 20), ScreenScale.px(this.activity, 26), 1, TypedValue.COMPLEX_UNIT_PX);
			}
			ScreenScale.place(this.activity, tile, tileTitle, 32, 136, 286, 40);
			TextView text = ScreenScale.createText(this.activity, bodies[i], 22, -4274993);
			text.setMaxLines(2);
			ScreenScale.place(this.activity, tile, text, 32, 180, 280, 60);
			ScreenScale.place(this.activity, tile, ScreenScale.createText(this.activity, "\u203a", 34, -723464), 320, 133, 26, 40);
			tiles[i] = tile;
		}
		// Key listeners are attached in a second pass because each one receives the whole tiles
		// array, which is only complete after the first loop.
		for (int i = 0; i < titles.length; i++) {
			tiles[i].setOnKeyListener(new SettingsKeyListener(i, tiles));
		}
		tiles[0].requestFocus();
	}

	/**
	 * Builds the two-column settings screen inside the activity's content layout and opens section
	 * initialIndex, which must be from 0 to 10.
	 */
	public final void buildScreen(int initialIndex) {
		activity.switchScreen("settings", true);
		activity.contentLayout.setPadding(0, 0, 0, ColorTheme.dp(activity, 10));
		ImageView background = new ImageView(activity);
		background.setImageDrawable(new SettingsBackground());
		background.setScaleType(ImageView.ScaleType.FIT_XY);
		ViewGroup rootLayout = activity.rootLayout;
		// Inserting at the content layout's index puts the background before it in child order, so
		// it is drawn behind. If the content layout is not a child, indexOfChild gives -1 and max
		// clamps it to 0.
		int backgroundIndex = Math.max(0, rootLayout.indexOfChild(activity.contentLayout));
		rootLayout.addView(background, backgroundIndex, new FrameLayout.LayoutParams(-1, -1));
		activity.contentLayout.setBackgroundColor(0);
		ToastHelper.setSection(activity, "");
		TextView title = activity.createTextView("Configura\u00e7\u00f5es", 32, -658701);
		title.setTypeface(null, Typeface.BOLD);
		title.setPadding(ColorTheme.dp(activity, 36), ColorTheme.dp(activity, 24), 0, ColorTheme.dp(activity, 8));
		activity.contentLayout.addView(title, new LinearLayout.LayoutParams(-1, ColorTheme.dp(activity, 80)));
		LinearLayout row = activity.createRow();
		row.setGravity(Gravity.TOP);
		row.setPadding(ColorTheme.dp(activity, 35), 0, ColorTheme.dp(activity, 35), 0);
		// Zero height with weight 1 lets the row take all vertical space left under the 80 dp
		// title.
		activity.contentLayout.addView(row, new LinearLayout.LayoutParams(-1, 0, 1.0f));
		ScrollView menuScroll = new ScrollView(activity);
		row.addView(menuScroll, new LinearLayout.LayoutParams(ColorTheme.dp(activity, 292), -1));
		ViewGroup menuLayout = activity.createVerticalLayout();
		menuScroll.addView(menuLayout);
		// Every section first gets a detached placeholder button, so any index in showSection and
		// the add helpers finds a non-null button with an ID.
		menuButtons = new Button[MENU_LABELS.length];
		for (int i = 0; i < menuButtons.length; i++) {
			menuButtons[i] = createMenuButton(MENU_LABELS[i], MENU_ICONS[i], new Callback(1));
		}
		// Gives the on-screen order of the menu column; sections 1, 2, 4 and 5 are left out and
		// keep their placeholders.
		int[] visibleMenuIndices = {0, 6, 7, 3, 8, 9, 10};
		for (int visibleIndex : visibleMenuIndices) {
			ActionButton menuItem = createMenuButton(MENU_LABELS[visibleIndex], MENU_ICONS[visibleIndex], new MenuClickListener(this, visibleIndex, 1));
			menuItem.setTag("settings-menu-" + visibleIndex);
			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1, ColorTheme.dp(activity, 39));
			itemParams.setMargins(0, ColorTheme.dp(activity, 2), ColorTheme.dp(activity, 10), ColorTheme.dp(activity, 2));
			menuLayout.addView(menuItem, itemParams);
			// Overwrites the placeholder, so menuButtons[visibleIndex] is the attached button that
			// focus and selection code will use.
			menuButtons[visibleIndex] = menuItem;
		}
		contentScroll = new ScrollView(activity);
		contentScroll.setTag("settings-content");
		contentScroll.setId(View.generateViewId());
		contentScroll.setFillViewport(true);
		contentScroll.setClipToPadding(false);
		LinearLayout.LayoutParams contentScrollParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
		contentScrollParams.leftMargin = ColorTheme.dp(activity, 10);
		row.addView(contentScroll, contentScrollParams);
		// Must be assigned before showSection runs below, because every add helper appends to this
		// layout.
		contentLayout = activity.createVerticalLayout();
		contentLayout.setPadding(ColorTheme.dp(activity, 24), ColorTheme.dp(activity, 14), ColorTheme.dp(activity, 24), ColorTheme.dp(activity, 16));
		contentLayout.setBackground(new RoundRectStateDrawable(ColorTheme.dp(activity, 5)));
		contentScroll.addView(contentLayout, new FrameLayout.LayoutParams(-1, -2));
		// Covers all eleven buttons, placeholders included, so key handling does not depend on
		// whether a section is visible.
		for (int i = 0; i < menuButtons.length; i++) {
			menuButtons[i].setOnKeyListener(new SettingsKeyListener(this, i));
		}
		// Chains up/down focus in the visible order rather than index order. For example, section
		// 6's button goes up to 0 and down to 7; the first has no up target and the last no down
		// target.
		for (int order = 0; order < visibleMenuIndices.length; order++) {
			if (order > 0) {
				menuButtons[visibleMenuIndices[order]].setNextFocusUpId(menuButtons[visibleMenuIndices[order - 1]].getId());
			}
			if (order + 1 < visibleMenuIndices.length) {
				menuButtons[visibleMenuIndices[order]].setNextFocusDownId(menuButtons[visibleMenuIndices[order + 1]].getId());
			}
		}
		showSection(initialIndex);
		if (menuButtons[initialIndex].getParent() != null) {
			menuButtons[initialIndex].requestFocus();
		}
		// collapse the menu column so the content panel fills the row
		View settingsContent = activity.rootLayout.findViewWithTag("settings-content");
		if (settingsContent != null && settingsContent.getParent() instanceof ViewGroup) {
			ViewGroup contentParent = (ViewGroup)settingsContent.getParent();
			if (contentParent.getChildCount() >= 2) {
				View panel = contentParent.getChildAt(0);
				// The menu column is made invisible and zero-width with no margins, and the
				// content scroll loses its 10 dp left margin, so the weight-1 content panel fills
				// the row.
				panel.setAlpha(0.0f);
				LinearLayout.LayoutParams panelParams = (LinearLayout.LayoutParams)panel.getLayoutParams();
				panelParams.width = 0;
				panelParams.leftMargin = 0;
				panelParams.rightMargin = 0;
				panel.setLayoutParams(panelParams);
				LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams)settingsContent.getLayoutParams();
				scrollParams.leftMargin = 0;
				settingsContent.setLayoutParams(scrollParams);
			}
		}
	}
}
