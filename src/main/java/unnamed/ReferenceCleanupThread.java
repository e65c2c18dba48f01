package unnamed;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Mode 0 is the timeout watchdog loop. Mode 1 runs the given target at thread priority 9, set from
 * inside the thread itself.
 */
public final class ReferenceCleanupThread extends Thread {

    public final int mode;

    public ReferenceCleanupThread(String name) {
        super(name);
        mode = 0;
    }

    public ReferenceCleanupThread(Runnable target) {
        super(target);
        mode = 1;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                break;
            default:
                android.os.Process.setThreadPriority(9);
                super.run();
                return;
        }

        // Laço do vigia: aguarda o próximo tempo limite vencido e o notifica.
        do {
            try {
                ReentrantLock lock = WatchedTimeout.lock;
                lock.lock();
                WatchedTimeout timeout;
                try {
                    // The lock is held while waiting. A null result means nothing is due yet, so
                    // the loop waits again.
                    timeout = TimeoutScheduler.awaitTimeout();

                    // Quando o retorno é a cabeça da fila, a fila ficou vazia e a thread encerra.
                    if (timeout == WatchedTimeout.head) {
                        WatchedTimeout.head = null;
                        return;
                    }
                } finally {
                    // Garante que o lock seja sempre liberado.
                    lock.unlock();
                }
                // Notificado fora do lock.
                if (timeout != null) {
                    // The callback runs without the lock, so other threads can schedule or cancel
                    // timeouts while it executes.
                    timeout.run();
                }
            } catch (InterruptedException e) {
                // A interrupção é ignorada e o laço continua.
            }
        } while (true);
    }
}
