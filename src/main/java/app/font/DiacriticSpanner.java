/*
 * Finds each run of the marked characters in the builder's text and sets a diacritic-mark span
 * over it. The span uses the font from LanguageFonts.getFontN(). The same builder is returned, now
 * carrying the added spans.
 */
package app.font;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class DiacriticSpanner
{
  // Runs of small Arabic annotation marks and extended Arabic-Indic digits
  private static final String DIACRITIC_CHARACTERS = "\u0614*[\u0615\u06D6\u06D7\u06D8\u06D9\u06DA\u06DB\u06EC\u06EA\u066A\u06EB\u06DF\u065B\u066D\u065D\u0611\u065C\u065E\u0659\u0612\u0613\uFD3F\u0610\u06F1\u06F2\u06F3\u06F4\u06F5\u06F6\u06F7\u06F8\u06F9\u06F0\uFD3E\u08FE]+\u0614*";

  public static SpannableStringBuilder markDiacritics(SpannableStringBuilder builder)
  {
    String stringSpanned = builder.toString();
    Pattern pattern = Pattern.compile(DIACRITIC_CHARACTERS);
    Matcher matcher = pattern.matcher(stringSpanned);

    while (matcher.find())
    {
      try
      {
        // If building or setting a span fails, the stack trace is printed and the loop goes on to
        // the next match.
        builder.setSpan(SpanCopier.copySpan(new DiacriticMarkSpan(LanguageFonts.getFontN())), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    return builder;
  }
}
