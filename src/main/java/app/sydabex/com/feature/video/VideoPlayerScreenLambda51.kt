/*
 * Holds two unrelated handlers in one Function1 selected by classId, with their inputs kept in
 * shared generic slots. Branch 0 is a disposable effect: for a non-null activity with enabled set,
 * it registers a user-leave-hint listener built from the player, the close callback and a state,
 * then returns a result holding that activity and listener. Otherwise it returns a
 * VideoPlayerOnDispose. Branch 1 adds one LazyListScope item per list element. Each public
 * constructor fixes both the branch and the meaning of the slots.
 */
package app.sydabex.com.feature.video

import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.compose.`NavHostKt$NavHost$27$1$invoke$$inlined$onDispose$1`
import androidx.work.`WorkerKt$$ExternalSyntheticLambda2`
import app.sydabex.com.feature.home.HomeScreenLambda0
import app.sydabex.com.feature.profile.NotificationsItemsDefault4
import app.sydabex.com.feature.search.SearchItemsDefault3
import ir.tapsell.mediation.billboard.internal.tpslbr

class VideoPlayerScreenLambda51

/**
 * The slots are reused across branches. For branch 0, target is the activity, source the player,
 * extra the close callback and callback the state. For branch 1, target is the list, source and
 * extra are the two sets, and callback is the item callback.
 */
private constructor(

    private val classId: Int,
    private val target: Any?,

    private val enabled: Boolean,
    private val source: Any?,
    private val extra: Any?,
    private val callback: Any?
) : Function1<Any?, Any?> {

    // Selects branch 0. The activity may be null, in which case invoke registers nothing and
    // returns VideoPlayerOnDispose.
    constructor(
        activity: ComponentActivity?,

        enabled: Boolean,
        player: ExoPlayer,
        onClose: Function0<Unit>,
        state: MutableState<Boolean>
    ) : this(0, activity, enabled, player, onClose, state)

    // Selects branch 1. The enabled flag is kept as given and passed to every row.
    constructor(
        list: List<*>,
        set: Set<*>,
        set1: Set<*>,
        enabled: Boolean,
        function: (Any) -> Unit
    ) : this(1, list, enabled, set, set1, function)

    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                p1 as DisposableEffectScope
                val activity = target as ComponentActivity?
                val result: Any?
                if (activity != null && enabled) {
                    val player = source as ExoPlayer
                    val state = callback as MutableState<*>
                    val onClose = extra as Function0<*>
                    val listener = `WorkerKt$$ExternalSyntheticLambda2`(player, 18, onClose, state)
                    activity.addOnUserLeaveHintListener(listener)
                    // The same listener object that was registered goes into the returned result,
                    // together with the activity.
                    result = `NavHostKt$NavHost$27$1$invoke$$inlined$onDispose$1`(activity, 17, listener)
                } else {
                    result = VideoPlayerOnDispose()
                }
                return result
            }
            else -> {
                // Item keys come from tpslbr applied to a HomeScreenLambda0 instance and the list;
                // content types come from SearchItemsDefault3.
                val list = p1 as LazyListScope
                val localViewModel = HomeScreenLambda0(13)
                val items = target as List<*>
                val size = items.size
                val key = tpslbr(localViewModel, 16, items)
                val contentType = SearchItemsDefault3(22, items, false)
                // The item count equals the list size, so an empty list adds no rows. Each row's
                // content receives the whole list, both sets, the enabled flag and the callback.
                list.items(
                    size,
                    key,
                    contentType,
                    composableLambdaInstance(
                        -632812321,
                        true,
                        NotificationsItemsDefault4(
                            items,
                            source as Set<*>,
                            extra as Set<*>,
                            enabled,
                            callback as Function1<*, *>,
                        ),
                    ),
                )
                // This branch returns Unit because the Function1<Any?, Any?> signature needs a
                // return value here too.
                return Unit
            }
        }
    }

}
