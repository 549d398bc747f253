/*
 * Wraps a log tag string with value-based equality, so Tags with equal strings match and hash
 * alike.
 */
package ir.tapsell.mediation.core.internal.log

class Tag(
    val value: String
) {
    override fun equals(other: Any?): Boolean {
        return other is Tag && other.value == value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "Tag(value=$value)"
    }
}
