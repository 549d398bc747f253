package app.sydabex.com.core.database;

/**
 * Declares no methods.
 */
public interface DownloadedTrackDao
{
}
