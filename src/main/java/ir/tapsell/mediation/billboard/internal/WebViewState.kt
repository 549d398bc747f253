package ir.tapsell.mediation.billboard.internal

/**
 * Where a [WebViewController] stands: waiting to load, showing a loaded page, failed, or let go.
 */
internal enum class WebViewState {
    IDLE,
    LOADED,
    FAILED,
    TERMINATED
}
