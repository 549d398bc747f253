package ir.tapsell.mediation.adapter.billboard.internal

/**
 * What the adapter side hands the billboard component: the onboard ads it shows.
 */
internal typealias BillboardModule = OnboardAdsHolder
