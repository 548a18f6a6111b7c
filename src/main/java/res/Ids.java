/*
 * Ids of the search view's text field and voice button, plus the page-number input.
 */
package res;

import com.hl.deeniyat.qurankapaigaam.R;

public abstract class Ids {
    public static int searchText = R.id.search_src_text;
    public static int voiceButton = R.id.search_voice_btn;
    public static int pageNumberInput = R.id.page_number_input;
}
