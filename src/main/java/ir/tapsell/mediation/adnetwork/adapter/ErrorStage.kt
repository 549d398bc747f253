package ir.tapsell.mediation.adnetwork.adapter

/**
 * The step of an ad's life an adapter was asked to do when it found no ad for the given id.
 */
enum class ErrorStage {
    SHOW,
    DESTROY,
}
