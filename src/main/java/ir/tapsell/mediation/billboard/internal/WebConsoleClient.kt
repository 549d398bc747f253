/*
 * Sends each JavaScript console message from the page to the debug log with its line number, then
 * returns the base client's result.
 */
package ir.tapsell.mediation.billboard.internal

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.internal.log.Tlog

internal class WebConsoleClient : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        TapsellUtils.cpuExecutor {
            Tlog.debug("WebView log", "${consoleMessage.message()} -- line: ${consoleMessage.lineNumber()}")
        }
        // The base WebChromeClient returns false, leaving the message unhandled.
        return super.onConsoleMessage(consoleMessage)
    }
}

/**
 * The SDK's shrunk name for the [WebConsoleClient].
 */
internal typealias tpslks = WebConsoleClient
