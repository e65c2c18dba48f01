/*
 * Runs one of two jobs chosen by type. Type 0 applies a computed diff result to an
 * AsyncListDiffer-like state, but only if no newer list was submitted since. Any other type runs a
 * wrapped Runnable on a Glide executor thread, logging any throwable.
 */
package unnamed;

import android.os.StrictMode;
import android.util.Log;

import java.util.Collections;

import java.util.ArrayList;

public final class RunnableTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public RunnableTask(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                ListLoadTask t = (ListLoadTask) target;
                AsyncListDiffer s = t.state;
                // A changed generation means a newer submission superseded this one, so its stale
                // result is dropped.
                if (s.generation == t.generation) {
                    ArrayList l = t.newList;
                    DiffResult c = (DiffResult) payload;
                    Runnable postLoadTask = t.postLoadTask;
                    // The list is stored before the diff is dispatched, so update callbacks
                    // already see the new contents through items.
                    s.list = l;
                    s.items = Collections.unmodifiableList(l);
                    c.dispatchTo(s.updateCallback);
                    s.onListChanged(postLoadTask);
                }
                break;
            }
            default: {
                ExecutorConfig ex = (ExecutorConfig) target;
                if (ex.strictNetwork) {
                    // With strictNetwork set, any network access on this thread kills the process.
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath()
                            .build());
                }
                try {
                    ((Runnable) payload).run();
                } catch (Throwable t) {
                    ex.errorHandler.getClass();
                    if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", t);
                    }
                }
                break;
            }
        }
    }
}
