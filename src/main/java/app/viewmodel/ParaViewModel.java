/*
 * Loads the bundled paras once and shares the list with every screen that asks the same ViewModel
 * owner.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class ParaViewModel extends AndroidViewModel {
    private List<Para> paras;

    public ParaViewModel(Application application) {
        super(application);
    }

    /**
     * The first call reads the paras from the app's assets, so the list screen makes it off the
     * main thread; later calls return the same list.
     */
    public synchronized List<Para> getParas() {
        // The check runs while the lock is held, so concurrent first calls parse the asset only
        // once.
        if (paras == null) {
            // The asset is read as UTF-8, and try-with-resources closes the stream even when
            // parsing fails.
            try (Reader reader = new InputStreamReader(getApplication().getAssets().open("paras.json"), StandardCharsets.UTF_8)) {
                paras = new Gson().fromJson(reader, new TypeToken<List<Para>>() {
                }.getType());
            } catch (IOException e) {
                // A missing or unreadable asset is rethrown unchecked, so callers do not need to
                // declare IOException.
                throw new UncheckedIOException(e);
            }
        }
        return paras;
    }
}
