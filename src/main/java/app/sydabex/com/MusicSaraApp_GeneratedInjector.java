/*
 * Empty interface with no members, usable as a type marker for the application.
 */
package app.sydabex.com;

public interface MusicSaraApp_GeneratedInjector {
}
