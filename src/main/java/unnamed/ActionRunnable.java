package unnamed;

import java.util.ArrayList;

import com.jalrivik.tv.MainActivity;

/**
 * The buttons and hooks of two screens, chosen by the owner's type and {@code kind}.
 * <p>
 * Live guide ({@link LiveTvScreen}): tabs 12 "INÍCIO", 13 "TV AO VIVO", 0 "FILMES", 1 "SÉRIES",
 * 2 "INFANTIL"; header 3 "Buscar", 4 "Favoritos"; EPG card 7 "Assistir", 8 "Guia", 9 "Áudio";
 * 10 the channel search text changed (also the clear action of the search field); 5 the screen's
 * leaving hook and 11 its return hook.
 * <p>
 * VOD controls ({@link VodControls}): 0 and 4 previous, 3 and 9 next, 1 back 10 s, 2 forward
 * 10 s, 5 audio, 6 subtitles, 7 resolution, 8 favourite, 10 leave, 11 play/pause, 12 "Mais
 * opções".
 */
public final class ActionRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public ActionRunnable(final Object owner, final int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (owner instanceof VodControls) {
            runControls((VodControls) owner);
        } else {
            runGuide((LiveTvScreen) owner);
        }
    }

    public void runControls(final VodControls controls) {
        final MainActivity activity = controls.activity;
        switch (kind) {
            case 0:
            case 4:
                controls.skipBy(-1);
                return;
            case 3:
            case 9:
                controls.skipBy(1);
                return;
            case 1:
                controls.seekRelative(-10000L);
                return;
            case 2:
                controls.seekRelative(10000L);
                return;
            case 5:
                controls.showTrackMenu(1);
                return;
            case 6:
                controls.showTrackMenu(3);
                return;
            case 7:
                controls.showTrackMenu(2);
                return;
            case 8: {
                final PanelClient repository = activity.dataRepository;
                if (activity.currentItem != null) {
                    repository.history.toggle(activity.currentItem, repository.sessionKey);
                }
                controls.refreshUi();
                return;
            }
            case 10:
                // Hidden first, so the back press leaves the player instead of only hiding them.
                controls.hide();
                activity.onBackPressed();
                return;
            case 11:
                controls.togglePlayPause();
                return;
            default: {
                // "Mais opções": the track menus and the favourite, in a list of its own.
                final boolean favorite = activity.currentItem != null
                        && activity.dataRepository.history.isFavorite(activity.currentItem, activity.dataRepository.sessionKey);
                final String[] labels = {"Áudio", "Legendas", "Resolução", favorite ? "Remover dos favoritos" : "Adicionar aos favoritos"};
                final ArrayList<Runnable> tasks = new ArrayList<>();
                for (final int action : new int[] {5, 6, 7, 8}) {
                    tasks.add(new ActionRunnable(controls, action));
                }
                controls.popup = DialogContext.showChoices(activity, "Mais opções", labels, "settings", 0, new ChoiceCallback(1, tasks));
                controls.popup.onDismiss = new ActionListener(controls, controls.popup, 8);
            }
        }
    }

    public void runGuide(final LiveTvScreen screen) {
        final MainActivity activity = screen.activity;
        switch (kind) {
            case 0:
                new MainActivityTask(activity, 2).run();
                return;
            case 1:
                new MainActivityTask(activity, 3).run();
                return;
            case 2: {
                final ViewController kids = activity.createContentView("movie", false);
                kids.kids = true;
                kids.show();
                return;
            }
            case 3:
                activity.buildSearchScreen();
                return;
            case 4:
                new PayloadDispatchRunnable(screen, new CategoryItem("fav", "★ Favoritos"), 17).run();
                return;
            case 5: {
                // Leaving: the pending guide load of the selected channel is dropped.
                if (screen.pendingLoad != null) {
                    activity.mainHandler.removeCallbacks(screen.pendingLoad);
                }
                if (screen.loadTask != null) {
                    screen.loadTask.cancel(true);
                }
                return;
            }
            case 7:
                if (screen.selectedChannel != null) {
                    activity.guardedRun(screen.selectedChannel, new PayloadDispatchRunnable(screen, screen.selectedChannel, 16));
                }
                return;
            case 8:
                if (screen.selectedChannel != null) {
                    activity.fetchProgramGuide(screen.selectedChannel, true);
                }
                return;
            case 9:
                LiveChannelOverlay.showTrackDialog(activity, 1, dialog -> ((DialogContext) dialog).onDismiss = screen.audioButton::requestFocus);
                return;
            case 10:
                screen.requestGeneration++;
                screen.pageIndex = 0;
                screen.resetList = true;
                screen.loadItems();
                return;
            case 11: {
                // Back on the guide, or the app shown again: it is the live guide again and its
                // preview frame the player's container; the selected channel's guide is shown afresh.
                activity.liveGuide = screen;
                activity.playerContainer = screen.previewFrame;
                if (screen.previewItem != null && activity.player == null) {
                    // Its player was released (the app left, or the player screen): the channel
                    // starts again, live from 0, and shows its guide.
                    activity.startPlayback(screen.previewItem, screen.previewFrame, false, 0L);
                } else if (screen.selectedChannel != null) {
                    screen.scheduleKey = "";
                    screen.showChannel(screen.selectedChannel);
                }
                return;
            }
            case 12:
                activity.goBack();
                return;
            default:
                // "TV AO VIVO" is this screen: focus goes back to its category list.
                screen.moveFocus(screen.categoryView, screen.categoryPosition);
        }
    }
}
