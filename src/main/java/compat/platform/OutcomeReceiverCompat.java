/*
 * Wraps a continuation in a receiver that resumes it once, with the first result or error
 * delivered.
 */
package compat.platform;

import android.os.OutcomeReceiver;

import coroutines.Continuation;

public abstract class OutcomeReceiverCompat {
    public static final OutcomeReceiver asOutcomeReceiver(
            final Continuation continuation) {
        return new ContinuationOutcomeReceiver(continuation);
    }
}
