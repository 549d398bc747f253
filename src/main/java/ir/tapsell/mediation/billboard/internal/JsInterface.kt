package ir.tapsell.mediation.billboard.internal

/**
 * An object a web view ad's page reaches under [name].
 */
internal interface JsInterface {
    val name: String
}
