/*
 * Builds a new span with the same type and settings as the given one, for foreground color,
 * diacritic mark, relative size, superscript and absolute size spans. Any other object, or null,
 * yields null. DiacriticSpanner calls it for each span it sets.
 */
package app.font;

import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;

public abstract class SpanCopier
{
	// Convenience method for copying all of the span types we use
	public static Object copySpan(Object what)
	{
	    // Each branch reads the input's settings into a new constructor, so the copy is a separate
	    // instance; for example AbsoluteSizeSpan(12, true) becomes a new AbsoluteSizeSpan(12,
	    // true).
	    if (what instanceof ForegroundColorSpan)
        {
	    	ForegroundColorSpan span = (ForegroundColorSpan) what;
	      	return new ForegroundColorSpan(span.getForegroundColor());
		}
	    else if (what instanceof DiacriticMarkSpan)
        {
	    	DiacriticMarkSpan span = (DiacriticMarkSpan) what;
	      	return new DiacriticMarkSpan(span.getFont());
		}
	    else if (what instanceof RelativeSizeSpan)
        {
	    	RelativeSizeSpan span = (RelativeSizeSpan) what;
	    	return new RelativeSizeSpan(span.getSizeChange());     	
	    }
	    else if (what instanceof SuperscriptSpan)
	    	return new SuperscriptSpan();
	    else if (what instanceof AbsoluteSizeSpan)
	    {
	    	AbsoluteSizeSpan span = (AbsoluteSizeSpan) what;
	    	return new AbsoluteSizeSpan(span.getSize(),span.getDip());  
	    }
	    else
	    	return null;
	}
}
