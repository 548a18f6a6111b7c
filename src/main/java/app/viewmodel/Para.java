/*
 * Holds a para's number, title and raw text, filled by Gson and read only through getters.
 */
package app.viewmodel;

/**
 * One para of the data that ships with the app (assets/paras.json).
 */
public class Para {
    /**
     * Gson sets these private fields by matching the JSON keys number, title and text; there are
     * no setters.
     */
    private int number;
    private String title;
    private String text;

    public int getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Raw text: a literal backslash-n marks a line break and two U+2019 ... two U+2018 mark a
     * run, as LanguageFonts.formatWithSpans reads them.
     */
    public String getText() {
        return text;
    }
}
