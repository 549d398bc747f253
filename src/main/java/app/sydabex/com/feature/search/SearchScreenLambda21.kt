/*
 * Captures the arguments of one of two screens and, when invoked as a composable, calls
 * SearchActiveScreen when _argCount is 0 and PaymentResultScreen otherwise. Each public
 * constructor fixes _argCount and places its values so the casts in invoke match. The search form
 * puts its two callbacks in receiver2 and receiver3, and the payment form puts its two extra
 * strings there.
 */
package app.sydabex.com.feature.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel

import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlaybackQueueContext
import app.sydabex.com.feature.archive.ArchiveSeed
import app.sydabex.com.feature.profile.PaymentResultScreen
import app.sydabex.com.feature.profile.PaymentResultViewModel

/** Re-runs either the search screen or the payment result screen, chosen by [_argCount]. */
@Suppress("UNCHECKED_CAST")
class SearchScreenLambda21 private constructor(
    private val _argCount: Int,
    private val receiver0: String,
    private val receiver1: Function0<*>,
    private val receiver2: Any?,
    private val receiver3: Any?,
    private val receiver4: Modifier,
    private val receiver5: ViewModel,
) {

    /**
     * Stores s and function in receiver0 and receiver1, and s1 and s2 in receiver2 and receiver3,
     * which invoke passes to the screen as its second and third arguments.
     */
    constructor(
        s: String,
        s1: String,
        s2: String,
        function: Function0<*>,
        modifier: Modifier,
        model: PaymentResultViewModel,
        changed: Int,
    ) : this(1, s, function, s1, s2, modifier, model)

    /**
     * Sets _argCount to 0, so invoke casts receiver2 to the playback click callback and receiver3
     * to the archive callback.
     */
    constructor(
        s: String,
        function: Function0<*>,
        function1: Function2<*, *, *>,
        function2: Function1<*, *>,
        modifier: Modifier,
        model: SearchViewModel,
        changed: Int,
    ) : this(0, s, function, function1, function2, modifier, model)

    @Composable
    operator fun invoke() {
        when (_argCount) {
            0 -> {
                SearchActiveScreen(
                    receiver0,
                    receiver1 as () -> Unit,
                    receiver2 as (ContentSummary, PlaybackQueueContext) -> Unit,
                    receiver3 as (ArchiveSeed) -> Unit,
                    receiver4,
                    receiver5 as SearchViewModel,
                )
            }

            else -> {
                PaymentResultScreen(
                    receiver0,
                    receiver2 as String,
                    receiver3 as String,
                    receiver1 as () -> Unit,
                    receiver4,
                    receiver5 as PaymentResultViewModel,
                )
            }
        }
    }
}
