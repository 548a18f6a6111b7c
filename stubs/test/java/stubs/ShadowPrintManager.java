/*
 * The adapter is static, so it outlives a test until Robolectric runs reset.
 */
package stubs;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the host: shadow of android.print.PrintManager. Robolectric has no print service
 * (the real print() drops the job), so this keeps the adapter handed to it for a test to drive.
 * Registered for every run in robolectric.properties.
 */
@Implements(PrintManager.class)
public class ShadowPrintManager {
    private static PrintDocumentAdapter adapter;

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
        adapter = documentAdapter;
        return null;
    }

    /** The adapter of the last print job */
    public static PrintDocumentAdapter getAdapter() {
        return adapter;
    }

    @Resetter
    public static void reset() {
        adapter = null;
    }
}
