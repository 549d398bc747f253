package ir.tapsell.mediation.billboard.internal

/**
 * The SDK's shrunk name for the item key functions of the app's lazy lists: [tpslc] is the list,
 * [tpsla] the key function, given the item (or, for ids 6 to 8, the index and the item).
 */
class tpslbr(
    val tpsla: Any?,
    val tpslb: Int,
    val tpslc: Any?,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = (tpslc as List<*>)[index]
        return when (tpslb) {
            6, 7, 8 -> (tpsla as (Int, Any?) -> Any)(index, item)
            else -> (tpsla as (Any?) -> Any)(item)
        }
    }
}
