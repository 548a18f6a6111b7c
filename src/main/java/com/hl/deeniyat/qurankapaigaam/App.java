/*
 * Gives the app package an Application class whose behaviour comes entirely from BaseApplication.
 */
package com.hl.deeniyat.qurankapaigaam;

import app.ui.BaseApplication;

public class App extends BaseApplication {
}
