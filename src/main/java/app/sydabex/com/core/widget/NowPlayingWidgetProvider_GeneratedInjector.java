/*
 * Empty interface with no members; it adds no behavior of its own.
 */
package app.sydabex.com.core.widget;

public interface NowPlayingWidgetProvider_GeneratedInjector {}
