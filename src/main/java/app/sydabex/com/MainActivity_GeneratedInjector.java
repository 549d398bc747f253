/*
 * Empty interface with no members; the activity's component is cast through it before injection.
 */
package app.sydabex.com;

public interface MainActivity_GeneratedInjector {
}
