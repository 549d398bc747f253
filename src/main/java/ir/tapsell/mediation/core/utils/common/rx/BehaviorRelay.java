/*
 * Relay that remembers the last value passed to accept and replays it to each new observer right
 * after registering it, so a late subscriber starts from the current value.
 */
package ir.tapsell.mediation.core.utils.common.rx;

/**
 * A relay that keeps the last accepted value and calls onNext() under the hood.
 */
public final class BehaviorRelay<T> extends Relay<T> {

    public T currentValue = null;

    /**
     * @param currentValue emitting value (== sending)
     */
    public final void accept(T currentValue) {
        this.currentValue = currentValue;
        this.onNext(currentValue);
    }

    /**
     * @param observer in case of already set value, we use observer.onNext()
     */
    @Override
    public final void subscribe(Observer<T> observer) {
        super.subscribe(observer);

        // Read once so the null check and the replay use the same value; after accept(null)
        // nothing is replayed.
        T currentValue = this.currentValue;
        if (currentValue != null) {
            observer.onNext(currentValue);
        }
    }
}
