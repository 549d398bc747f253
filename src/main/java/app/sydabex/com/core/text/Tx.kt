package app.sydabex.com.core.text

/** The stored text for [key], or [fallback]; {name} placeholders take the values of [args]. */
fun tx(key: String, fallback: String, vararg args: Pair<String, Any?>): String =
    AppTextsKt.tx(key, fallback, *args)

/** The stored text for [key], else a non-blank [panelFallback] from the panel, else [fallback]. */
fun txPanel(key: String, fallback: String, panelFallback: String?): String =
    AppTextsKt.txPanel(key, fallback, panelFallback)
