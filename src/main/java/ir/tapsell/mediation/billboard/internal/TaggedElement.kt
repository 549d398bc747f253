package ir.tapsell.mediation.billboard.internal

/**
 * Represents an element identified by its tag.
 */
internal data class TaggedElement(val tag: String) : TimerOwner {
    /**
     * This replaces the default data-class text, giving a shorter "Element(tag=...)" form.
     */
    override fun toString(): String = "Element(tag=$tag)"
}
