package ir.tapsell.mediation.core.internal

/** The id of the SDK config the server last sent, sent back with every report. */
val CoreConfig.configId: String
    get() = getString("configId", "")

/** Whether the server lets the app show ads; an unknown value counts as active. */
val CoreConfig.appStatus: AppStatus
    get() = getString("appStatus", AppStatus.ACTIVE.name).let { status ->
        AppStatus.values().firstOrNull { it.name == status } ?: AppStatus.ACTIVE
    }
