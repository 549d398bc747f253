/*
 * Adapts a one-argument callback so it receives data derived from its input: the top or bottom
 * edge of a layout node, an ArtistCredit converted by toArtistSummary, or the credit's id.
 */
package app.sydabex.com.feature.blog

import app.sydabex.com.ui.components.toArtistSummary
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import app.sydabex.com.core.model.ArtistCredit

// Forwards a layout edge position or an artist credit (as summary or id) to the wrapped callback.
class BlogScreenLambda2(
    private val classId: Int,
    private val arg0: Function1<Any?, Unit>
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                val coords = p1 as LayoutCoordinates
                // Measures the node's clipped bounding box in root coordinates, so the callback
                // receives the bottom edge as a Float relative to the root layout.
                arg0.invoke(coords.findRootCoordinates().localBoundingBoxOf(coords, clipBounds = true).bottom)
            }
            1 -> { val c = p1 as ArtistCredit; arg0.invoke(c.toArtistSummary()) }
            2 -> {
                val coords = p1 as LayoutCoordinates
                arg0.invoke(coords.findRootCoordinates().localBoundingBoxOf(coords, clipBounds = true).top)
            }
            3 -> { val c = p1 as ArtistCredit; arg0.invoke(c.toArtistSummary()) }
            4 -> { val c = p1 as ArtistCredit; arg0.invoke(c.toArtistSummary()) }
            5 -> { val c = p1 as ArtistCredit; arg0.invoke(c.toArtistSummary()) }
            // A credit with a null id is dropped without calling the callback.
            6 -> { val c = p1 as ArtistCredit; c.id?.let { arg0.invoke(it) } }
            7 -> { val credit = p1 as ArtistCredit; arg0.invoke(credit.toArtistSummary()) }
            else -> { val c = p1 as ArtistCredit; arg0.invoke(c.toArtistSummary()) }
        }
        // Returns Unit whichever branch ran.
        return Unit
    }
}
