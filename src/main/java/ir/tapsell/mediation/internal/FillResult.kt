package ir.tapsell.mediation.internal

/**
 * How a request's waterfall ended, as reported in Fill and Refill reports.
 */
enum class FillResult {
    FILLED,
    FAILURE,
}
