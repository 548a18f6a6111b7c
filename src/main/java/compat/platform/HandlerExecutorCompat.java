/*
 * Turns a Handler into an Executor that posts each command to the handler's thread, rejecting null
 * handlers and commands. A failed post becomes a RejectedExecutionException.
 */
package compat.platform;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import androidx.core.util.Preconditions;

public abstract class HandlerExecutorCompat {

    public static Executor fromHandler(Handler handler) {
        return new HandlerExecutor(handler);
    }

    private static class HandlerExecutor implements Executor {
        private final Handler handler;

        HandlerExecutor(Handler handler) {
            this.handler = Preconditions.checkNotNull(handler);
        }

        public void execute(Runnable command) {
            // Handler.post returns false when its looper is quitting; the command would never run,
            // so the executor throws instead of dropping it.
            if (!this.handler.post(Preconditions.checkNotNull(command))) {
                throw new RejectedExecutionException(this.handler + " is shutting down");
            }
        }
    }
}
