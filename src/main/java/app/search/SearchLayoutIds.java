/*
 * Exposes the layout id that the search code adds beside the toolbar.
 */
package app.search;

public abstract class SearchLayoutIds {
    public static int searchLayoutId = R.layout.layout_search;
}
