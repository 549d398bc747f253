package ir.tapsell.mediation.session.internal

/**
 * Split SessionProvider.sessionEvents into activity resumes and activity pauses.
 */
internal object SessionEventFilters {
    val primaryFilter: (Any?) -> Boolean = { (it as Pair<*, *>).second == true }
    val secondaryFilter: (Any?) -> Boolean = { (it as Pair<*, *>).second == false }
}
