package standin;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in its host here, against the stand-in servers, and plays the remote.
 * mvn -q test -Dtest=Start -Dkeys="back down ok text:alice" (see README). Each step prints the
 * screen's texts, the intents sent to other apps and the focused view and writes target/start-NN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class Start {
    @Test
    public void run() throws Exception {
        final AppDriver app = new AppDriver();
        show(app, 0, "start");
        final String keys = System.getProperty("keys", "").trim();
        int n = 1;
        for (final String step : keys.isEmpty() ? new String[0] : keys.split("\\s+")) {
            app.step(step);
            show(app, n++, step);
        }
        app.settle(4000);
        show(app, n, "end");
    }

    private static android.widget.Toast lastToast;

    private static void show(final AppDriver app, final int n, final String step) throws Exception {
        System.out.println("== " + n + ": " + step);
        System.out.println("texts: " + app.visibleTexts());
        if (org.robolectric.shadows.ShadowToast.getLatestToast() != lastToast) {
            lastToast = org.robolectric.shadows.ShadowToast.getLatestToast();
            System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        // What the app handed to other apps since the last step, oldest first (Robolectric's queue hands out the newest first).
        final java.util.LinkedList<String> sent = new java.util.LinkedList<>();
        for (android.content.Intent intent; (intent = org.robolectric.Shadows.shadowOf(app.activity).getNextStartedActivity()) != null; ) {
            sent.addFirst(java.util.stream.Stream.of(intent.getAction(), intent.getDataString(), intent.getType())
                .filter(java.util.Objects::nonNull).collect(java.util.stream.Collectors.joining(" ")));
        }
        for (final String intent : sent) System.out.println("sent: " + intent);
        System.out.println("focus: " + app.focused());
        app.screenshot(new File(String.format("target/start-%02d.png", n)));
    }
}
