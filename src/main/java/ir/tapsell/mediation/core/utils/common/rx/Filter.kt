/*
 * Wraps a predicate, and Observer drops any element it rejects.
 */
package ir.tapsell.mediation.core.utils.common.rx

class Filter(
    val checker: (Any?) -> Boolean
)
