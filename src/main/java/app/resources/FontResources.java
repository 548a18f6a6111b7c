/*
 * Exposes the ids of the app's font resources as static fields, one field per font_ resource, so
 * code outside the app package can refer to them. Each field holds the id from the generated R
 * class; nothing is loaded here.
 */
package app.resources;

import com.hl.deeniyat.qurankapaigaam.R;

public abstract class FontResources {
    public static int a = R.font.font_a;
    public static int b = R.font.font_b;
    public static int c = R.font.font_c;
    public static int d = R.font.font_d;
    public static int e = R.font.font_e;
    public static int f = R.font.font_f;
    public static int g = R.font.font_g;
    public static int h = R.font.font_h;
    public static int i = R.font.font_i;
    public static int j = R.font.font_j;
    public static int k = R.font.font_k;
    public static int l = R.font.font_l;
    public static int m = R.font.font_m;
    public static int n = R.font.font_n;
    public static int o = R.font.font_o;
    public static int p = R.font.font_p;
    public static int q = R.font.font_q;
    public static int r = R.font.font_r;
    public static int s = R.font.font_s;
    public static int t = R.font.font_t;
    public static int u = R.font.font_u;
}
