package ir.tapsell.mediation.adnetwork

/**
 * The ad networks the mediator knows by name; a name the server sends that matches none of these
 * is read as [Name.Unknown].
 */
object AdNetwork {
    enum class Name {
        Tapsell,
        Legacy,
        Unknown,
    }
}
