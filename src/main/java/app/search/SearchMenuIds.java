/*
 * Exposes the menu resource id inflated when the search menu is built.
 */
package app.search;

public abstract class SearchMenuIds {
    public static int searchMenuResId = R.menu.menu_search;
}
