/*
 * Builds a byte array lazily through the subclass's computeBytes and keeps it only weakly. After
 * garbage collection, the next getBytes call computes the array again.
 */
package app.parcel;

import java.lang.ref.WeakReference;

// Computes the bytes on demand and keeps them only weakly, recomputing after collection.
abstract class LazyByteArray extends ByteArraySource {
    /**
     * A single shared sentinel whose get() always returns null, so the first getBytes call on any
     * instance computes the array.
     */
    private static final WeakReference EMPTY_REF = new WeakReference((Object)null);
    private WeakReference cache;

    LazyByteArray(byte[] bytes) {
        super(bytes);
        this.cache = EMPTY_REF;
    }

    @Override
    final byte[] getBytes() {
        // The instance lock makes the check-then-compute step atomic, so concurrent callers share
        // one computed array instead of each computing their own.
        synchronized(this) {
            byte[] cached = (byte[])this.cache.get();
            if (cached == null) {
                cached = this.computeBytes();
                this.cache = new WeakReference(cached);
            }

            return cached;
        }
    }

    protected abstract byte[] computeBytes();
}
