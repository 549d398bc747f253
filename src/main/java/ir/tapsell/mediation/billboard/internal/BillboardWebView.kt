package ir.tapsell.mediation.billboard.internal

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView

/**
 * WebView that hosts billboard content.
 */
@SuppressLint("ViewConstructor")
internal class BillboardWebView(context: Context) : WebView(context)

/**
 * The SDK's shrunk name for the [BillboardWebView].
 */
internal typealias tpslkw = BillboardWebView
