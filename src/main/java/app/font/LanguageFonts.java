/*
 * Loads and caches typefaces from font resources, picks a typeface per Language, stores and
 * applies the saved UI language, and builds spanned text for display. Each getFontX getter fills
 * its static field on first use through loadTypeface, while getTypefaceForLanguage keeps a
 * per-language map that cacheTypeface and applyArabicTypeface can overwrite. getCurrentTypeface
 * resolves the language code saved under "PREF_LANGUAGE", and the locale helpers wrap a Context in
 * a configuration for that code. formatWithSpans first runs text through addHonorificSpans and
 * then through applySpansToMatches, and highlightMatches applies the same span copying to search
 * matches.
 */
package app.font;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.LocaleList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.FontRes;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.resources.DigitResources;

import app.resources.FontResources;

import app.resources.LanguageResources;

import app.ui.BaseApplication;

/**
 * Holds only static members, so nothing here needs an instance.
 */
public abstract class LanguageFonts {

    /* cached typeface objects */
    private static Typeface fontI;

    /**
     * Loads FontResources.b on the first call and returns the same object after that. Because
     * loadTypeface returns Typeface.DEFAULT when loading throws, that fallback is what gets
     * cached, and the load is not retried later.
     */
    public static Typeface getFontB() {
        if(fontB == null) {
            fontB = loadTypeface(FontResources.b);
        }
        return fontB;
    }

    private static Typeface fontB;

    public static Typeface getFontA() {
        if(fontA == null) {
            fontA = loadTypeface(FontResources.a);
        }
        return fontA;
    }

    private static Typeface fontA;

    /**
     * Uses the same lazy pattern as getFontB. Every getter below does the same for its own
     * FontResources id and its own static field.
     */
    public static Typeface getFontC() {
        if(fontC == null) {
            fontC = loadTypeface(FontResources.c);
        }
        return fontC;
    }

    private static Typeface fontC;

    public static Typeface getFontE() {
        if(fontE == null) {
            fontE = loadTypeface(FontResources.e);
        }
        return fontE;
    }

    private static Typeface fontE;

    public static Typeface getFontF() {
        if(fontF == null) {
            fontF = loadTypeface(FontResources.f);
        }
        return fontF;
    }

    private static Typeface fontF;

    public static Typeface getFontG() {
        if(fontG == null) {
            fontG = loadTypeface(FontResources.g);
        }
        return fontG;
    }

    private static Typeface fontG;

    public static Typeface getFontH() {
        if(fontH == null) {
            fontH = loadTypeface(FontResources.h);
        }
        return fontH;
    }

    private static Typeface fontH;

    /**
     * Returns the typeface used for the Urdu default in getTypefaceForLanguage and for every span
     * added by addHonorificSpans.
     */
    public static Typeface getFontI() {
        if(fontI == null) {
            fontI = loadTypeface(FontResources.i);
        }
        return fontI;
    }

    public static Typeface getFontJ() {
        if(fontJ == null) {
            fontJ = loadTypeface(FontResources.j);
        }
        return fontJ;
    }

    private static Typeface fontJ;

    public static Typeface getFontK() {
        if(fontK == null) {
            fontK = loadTypeface(FontResources.k);
        }
        return fontK;
    }

    private static Typeface fontK;

    public static Typeface getFontN() {
        if(fontN == null) {
            fontN = loadTypeface(FontResources.n);
        }
        return fontN;
    }

    private static Typeface fontN;

    public static Typeface getFontL() {
        if(fontL == null) {
            fontL = loadTypeface(FontResources.l);
        }
        return fontL;
    }

    private static Typeface fontL;

    public static Typeface getFontM() {
        if(fontM == null) {
            fontM = loadTypeface(FontResources.m);
        }
        return fontM;
    }

    private static Typeface fontM;

    public static Typeface getFontO() {
        if(fontO == null) {
            fontO = loadTypeface(FontResources.o);
        }
        return fontO;
    }

    private static Typeface fontO;

    public static Typeface getFontP() {
        if(fontP == null) {
            fontP = loadTypeface(FontResources.p);
        }
        return fontP;
    }

