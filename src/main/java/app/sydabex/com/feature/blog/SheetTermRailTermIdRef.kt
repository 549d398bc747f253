/*
 * Holds a property reference to BlogTerm's id for reuse as a getter.
 */
package app.sydabex.com.feature.blog

val SheetTermRailTermIdRef = BlogTerm::id
