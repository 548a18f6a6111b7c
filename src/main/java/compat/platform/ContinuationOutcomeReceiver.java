/*
 * Adapts a platform OutcomeReceiver to a continuation. Whichever of onResult or onError comes
 * first resumes it with a success or a failure, and later calls are ignored. The object itself is
 * the AtomicBoolean flag, so check-and-set is one atomic step even across threads.
 */
package compat.platform;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

import base.Result;
import base.ResultKt;
import coroutines.Continuation;

final class ContinuationOutcomeReceiver extends AtomicBoolean
        implements OutcomeReceiver {
    @NotNull
    private final Continuation<Object> continuation;

    /**
     * The flag starts false, meaning no outcome has been delivered yet.
     */
    public ContinuationOutcomeReceiver(final Continuation continuation) {
        super(false);
        this.continuation = continuation;
    }

    public void onError(final Throwable error) {
        // compareAndSet lets only the first caller through, so the continuation is resumed at most
        // once.
        if (this.compareAndSet(false, true)) {
            this.continuation.resumeWith(Result.of(ResultKt.createFailure(error)));
        }
    }

    public void onResult(final Object result) {
        if (this.compareAndSet(false, true)) {
            this.continuation.resumeWith(Result.of(result));
        }
    }

    @Override
    public String toString() {
        // Reports whether an outcome has already been delivered.
        return "ContinuationOutcomeReceiver(outcomeReceived = " + this.get() + ')';
    }
}
