package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.core.internal.Platform

/**
 * The developer platform the legacy SDK is told about in each request, named as the mediator
 * names it.
 */
internal fun Platform.devPlatformName(): String = name
