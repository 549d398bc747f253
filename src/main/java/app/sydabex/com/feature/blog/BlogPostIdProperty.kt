package app.sydabex.com.feature.blog

import kotlin.jvm.internal.PropertyReference1Impl

/**
 * A reference to BlogPost.id. "getId()J" is the JVM descriptor for a getter returning a Long.
 */
class BlogPostIdProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(owner, name, signature, flags) {

    /**
     * Any receiver that is not a BlogPost throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as BlogPost).id

    companion object {
        /**
         * One shared instance. The signature names a getter that returns a Long.
         */
        @JvmField
        val INSTANCE = BlogPostIdProperty(BlogPost::class.java, "id", "getId()J", 0)
    }
}

/** The same reference, under the name the list keys use. */
typealias BlogPostKey = BlogPostIdProperty

/** The shared instance, under the name the search list's key selector reads. */
val BlogScreenLambda1: BlogPostIdProperty = BlogPostIdProperty.INSTANCE
