package app.sydabex.com.feature.search

import app.sydabex.com.feature.blog.BlogScreenLambda1
import app.sydabex.com.feature.blog.SheetTermRailLambda2

import kotlin.jvm.internal.Lambda

/** Per-index selector for lazy lists; [classId] picks which list it serves. */
class IndexedItemSelector : Lambda<Any?>, (Any?) -> Any? {
    val classId: Int
    val items: List<*>

    /**
     * The Boolean parameter only tells this constructor apart from the other one, whose arguments
     * come in the opposite order.
     */
    constructor(classId: Int, items: List<*>, overloadMarker: Boolean) : super(1) {
        this.classId = classId
        this.items = items
    }

    constructor(items: List<*>, classId: Int) : super(1) {
        this.classId = classId
        this.items = items
    }

    // Reads the item at the given position; the blog lists map it through their selector, all others yield null.
    override fun invoke(indexArg: Any?): Any? {
        // The index arrives as a boxed Number. An index outside items throws rather than returning
        // null.
        val item = items[(indexArg as Number).toInt()]
        return when (classId) {
            5 -> BlogScreenLambda1.get(item)
            7 -> SheetTermRailLambda2.get(item)
            else -> null
        }
    }
}
