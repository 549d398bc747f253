package ir.tapsell.mediation.internal

/*
 * Other names under which the app and the SDK's other modules reach these classes.
 */

internal typealias AdNetworkConfigProvider = AdNetworkEnabler

typealias MediationCallbackLambda = KeyedTargetLambda
