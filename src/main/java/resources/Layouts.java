package resources;

import com.hl.deeniyat.qurankapaigaam.R;

public abstract class Layouts {
    public static int layoutSelectLanguage = R.layout.layout_select_language;
}
