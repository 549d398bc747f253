/*
 * Marker type adding nothing to TapsellModuleComponent; DaggerMediatorComponent implements it.
 */
package ir.tapsell.mediation.di;

import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent;

public interface MediatorComponent extends TapsellModuleComponent { }
