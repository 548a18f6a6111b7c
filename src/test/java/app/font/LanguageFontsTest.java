/*
 * Checks LanguageFonts and its helpers under Robolectric. The tests cover span formatting of
 * honorifics and marked runs, spans over runs of marks, highlighting of search matches, digit
 * localisation, locale contexts, the saved language, the Arabic typeface choice and exact language
 * codes. Each test calls a helper on a small input and checks the spans by the text they cover.
 */
package app.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.resources.FontResources;

@RunWith(RobolectricTestRunner.class)
public class LanguageFontsTest {
    private static final String SALLALLAHU = "\u0635\u0644\u06cc \u0627\u0644\u0644\u06c1 \u0639\u0644\u06cc\u06c1 \u0648\u0633\u0644\u0645";

    /**
     * Returns the text a span covers, so the assertions compare strings instead of offsets.
     */
    private static String covered(Spanned text, Object span) {
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }

    @Test
    public void formatWithSpansMarksHonorificsAndMarkedRuns() {
        String input = "\u0645\u062d\u0645\u062f " + SALLALLAHU + "\\n\u2019\u2019\u0642\u0648\u0644\u2018\u2018 \ufdfa\ufdfa";
        SpannableStringBuilder text = LanguageFonts.formatWithSpans(input, new ForegroundColorSpan(Color.RED));

        // The first word and its space take 5 characters and SALLALLAHU follows, so the
        // two-character backslash-n sequence starts at 5 plus its length; formatWithSpans turns
        // that sequence into one newline there.
        assertEquals('\n', text.charAt(5 + SALLALLAHU.length()));
        DiacriticMarkSpan[] honorifics = text.getSpans(0, text.length(), DiacriticMarkSpan.class);
        // Three honorific spans: one over SALLALLAHU and one over each copy of the symbol at the
        // end.
        assertEquals(3, honorifics.length);
        assertEquals(SALLALLAHU, covered(text, honorifics[0]));
        assertSame(LanguageFonts.getFontI(), honorifics[0].getFont());
        // two adjacent symbols get a span each
        assertEquals("\ufdfa", covered(text, honorifics[1]));
        assertEquals("\ufdfa", covered(text, honorifics[2]));
        ForegroundColorSpan[] marked = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, marked.length);
        assertEquals("\u2019\u2019\u0642\u0648\u0644\u2018\u2018", covered(text, marked[0]));
        // A null input gives an empty result, not an exception.
        assertEquals(0, LanguageFonts.formatWithSpans(null).length());
    }

    @Test
    public void markDiacriticsSpansEachRunOfMarks() {
        SpannableStringBuilder text = DiacriticSpanner.markDiacritics(
                new SpannableStringBuilder("\u0627\u06D6\u06D7 \u0628 \u06F1\u06F2"));
        DiacriticMarkSpan[] spans = text.getSpans(0, text.length(), DiacriticMarkSpan.class);
        // The lone letters get no span, and each run of two adjacent marks gets one span in the
        // font from getFontN.
        assertEquals(2, spans.length);
        assertEquals("\u06D6\u06D7", covered(text, spans[0]));
        assertEquals("\u06F1\u06F2", covered(text, spans[1]));
        assertSame(LanguageFonts.getFontN(), spans[0].getFont());
    }

    @Test
    public void highlightMatchesHonoursWholeWordAndCase() {
        SpannableStringBuilder text = LanguageFonts.highlightMatchesIgnoreCase(
                new SpannableStringBuilder("Foobar baz FOOBAR"), "oba", true, new ForegroundColorSpan(Color.RED));
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // With the flag true, a match that ignores case widens to its whole word: oba lies inside
        // both Foobar and FOOBAR, so both words are spanned and baz is not.
        assertEquals(2, spans.length);
        assertEquals("Foobar", covered(text, spans[0]));
        assertEquals("FOOBAR", covered(text, spans[1]));

        text = LanguageFonts.highlightMatches(new SpannableStringBuilder("Foobar baz FOOBAR"), "OBA", true, false,
                new ForegroundColorSpan(Color.RED));
        spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // With these flags the match respects case and covers only its own letters: OBA occurs
        // once, inside FOOBAR at offsets 13 to 16.
        assertEquals(1, spans.length);
        assertEquals("OBA", covered(text, spans[0]));
    }

    @Test
    @Config(qualifiers = "ur")
    public void localizeDigitsUsesUrduDigits() {
        Context context = RuntimeEnvironment.getApplication();
        // Under the ur qualifier each ASCII digit becomes one localized digit, while the minus
        // sign, the bar and the letter pass through unchanged.
        assertEquals("\u06f3\u06f0\u06f5", LanguageFonts.localizeDigits(context, "305"));
        assertEquals("-\u06f1\u06f2|a", LanguageFonts.localizeDigits(context, "-12|a"));
        // For 27, localizeNumber gives the same two digits that localizeDigits gives for its text.
        assertEquals("\u06f2\u06f7", LanguageFonts.localizeNumber(context, 27));
    }

    @Test
    public void localeContextsAndSavedLanguage() {
        Context context = RuntimeEnvironment.getApplication();
        // Before any save in this test, the saved language reads UR.
        assertEquals("UR", LanguageFonts.getSavedLanguage());
        // Codes map to locales rather than being lower-cased: EN_IN gives en_IN and TRK gives tr.
        assertEquals("en_IN", LanguageFonts.createLocaleContext(context, "EN_IN").getResources().getConfiguration().getLocales().get(0).toString());
        assertEquals("tr", LanguageFonts.createLocaleContext(context, "TRK").getResources().getConfiguration().getLocales().get(0).toString());
        LanguageFonts.saveLanguagePreference("GU");
        // A saved code sets the wrapped context's locale and round-trips through
        // Language.fromCode.
        assertEquals("gu", LanguageFonts.wrapContextWithSavedLanguage(context).getResources().getConfiguration().getLocales().get(0).toString());
        assertSame(Language.LANGUAGE_GUJARATI, Language.fromCode(LanguageFonts.getSavedLanguage()));
    }

    @Test
    public void arabicTypefaceFollowsTheAppliedFont() {
        LanguageFonts.applyArabicTypeface(FontResources.q);
        // applyArabicTypeface decides what getTypefaceForLanguage returns for Arabic.
        assertSame(LanguageFonts.getFontQ(), LanguageFonts.getTypefaceForLanguage(Language.LANGUAGE_ARABIC));
        // d is an alias of b
        LanguageFonts.applyArabicTypeface(FontResources.d);
        assertSame(LanguageFonts.getFontB(), LanguageFonts.getTypefaceForLanguage(Language.LANGUAGE_ARABIC));
    }

    @Test
    public void fromCodeIsExact() {
        assertSame(Language.LANGUAGE_ARABIC, Language.fromCode("AR"));
        assertSame(Language.LANGUAGE_ENGLISH_INDIA, Language.fromCode("EN_IN"));
        // fromCode is case-sensitive and returns null, rather than throwing, for a lower-case or
        // null code.
        assertNull(Language.fromCode("ar"));
        assertNull(Language.fromCode(null));
    }
}
