package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.waterfall.Waterfall

/**
 * Receives a zone's waterfall once one is known.
 */
typealias WaterfallListener = (Waterfall) -> Unit

typealias WaterfallCallback = WaterfallListener
