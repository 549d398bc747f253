package app.sydabex.com.feature.blog

import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Property reference to BlogTerm.id; the getter descriptor getId()J names a Long getter.
 */
public object BlogTermIdReference : PropertyReference1Impl(BlogTerm::class.java, "id", "getId()J", 0) {
    override fun get(receiver: Any?): Any? {
        // A receiver that is not a BlogTerm throws ClassCastException; the Long is returned boxed
        // as Any?.
        return (receiver as BlogTerm).id
    }
}

/** The same reference, under the name the term lists' key selector reads. */
typealias SheetTermRailLambda2 = BlogTermIdReference
