package ir.tapsell.mediation.ad.views.ntv

/**
 * Made once per mediator, for showing native ads in the publisher's NativeAdView layouts.
 */
class NativeLayoutInflater
