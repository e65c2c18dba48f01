package standin;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the host's part for the app, as a TV does: starts the stand-in servers, creates the
 * activity that the manifest launches, then delivers remote keys and typed text and lets the
 * loopers and the background threads run.
 */
public final class AppDriver {
    public ActivityController<Activity> controller;
    public Activity activity;

    @SuppressWarnings("unchecked")
    public AppDriver() throws Exception {
        StandInServers.start();
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new DeviceKeyStore());
        }
        DeviceDecoders.register();
        launch();
    }

    /** Opens the app's launcher activity, as the TV's launcher does. */
    @SuppressWarnings("unchecked")
    private void launch() throws Exception {
        controller = Robolectric.buildActivity((Class<Activity>) Class.forName("com.jalrivik.tv.MainActivity")).setup();
        follow();
        settle(800);
    }

    /** Takes the controller's activity, the one that the app recreates too, as the one on screen. */
    private void follow() {
        final Activity shown = controller.get();
        activity = shown;
        // As on a device, the activity's current focus is its window's focused view.
        shown.getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(
            (oldFocus, newFocus) -> org.robolectric.Shadows.shadowOf(shown).setCurrentFocus(newFocus));
    }

    /** Lets this much time pass, as on a TV: the main looper's clock moves with the worker and player threads. */
    public void settle(final long millis) throws InterruptedException {
        final long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        } while (System.currentTimeMillis() < end);
        if (controller.get() != activity) follow();
    }

    /**
     * One step: back, up, down, left, right, ok, menu, key:CODE, text:WORDS, voice:WORDS, wait:SECONDS, stop, start,
     * relaunch.
     */
    public void step(final String step) throws Exception {
        if (step.startsWith("text:")) {
            final View focus = window().getDecorView().findFocus();
            if (focus instanceof EditText) {
                // As typed on the keyboard: the cursor ends after the text.
                ((EditText) focus).setText(step.substring(5));
                ((EditText) focus).setSelection(step.length() - 5);
            }
        } else if (step.startsWith("voice:")) {
            // As the device's speech recognizer answers the search screen's request (4101) with the words it heard.
            final org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(activity);
            final org.robolectric.shadows.ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
            if (request == null || request.requestCode != 4101) throw new IllegalStateException("no speech request pending");
            final ArrayList<String> words = new ArrayList<>(List.of(step.substring(6)));
            shadow.receiveResult(request.intent, Activity.RESULT_OK,
                new android.content.Intent().putStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS, words));
        } else if (step.startsWith("wait:")) {
            settle((long) (Double.parseDouble(step.substring(5)) * 1000));
            return;
        } else if (step.equals("stop")) {
            controller.pause().stop();
        } else if (step.equals("start")) {
            controller.restart().resume();
        } else if (step.equals("relaunch")) {
            controller.pause().stop().destroy();
            launch();
        } else {
            // As the system delivers a key: it leaves touch mode, goes to the activity first, and a
            // direction that no view takes moves the focus.
            final Object root = window().getDecorView().getViewRootImpl();
            final java.lang.reflect.Method leaveTouchMode = root.getClass().getDeclaredMethod("ensureTouchMode", boolean.class);
            leaveTouchMode.setAccessible(true);
            leaveTouchMode.invoke(root, false);
            final int code = keyCode(step);
            final Window.Callback target = dialog() != null ? dialog() : activity;
            final boolean handled = target.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, code, 0));
            ShadowLooper.idleMainLooper();
            target.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
            final int direction = direction(code);
            final View focus = window().getDecorView().findFocus();
            if (!handled && direction != 0) {
                if (focus == null) {
                    window().getDecorView().restoreDefaultFocus();
                } else {
                    final View next = focus.focusSearch(direction);
                    if (next != null) next.requestFocus(direction);
                }
            }
        }
        settle(1200);
    }

    /** Lets time pass until a shown text starts with this (at most the given seconds); true if one does. */
    public boolean waitForText(final String start, final int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 2; i++) {
            if (visibleTexts().stream().anyMatch(text -> text.startsWith(start))) return true;
            settle(500);
        }
        return false;
    }

    private static int direction(final int code) {
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP: return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT: return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return View.FOCUS_RIGHT;
            default: return 0;
        }
    }

    private static int keyCode(final String key) {
        switch (key) {
            case "back": return KeyEvent.KEYCODE_BACK;
            case "up": return KeyEvent.KEYCODE_DPAD_UP;
            case "down": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "left": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "right": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "ok": return KeyEvent.KEYCODE_DPAD_CENTER;
            case "menu": return KeyEvent.KEYCODE_MENU;
            default:
                // key:CODE, any other key of the remote (media keys 85, 87, 89, 90, channel keys 166, 167).
                if (key.startsWith("key:")) return Integer.parseInt(key.substring(4));
                throw new IllegalArgumentException("unknown key " + key);
        }
    }

    /** The dialog over the activity, while one shows. */
    private Dialog dialog() {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The window that has the keys: a showing dialog's, else the activity's. */
    public Window window() {
        return dialog() != null ? dialog().getWindow() : activity.getWindow();
    }

    /** The texts that are shown on screen now, in layout order (a dialog's after the activity's). */
    public List<String> visibleTexts() {
        final List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        if (dialog() != null) collect(dialog().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(final View view, final List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            final CharSequence text = ((TextView) view).getText();
            final CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (view instanceof EditText && hint != null) {
                texts.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    public String focused() {
        final View focus = window().getDecorView().findFocus();
        if (focus == null) return "(nothing)";
        final String text = focus instanceof TextView ? " \"" + ((TextView) focus).getText() + "\"" : "";
        return focus.getClass().getSimpleName() + text + (focus.getTag() != null ? " tag=" + focus.getTag() : "");
    }

    /** Draws the screen into a PNG. */
    public void screenshot(final File file) throws Exception {
        final View root = activity.getWindow().getDecorView();
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog() != null) {
            final View top = dialog().getWindow().getDecorView();
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

