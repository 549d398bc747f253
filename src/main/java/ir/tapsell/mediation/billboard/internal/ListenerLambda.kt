/*
 * One Function1 class serves many unrelated one-argument callbacks, chosen by type, with self and
 * holder carrying whatever each case needs. Each case casts its inputs, so a wrong pairing of type
 * and arguments throws ClassCastException. The cases cover billboard clicks, worker future
 * cancellation, constraint state forwarding, list element lookups, image load results and string
 * key matching.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.widget.ImageView
import androidx.room.`SharedSQLiteStatement$stmt$2`
import androidx.work.ListenableWorker
import androidx.work.impl.WorkerStoppedException
import androidx.work.impl.constraints.ConstraintsState
import com.google.common.util.concurrent.ListenableFuture
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.internal.MediationListener
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope

class ListenerLambda(
    val self: Any?,
    val type: Int,
    val holder: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when(type){
            0-> {
                // The cast only checks that the argument is an OnClick, whose value is unused.
                // holder must be the Context.
                p1 as OnClick
                (self as BillboardView).handleClick(holder as Context)
            }
            1->{
                val t=p1 as Throwable?
                if(t is WorkerStoppedException) {
                    (self as ListenableWorker).mStopReason.compareAndSet(-256, t.reason)
                }
                (holder as ListenableFuture<*>).cancel(false)
            }
            2->{
                val state = p1 as ConstraintsState
                (self as Job).cancel(null)
                (holder as ProducerScope<ConstraintsState>).trySend(state)
            }
            3, 4, 5-> {
                // With p1 = 2, self receives holder[2]. An index outside the list throws
                // IndexOutOfBoundsException.
                return (self as Function1<Any?,Any?>)((holder as List<Any?>)[(p1 as Number).toInt()])
            }
            6, 7, 8->{
                val index = (p1 as Number).toInt()
                // This is the same lookup, but self also gets the index: p1 = 1 calls self(1,
                // holder[1]).
                return (self as Function2<Int,Any?,Any?>)(index, (holder as List<Any?>)[index])
            }
            in 9..24 -> {
                return (self as Function1<Any?,Any?>)((holder as List<Any?>)[(p1 as Number).toInt()])
            }
            25->{
                val t=p1 as Throwable?
                if(t==null)
                    // A null throwable counts as success and notifies ImageViews with the view
                    // taken from this$0. Any throwable goes to the MediationListener instead.
                    ImageViews.onLoaded((self as `SharedSQLiteStatement$stmt$2`).`this$0` as ImageView)
                else
                    (holder as MediationListener).invoke(t)
            }
            26->{
                // holder runs only when p1 equals self, so a null self never matches, because p1
                // must be a non-null String.
                if((p1 as String)==(self as String?))
                    (holder as Function0<Unit>).invoke()
            }
            // This branch and the else branch behave exactly like case 26.
            27,28->{
                if((p1 as String)==(self as String?))
                    (holder as Function0<Unit>).invoke()
            }
            else->{
                if((p1 as String)==(self as String?))
                    (holder as Function0<Unit>).invoke()
            }
        }
        return Unit
    }
}
