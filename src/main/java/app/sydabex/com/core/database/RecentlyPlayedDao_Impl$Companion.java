/*
 * An empty holder type with no fields or methods.
 */
package app.sydabex.com.core.database;

public final class RecentlyPlayedDao_Impl$Companion {}
