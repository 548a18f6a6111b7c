/*
 * Gives the PDF viewer package the contents screen's layout id from R.
 */
package lib.pdf.viewer;

import com.hl.deeniyat.qurankapaigaam.R;

public abstract class Layouts {
    public static int activity_pdfcontents = R.layout.activity_pdfcontents;
}
