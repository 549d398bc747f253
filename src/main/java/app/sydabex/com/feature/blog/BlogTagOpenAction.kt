/*
 * Turns a tag action into a call of onOpenTag. With classId 0 it passes the whole BlogTerm, and
 * with any other value it passes only the tag's slug. onOpenTag's result is discarded and Unit is
 * returned.
 */
package app.sydabex.com.feature.blog

public class BlogTagOpenAction(
    public val onOpenTag: Function1<Any?, Any?>,
    public val tag: BlogTerm,
    public val classId: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when (classId) {
            0 -> {
                val tag = this.tag
                this.onOpenTag.invoke(tag)
            }

            else -> {
                val slug = this.tag.slug
                this.onOpenTag.invoke(slug)
            }
        }
        return Unit
    }
}
