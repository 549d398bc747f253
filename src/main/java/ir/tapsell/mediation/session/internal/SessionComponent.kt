/*
 * Wires the session module's objects from the core component. Because each provider is wrapped in
 * DoubleCheck, LifecycleFlag and SessionProvider get the same AppLifecycleNotifier, and
 * SessionIdProvider and SessionProvider share storage from the core.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.CoreComponentImpl
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent
import ir.tapsell.mediation.di.dagger.internal.DoubleCheck
import ir.tapsell.mediation.di.dagger.internal.Factory
import ir.tapsell.mediation.di.dagger.internal.Provider
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier

/**
 * The session module's object graph; each object is made once.
 */
class SessionComponent(coreComponent: CoreComponent) : TapsellModuleComponent {
    /**
     * This cast fails when the core component is any other CoreComponent implementation.
     */
    private val core = coreComponent as CoreComponentImpl

    val lifecycleNotifierProvider: Provider<AppLifecycleNotifier> =
        DoubleCheck.provider(Factory { AppLifecycleNotifier() })

    internal val appStateProvider: Provider<LifecycleFlag> =
        DoubleCheck.provider(Factory { LifecycleFlag(lifecycleNotifierProvider.get()) })

    internal val sessionIdProvider: Provider<SessionIdProvider> =
        DoubleCheck.provider(Factory { SessionIdProvider(core.tapsellStorage()) })

    internal val sessionProvider: Provider<SessionProvider> = DoubleCheck.provider(Factory {
        SessionProvider(
            lifecycleNotifierProvider.get(),
            sessionIdProvider.get(),
            core.taskScheduler(),
            core.tapsellConfig(),
            core.tapsellStorage()
        )
    })
}
