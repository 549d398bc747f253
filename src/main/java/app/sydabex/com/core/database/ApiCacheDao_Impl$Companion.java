/*
 * Declares an empty class with no members or behaviour.
 */
package app.sydabex.com.core.database;

public final class ApiCacheDao_Impl$Companion {
}
