/*
 * Reads and writes a Configuration's locale list through LocaleListCompat by calling the platform
 * LocaleList methods directly, with no fallback path. Callers therefore need an API level where
 * Configuration.getLocales exists.
 */
package compat.platform;

import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

public abstract class ConfigurationCompat {
    public static LocaleListCompat getLocales(final Configuration config) {
        return LocaleListCompat.wrap(ConfigurationApi24.getLocales(config));
    }

    public static void setLocales(
            final Configuration config, final LocaleListCompat locales) {
        ConfigurationApi24.setLocales(config, locales);
    }

    abstract static class ConfigurationApi24 {
        static LocaleList getLocales(Configuration configuration) {
            return configuration.getLocales();
        }

        static void setLocales(
                Configuration configuration, LocaleListCompat locales) {
            // The unwrapped object is cast to LocaleList, so the compat list must wrap a platform
            // LocaleList.
            configuration.setLocales((LocaleList) locales.unwrap());
        }
    }
}
