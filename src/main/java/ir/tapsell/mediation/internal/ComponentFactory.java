/*
 * Factory that creates a new object on each get(), picked by classId: NativeLayoutInflater,
 * MediatorLifecycle, or RequestRegistry for every other id. Wrap it in DoubleCheck to share one
 * instance.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.ad.views.ntv.NativeLayoutInflater;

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
                return new NativeLayoutInflater();
            case 1:
                return new MediatorLifecycle();
            default:
                return new RequestRegistry();
        }
    }
}
