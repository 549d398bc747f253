/*
 * Provides two shared comparators that fit wherever an (Any?, Any?) -> Boolean is expected, such
 * as the comparator in ConnectionReportDelegate's caching role.
 */
package ir.tapsell.mediation.core.internal

import java.util.Arrays

import kotlin.jvm.internal.Lambda

// classId 0 compares two values with ==, any other classId compares them as arrays
class EqualityFunction(arity: Int, @JvmField val classId: Int) :
    Lambda<Boolean>(arity), (Any?, Any?) -> Boolean {

    override fun invoke(old: Any?, new: Any?): Boolean {
        // Arrays.equals compares element by element, so distinct arrays with equal contents count
        // as equal.
        return when (classId) {
            0 -> old == new
            else -> Arrays.equals(old as Array<Any?>?, new as Array<Any?>)
        }
    }

    companion object {
        @JvmField
        val EQUAL = EqualityFunction(2, 0)

        @JvmField
        val ARRAY_EQUAL = EqualityFunction(2, 1)
    }
}
