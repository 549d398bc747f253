/*
 * Marker interface for the core dependency graph, usable wherever a module component is expected.
 */
package ir.tapsell.mediation.core.di;

import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent;

public interface CoreComponent extends TapsellModuleComponent {
}