    private static Typeface fontP;

    public static Typeface getFontQ() {
        if(fontQ == null) {
            fontQ = loadTypeface(FontResources.q);
        }
        return fontQ;
    }

    private static Typeface fontQ;

    public static Typeface getFontR() {
        if(fontR == null) {
            fontR = loadTypeface(FontResources.r);
        }
        return fontR;
    }

    private static Typeface fontR;

    public static Typeface getFontS() {
        if(fontS == null) {
            fontS = loadTypeface(FontResources.s);
        }
        return fontS;
    }

    private static Typeface fontS;

    public static Typeface getFontU() {
        if(fontU == null) {
            fontU = loadTypeface(FontResources.u);
        }
        return fontU;
    }

    private static Typeface fontU;

    public static Typeface getFontT() {
        if(fontT == null) {
            fontT = loadTypeface(FontResources.t);
        }
        return fontT;
    }

    private static Typeface fontT;

    /*
     * Applies copies of the given spans to every occurrence of match.
     * With wholeWord, the span covers the whole run of non-whitespace around the match.
     */
    public static SpannableStringBuilder highlightMatches(SpannableStringBuilder builder, String match, boolean caseSensitive, boolean wholeWord, Object ... spans) {
        // Matching runs on a String snapshot. Setting spans never changes the text, so offsets
        // found in the snapshot stay valid in the builder.
        String builderStr = builder.toString();

        // Quoting makes regex metacharacters in match literal, so "a.b" matches only that text. An
        // empty match finds every offset, and setSpan rejects the resulting zero-length
        // EXCLUSIVE_EXCLUSIVE spans, which the catch below prints.
        String quotedMatch = Pattern.quote(match);
        // With wholeWord, matching "cat" in "the bobcats ran" spans "bobcats" at offsets 4 to 11,
        // because the greedy \S* backtracks only far enough to fit the quoted text.
        String regex = wholeWord ? "\\S*" + quotedMatch + "\\S*" : quotedMatch;
        // Without caseSensitive the pattern ignores case on the builder's own text, so the match
        // offsets are the builder's.
        Matcher m = Pattern.compile(regex, caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(builderStr);
        while (m.find()) {
            for (Object spanItem : spans) {
                try {
                    // Each match gets a fresh copy, because setting a span object that is already
                    // attached only moves it, so reusing one object would leave only the last
                    // match styled.
                    Object span = SpanCopier.copySpan(spanItem);
                    builder.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return builder;
    }

    public static SpannableStringBuilder highlightMatchesIgnoreCase(SpannableStringBuilder builder,
                                                                    String matchTerms,
                                                                    boolean wholeWord,
                                                                    Object... spans) {
        // Same as highlightMatches with caseSensitive set to false.
        return highlightMatches(builder, matchTerms, false, wholeWord, spans);
    }

    /**
     * Per-language typefaces shared by all callers. ConcurrentHashMap rejects null values, so
     * every cached typeface must be non-null.
     */
    private static final Map<Language, Typeface> typefaceCache = new ConcurrentHashMap<>();

    /**
     * Maps a font resource id to its lazily loaded typeface and stores it as the Arabic entry. An
     * id outside the listed ones leaves the cache unchanged.
     */
    public static void applyArabicTypeface(@FontRes int res) {
        // FontResources.d is first resolved through BaseApplication.getResourceId. The resolved id
        // then goes through the same chain, so it changes the cache only if it equals one of the
        // listed ids.
        if(res == FontResources.d) {
            res = BaseApplication.getResourceId(res);
        }
        if (res == FontResources.a) {
            cacheTypeface(Language.LANGUAGE_ARABIC, getFontA());
        }
        else if (res == FontResources.b) {
            cacheTypeface(Language.LANGUAGE_ARABIC, getFontB());
        }
        else if (res == FontResources.q) {
            cacheTypeface(Language.LANGUAGE_ARABIC, getFontQ());
        }
        else if (res == FontResources.n) {
            cacheTypeface(Language.LANGUAGE_ARABIC, getFontN());
        }
        else if (res == FontResources.l) {
            cacheTypeface(Language.LANGUAGE_ARABIC, getFontL());
        }
        else if (res == FontResources.m) {
            cacheTypeface(Language.LANGUAGE_ARABIC, getFontM());
        }
        else if (res == FontResources.k) {
            cacheTypeface(Language.LANGUAGE_ARABIC, getFontK());
        }
        else if (res == FontResources.t) {
            cacheTypeface(Language.LANGUAGE_ARABIC, getFontT());
        }
        else if (res == FontResources.u) {
            cacheTypeface(Language.LANGUAGE_ARABIC, getFontU());
        }
        else if (res == FontResources.s) {
            cacheTypeface(Language.LANGUAGE_ARABIC, getFontS());
        }
        else if (res == FontResources.j) {
            cacheTypeface(Language.LANGUAGE_ARABIC, getFontJ());
        }
    }

    /**
     * Replaces any earlier entry, so getTypefaceForLanguage returns this typeface from now on
     * instead of computing its fallback.
     */
    public static void cacheTypeface(Language language, Typeface typeface) {
        typefaceCache.put(language, typeface);
    }


    public static SpannableStringBuilder addHonorificSpans(final String string) {

        // TextUtils.isEmpty is also true for null, so both null and "" yield an empty builder.
        if (TextUtils.isEmpty(string)) return new SpannableStringBuilder("");

        /* normalize honorific code points */
        final String mapTokens = string.replace('\u0606', '\ufddf')
                .replace('\u0607', '\ufde1')
                .replace('\u0605', '\ufddd')
                .replace('\u0604', '\ufddb')
                .replace('\u0608', '\ufde3')
                .replace('\ue001', '\ufde4');

        // The builder is created from the mapped text, so offsets found with indexOf on mapTokens
        // line up with the builder.
        SpannableStringBuilder ssb = new SpannableStringBuilder(mapTokens);
        // Multi-character phrases come first, followed by single code points. Some phrases are
        // prefixes of earlier ones, so one region can receive more than one span, all with the
        // same typeface.
        List<String> replacements = new ArrayList<>();
        replacements.add("\u0635\u0644\u06cc \u0627\u0644\u0644\u06c1 \u0639\u0644\u06cc\u06c1 \u0648\u0633\u0644\u0645");
        replacements.add("\u0635\u0644\u06cc \u0627\u0644\u0644\u06c1 \u062a\u0639\u0627\u0644\u06cc\u0670 \u0639\u0644\u06cc\u06c1 \u0648\u0633\u0644\u0645");
        replacements.add("\u0631\u0636\u06cc \u0627\u0644\u0644\u06c1 \u0639\u0646\u06c1\u0645\u0627");
        replacements.add("\u0631\u0636\u06cc \u0627\u0644\u0644\u06c1 \u062a\u0639\u0627\u0644\u06cc\u0670 \u0639\u0646\u06c1\u0645\u0627");
        replacements.add("\u0631\u0636\u06cc \u0627\u0644\u0644\u06c1 \u0639\u0646\u06c1\u0645");
        replacements.add("\u0631\u0636\u06cc \u0627\u0644\u0644\u06c1 \u062a\u0639\u0627\u0644\u06cc\u0670 \u0639\u0646\u06c1\u0645");
        replacements.add("\u0631\u0636\u06cc \u0627\u0644\u0644\u06c1 \u0639\u0646\u06c1\u0627");
        replacements.add("\u0631\u0636\u06cc \u0627\u0644\u0644\u06c1 \u062a\u0639\u0627\u0644\u06cc\u0670 \u0639\u0646\u06c1\u0627");
        replacements.add("\u0631\u0636\u06cc \u0627\u0644\u0644\u06c1 \u0639\u0646\u06c1");
        replacements.add("\u0631\u0636\u06cc \u0627\u0644\u0644\u06c1 \u062a\u0639\u0627\u0644\u06cc\u0670 \u0639\u0646\u06c1");
        replacements.add("\u0631\u062d\u0645\u062a \u0627\u0644\u0644\u06c1 \u0639\u0644\u06cc\u06c1");
        replacements.add("\u0639\u0644\u06cc\u06c1 \u0627\u0644\u0633\u0644\u0627\u0645");
        replacements.add("\u0639\u0644\u06cc\u06c1\u0645 \u0627\u0644\u0633\u0644\u0627\u0645");


        // Every target code point of the replace calls above appears in this list, so characters
        // mapped in the first step are styled as well.
        replacements.add("\ufdfa");
        replacements.add("\ufddf");
        replacements.add("\ufde0");
        replacements.add("\ufde1");
        replacements.add("\ufde2");
        replacements.add("\ufddd");
        replacements.add("\ufdde");
        replacements.add("\ufddb");
        replacements.add("\ufddc");
        replacements.add("\ufdeb");
        replacements.add("\ufdec");
        replacements.add("\ufde3");
        replacements.add("\ufde4");
        replacements.add("\ufde6");
        replacements.add("\ufde7");
        replacements.add("\ufde8");

        /* apply the honorific font to each phrase and symbol */
        for (String rep : replacements) {
            // Searching mapTokens instead of the builder is valid because the two hold identical
            // text.
            int idx = mapTokens.indexOf(rep);
            while (idx >= 0) {
                // Each occurrence gets its own new span, since a single span object can cover only
                // one range.
                ssb.setSpan(new DiacriticMarkSpan(getFontI()), idx, idx + rep.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int end = idx + rep.length();
                // Searching again from the end of the last hit skips overlapping occurrences of
                // the same string. For example, a one-character hit at index 3 continues the
                // search from index 4, and the loop stops when indexOf returns -1.
                idx = mapTokens.indexOf(rep, end);
            }
        }

        return ssb;
    }

    public static void saveLanguagePreference(String code) {
        // commit() writes synchronously and returns only after the value is stored, so a read
        // right after this call sees the new code.
        PreferenceManager.getDefaultSharedPreferences(BaseApplication.appContext()).edit().putString("PREF_LANGUAGE", code).commit();
    }

    /**
     * languageCode must be non-null. The transliteration and Indian English codes both become the
     * English code with country "IN", the Turkish code becomes language "TR" with no country, and
     * any other code is passed through unchanged with an empty country.
     */
    public static Context createLocaleContext(Context baseContext, String languageCode) {
        final Context context;
        if (languageCode.equals(Language.LANGUAGE_TRANSLITERATION.getCode()) ||
                languageCode.equals(Language.LANGUAGE_ENGLISH_INDIA.getCode())) {
            context = createContextForLocale(baseContext, Language.LANGUAGE_ENGLISH.getCode(), "IN");
        }
        else if (languageCode.equals(Language.LANGUAGE_TURKISH.getCode())) {
            context = createContextForLocale(baseContext, "TR", "");
        }
        else {
            context = createContextForLocale(baseContext, languageCode, "");
        }
        return context;
    }


    private static Context createContextForLocale(
            final Context baseContext,
            String languageCode,
            String countryCode) {
        // Besides building the returned context, this method changes the process-wide default
        // Locale and LocaleList, so later formatting that uses the default locale follows this
        // language.
        Locale locale = new Locale(languageCode, countryCode);
        Resources res = baseContext.getResources();
        // The configuration is copied so that the base context's own Resources configuration stays
        // untouched.
        Configuration config = new Configuration(res.getConfiguration());
        Locale.setDefault(locale);
        LocaleList localeList = new LocaleList(locale);
        LocaleList.setDefault(localeList);
        config.setLocale(locale);
        config.setLocales(localeList);
        return baseContext.createConfigurationContext(config);
    }

    public static Context wrapContextWithSavedLanguage(Context context) {
        // Reads the saved code through the given context rather than the application context, then
        // wraps that context in a configuration for the saved locale.
        return createLocaleContext(context, getSavedLanguage(context));
    }

    public static String getSavedLanguage() {
        // When no language has been saved, falls back to the string resource
        // LanguageResources.defaultLanguage.
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.appContext()).getString("PREF_LANGUAGE",
                BaseApplication.appContext().getString(LanguageResources.defaultLanguage));
    }

    public static String getSavedLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_LANGUAGE", context.getString(LanguageResources.defaultLanguage));
    }


    public static Typeface getCurrentTypeface() {
        return getTypefaceForLanguage(Language.fromCode(getSavedLanguage()));
    }

    /**
     * The first lookup for a language computes a fallback and caches it: getFontI for Urdu,
     * getFontB for Arabic, and Typeface.DEFAULT for everything else. A later applyArabicTypeface
     * call replaces the cached Arabic entry.
     */
    public static Typeface getTypefaceForLanguage(Language language) {
        Typeface typeface = typefaceCache.get(language);
        if (typeface == null) {
            if (language == Language.LANGUAGE_URDU) {
                typeface = getFontI();
            }
            else if (language == Language.LANGUAGE_ARABIC) {
                typeface = getFontB();
            }
            else {
                typeface = Typeface.DEFAULT;
            }

            cacheTypeface(language, typeface);
        }
        return typeface;
    }

    public static void applyCurrentTypeface(TextView textView) {
        textView.setTypeface(getCurrentTypeface());
    }

    public static void applyMenuItemTypeface(MenuItem menuItem) {
        SpannableString spannableString = new SpannableString(menuItem.getTitle());
        // The span covers the whole title and is inclusive at both ends, so text inserted at
        // either edge also takes the typeface.
        spannableString.setSpan(new DiacriticMarkSpan(getCurrentTypeface()), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(spannableString);
    }

    public static String localizeNumber(Context context, int value) {
        // For example, -12 becomes "-12" first; the sign is kept and each digit is mapped.
        return localizeDigits(context, String.valueOf(value));
    }

    public static String localizeDigits(Context context, String inputString) {
        StringBuilder localized = new StringBuilder();
        // The array must hold ten entries, indexed by digit value 0 through 9.
        String[] digits = context.getResources().getStringArray(DigitResources.localizedDigits);
        for(int i = 0; i < inputString.length(); i++) {
            String str = inputString.substring(i, i + 1);
            // The check runs on a single character, so "12:30" maps 1, 2, 3 and 0 through the
            // array and keeps ":" unchanged.
            if(TextUtils.isDigitsOnly(str)) {
                localized.append(digits[Integer.valueOf(str)]);
            }
            else {
                localized.append(str);
            }
        }

        return localized.toString();
    }

    public static Typeface loadTypeface(@FontRes int resource) {
        try {
            // Any exception while loading the font yields Typeface.DEFAULT instead, so callers
            // never see the failure.
            return ResourcesCompat.getFont(BaseApplication.appContext(), resource);
        }
        catch (Exception e) {
            return Typeface.DEFAULT;
        }
    }


    public static SpannableStringBuilder formatWithSpans(String string, Object... spans) {

        if (TextUtils.isEmpty(string)) return new SpannableStringBuilder("");

        // Turns each literal backslash-n pair into a real newline before any offsets are computed,
        // so later span offsets refer to the final text.
        final String replace = string.replace("\\n", "\n");
        // Matches text wrapped in two U+2019 marks and two U+2018 marks. The lazy group stops at
        // the first closing pair, and "." does not cross a newline.
        final String token = "\u2019\u2019" + "(.*?)" + "\u2018\u2018";

        // The markers remain in the text and the spans cover them too. In "a’’bold‘‘c", the span
        // runs from offset 1 to offset 9.
        return applySpansToMatches(addHonorificSpans(replace), token, spans);
    }

    public static SpannableStringBuilder applySpansToMatches(
            SpannableStringBuilder ssb,
            String replacementToken,
            Object... spanTypes) {

        // replacementToken is a regex, compiled on every call. Matching runs directly on the
        // builder, which is valid because setting spans does not shift the text.
        Pattern p = Pattern.compile(replacementToken);
        Matcher m = p.matcher(ssb);
        while (m.find()) {
            for(Object spanItem : spanTypes) {
                try {
                    // As in highlightMatches, each match gets its own copy of every span, and a
                    // span that fails is skipped while the others are still applied.
                    Object span = SpanCopier.copySpan(spanItem);
                    ssb.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ssb;
    }
}
