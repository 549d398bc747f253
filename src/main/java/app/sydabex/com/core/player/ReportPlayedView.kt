/*
 * Sends the view report for the uri on the IO dispatcher. The caller suspends until the report
 * finishes.
 */
package app.sydabex.com.core.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlayerController.reportPlayedView(uri: String) {
    withContext(Dispatchers.IO) {
        mediaUrlResolver.reportView(uri)
    }
}
