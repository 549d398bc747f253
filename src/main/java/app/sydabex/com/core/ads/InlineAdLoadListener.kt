/*
 * Holds the success and failure callbacks that InlineAd passes to requestAd.
 */
package app.sydabex.com.core.ads

class InlineAdLoadListener(public val onSuccess: (String) -> Unit, public val onFailure: (String) -> Unit)
