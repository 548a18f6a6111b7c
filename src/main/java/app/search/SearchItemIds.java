/*
 * Exposes the search menu item id through a public, non-final static field.
 */
package app.search;

public abstract class SearchItemIds {
    public static int searchItemId = R.id.action_search;
}
