/*
 * Gives a lazy-list content type per index: it always returns null, but it still reads the item
 * first, so an out-of-range index throws.
 */
package app.sydabex.com.feature.search

private class SearchTabsItemKey(
    private val items: List<*>
) : (Int) -> Any? {
    // Items have no content type; the item is still read for the given index.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
