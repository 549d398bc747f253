/*
 * Factory that creates a new object on each get(), picked by classId: Transition$1,
 * MediatorLifecycle, or RequestRegistry for every other id. Wrap it in DoubleCheck to share one
 * instance.
 */
package ir.tapsell.mediation.internal;

import androidx.transition.Transition$1;

import ir.tapsell.mediation.di.dagger.internal.Factory;

public final class ComponentFactory implements Factory {
    public final int classId;

    public ComponentFactory(int i) {
        classId = i;
    }
    @Override
    public Object get() {
        switch (classId) {
            case 0:
                return new Transition$1(26);
            case 1:
                return new MediatorLifecycle();
            default:
                return new RequestRegistry();
        }
    }
}
