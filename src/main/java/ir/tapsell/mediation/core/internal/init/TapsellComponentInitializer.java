/*
 * Base for components initialized with a Context, whose initialize may throw
 * ComponentNotAvailableException.
 */
package ir.tapsell.mediation.core.internal.init;

import android.content.Context;

import java.util.List;

import kotlin.collections.EmptyList;

public abstract class TapsellComponentInitializer {

    public abstract void initialize(Context context) throws ComponentNotAvailableException;

    public List<ComponentDescriptor> getSubComponents() {
        // By default a component declares no sub-components, returned as Kotlin's shared empty
        // list.
        return EmptyList.INSTANCE;
    }

}
