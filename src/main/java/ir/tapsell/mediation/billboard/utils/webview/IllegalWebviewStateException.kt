package ir.tapsell.mediation.billboard.utils.webview

import ir.tapsell.mediation.core.internal.TapsellException

/**
 * A web view ad was asked for [action] in a state that does not allow it.
 */
internal class IllegalWebviewStateException(state: String, action: String) :
    TapsellException("Webview $action was requested in the `$state` state")
