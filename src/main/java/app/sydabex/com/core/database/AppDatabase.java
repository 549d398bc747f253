/*
 * A Room database whose abstract accessors return ApiCacheDao_Impl, DownloadedTrackDao and
 * RecentlyPlayedDao_Impl.
 */
package app.sydabex.com.core.database;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase
{
    public abstract ApiCacheDao_Impl apiCacheDao();

    public abstract DownloadedTrackDao downloadedTrackDao();

    public abstract RecentlyPlayedDao_Impl recentlyPlayedDao();
}
