/*
 * Base for an event source. Filters, debouncer, throttler and onEvery are set first. Each
 * subscribe copies them into a new Observer and then resets them, so those settings apply only to
 * the next subscriber. onNext sends an element to every observer.
 */
package ir.tapsell.mediation.core.utils.common.rx

import ir.tapsell.mediation.core.internal.TaskRunner
import ir.tapsell.mediation.core.utils.common.Time

abstract class Relay<T> {

    var debouncer: Debouncer? = null
    var throttler: TaskRunner? = null
    val observers = arrayListOf<Observer<T>>()
    var filters: ArrayList<Filter> = arrayListOf()
    var onEvery = 1

    fun subscribe(
        onError: (Throwable) -> Unit,
        onNext: (T) -> Unit
    ) {
        val observer = Observer(
            Executor(
                onNext = onNext,
                onError = onError
            ),
            filters,
            debouncer,
            throttler,
            bulkCount =  onEvery
        )
        subscribe(observer)
    }

    open fun subscribe(
        observer: Observer<T>
    ) {
        // A new list is assigned rather than the old one cleared, so the observer just created
        // keeps its filters.
        filters = arrayListOf()
        debouncer =  null
        throttler = null
        onEvery = 1
        observers.add(observer)
    }

    fun debounce(
        interval: Time
    ) {
        debouncer = Debouncer(interval)
    }

    fun onNext(
        emit: T
    ) {
        // Iterating over a copy means observers added during delivery do not break the loop.
        // Errors thrown by one observer go to its own onError and do not stop the others.
        observers.toList().forEach {
            try {
                it.onNext(emit)
            }catch (e: Throwable) {
                it.on.onError(e)
            }
        }
    }

}
