package res;

import com.hl.deeniyat.qurankapaigaam.R;

public abstract class Layouts {
    public static int pageNumberDialog = R.layout.page_number_dialog;
}
