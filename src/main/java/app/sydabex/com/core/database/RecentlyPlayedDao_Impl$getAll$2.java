/*
 * Runs the recently-played read queries and turns their cursor rows into results: entity lists for
 * codes 0 to 2, and a list of id strings for any other code. Each instance pairs one DAO, whose
 * database it reads, with one prepared query and one dispatch code. Codes 1 and 2 keep their
 * statement and free it only in finalize, so call() can run again on the same instance. Every
 * other code releases its statement as soon as the cursor is done.
 */
package app.sydabex.com.core.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.sydabex.com.core.model.PlaybackSourceUrls;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

/**
 * Typed as a raw Callable so that one call() can yield either an ArrayList of RecentlyPlayedEntity
 * or an ArrayList of String, depending on classId. Callers must cast to match the code they
 * passed.
 */
public final class RecentlyPlayedDao_Impl$getAll$2 implements Callable {
    // 0: one-shot entity query, 1 and 2: observed entity queries released on finalize, otherwise: track id query
    public final int classId;
    /**
     * Only its __db field is used, as the database the query runs on.
     */
    public final RecentlyPlayedDao_Impl dao;
    /**
     * Owned by this instance. It is released in call() for every code except 1 and 2, and in
     * finalize for those two.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Only stores the three values; no query runs until call().
     */
    public RecentlyPlayedDao_Impl$getAll$2(RecentlyPlayedDao_Impl dao, RoomSQLiteQuery statement, int classId) {
        this.classId = classId;
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        // An unknown code falls to the default branch and is read as an id query, not treated as
        // an error.
        switch (this.classId) {
            case 0:
                {
                    RoomDatabase database = this.dao.__db;
                    RoomSQLiteQuery query = this.statement;
                    Cursor cursor = DatabaseHelpersKt.query(database, query);
                    try {
                        // Column positions are looked up by name once, before the row loop, so the
                        // SELECT may list its columns in any order. A missing name makes
                        // getColumnIndexOrThrow throw, which skips straight to the finally block.
                        int trackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trackId");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int subtitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
                        int artworkUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artworkUrl");
                        int streamUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamUrl");
                        int downloadUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadUrl");
                        int requiresVipIndex = CursorUtil.getColumnIndexOrThrow(cursor, "requiresVip");
                        int typeSlugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeSlug");
                        int sourcePostIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourcePostId");
                        int playedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playedAt");
                        int playbackAutoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playback_auto");
                        int playbackQuality320Index = CursorUtil.getColumnIndexOrThrow(cursor, "playback_quality320");
                        int playbackQuality128Index = CursorUtil.getColumnIndexOrThrow(cursor, "playback_quality128");
                        // Capacity is preset to the row count so the list never regrows. An empty
                        // result gives an empty list, never null.
                        ArrayList<RecentlyPlayedEntity> list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String trackId = cursor.getString(trackIdIndex);
                            String title = cursor.getString(titleIndex);
                            String subtitle = cursor.getString(subtitleIndex);
                            String artworkUrl = cursor.getString(artworkUrlIndex);
                            String streamUrl = cursor.getString(streamUrlIndex);
                            String downloadUrl = cursor.getString(downloadUrlIndex);
                            // SQLite has no boolean type, so the flag is stored as an integer: 1,
                            // or any other nonzero value, maps to true and 0 maps to false.
                            boolean requiresVip = cursor.getInt(requiresVipIndex) != 0;
                            String typeSlug = cursor.getString(typeSlugIndex);
                            // Checked with isNull first because getLong returns a primitive and
                            // cannot report NULL. The boxed Long keeps a missing source post id
                            // distinct from an id of 0.
                            Long sourcePostId = cursor.isNull(sourcePostIdIndex) ? null
                                    : Long.valueOf(cursor.getLong(sourcePostIdIndex));
                            long playedAt = cursor.getLong(playedAtIndex);
                            String playbackAuto = cursor.getString(playbackAutoIndex);
                            String playbackQuality320 = cursor.getString(playbackQuality320Index);
                            String playbackQuality128 = cursor.getString(playbackQuality128Index);
                            // The three playback_ columns are packed into one PlaybackSourceUrls.
                            // It is passed as the seventh constructor argument, ahead of
                            // requiresVip, so the entity's argument order differs from the column
                            // order read above.
                            PlaybackSourceUrls urls = new PlaybackSourceUrls(playbackAuto, playbackQuality320, playbackQuality128);
                            list.add(new RecentlyPlayedEntity(trackId, title, subtitle, artworkUrl, streamUrl,
                                    downloadUrl, urls, requiresVip, typeSlug, sourcePostId, playedAt));
                        }
                        return list;
                    } finally {
                        // Both steps run even when a column lookup throws. Code 0 frees its query
                        // after one run, unlike codes 1 and 2.
                        cursor.close();
                        query.release();
                    }
                }
            case 1:
                {
                    // Uses the same column mapping as code 0, but the finally block only closes
                    // the cursor. The query stays alive so a later call() on this instance can run
                    // it again.
                    Cursor cursor = DatabaseHelpersKt.query(this.dao.__db, this.statement);
                    ArrayList<RecentlyPlayedEntity> list;
                    try {
                        int trackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trackId");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int subtitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
                        int artworkUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artworkUrl");
                        int streamUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamUrl");
                        int downloadUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadUrl");
                        int requiresVipIndex = CursorUtil.getColumnIndexOrThrow(cursor, "requiresVip");
                        int typeSlugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeSlug");
                        int sourcePostIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourcePostId");
                        int playedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playedAt");
                        int playbackAutoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playback_auto");
                        int playbackQuality320Index = CursorUtil.getColumnIndexOrThrow(cursor, "playback_quality320");
                        int playbackQuality128Index = CursorUtil.getColumnIndexOrThrow(cursor, "playback_quality128");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String trackId = cursor.getString(trackIdIndex);
                            String title = cursor.getString(titleIndex);
                            String subtitle = cursor.getString(subtitleIndex);
                            String artworkUrl = cursor.getString(artworkUrlIndex);
                            String streamUrl = cursor.getString(streamUrlIndex);
                            String downloadUrl = cursor.getString(downloadUrlIndex);
                            boolean requiresVip = cursor.getInt(requiresVipIndex) != 0;
                            String typeSlug = cursor.getString(typeSlugIndex);
                            Long sourcePostId = cursor.isNull(sourcePostIdIndex) ? null
                                    : Long.valueOf(cursor.getLong(sourcePostIdIndex));
                            long playedAt = cursor.getLong(playedAtIndex);
                            String playbackAuto = cursor.getString(playbackAutoIndex);
                            String playbackQuality320 = cursor.getString(playbackQuality320Index);
                            String playbackQuality128 = cursor.getString(playbackQuality128Index);
                            PlaybackSourceUrls urls = new PlaybackSourceUrls(playbackAuto, playbackQuality320, playbackQuality128);
                            list.add(new RecentlyPlayedEntity(trackId, title, subtitle, artworkUrl, streamUrl,
                                    downloadUrl, urls, requiresVip, typeSlug, sourcePostId, playedAt));
                        }
                    } finally {
                        cursor.close();
                    }
                    // The list is returned after the finally block, so the cursor is closed before
                    // the caller sees any rows.
                    return list;
                }
            case 2:
                {
                    // Identical to code 1 line for line, including leaving the query for finalize
                    // to release. A change to the entity mapping must be made in all three entity
                    // branches.
                    Cursor cursor = DatabaseHelpersKt.query(this.dao.__db, this.statement);
                    ArrayList<RecentlyPlayedEntity> list;
                    try {
                        int trackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trackId");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int subtitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
                        int artworkUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artworkUrl");
                        int streamUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamUrl");
                        int downloadUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadUrl");
                        int requiresVipIndex = CursorUtil.getColumnIndexOrThrow(cursor, "requiresVip");
                        int typeSlugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeSlug");
                        int sourcePostIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourcePostId");
                        int playedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playedAt");
                        int playbackAutoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playback_auto");
                        int playbackQuality320Index = CursorUtil.getColumnIndexOrThrow(cursor, "playback_quality320");
                        int playbackQuality128Index = CursorUtil.getColumnIndexOrThrow(cursor, "playback_quality128");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String trackId = cursor.getString(trackIdIndex);
                            String title = cursor.getString(titleIndex);
                            String subtitle = cursor.getString(subtitleIndex);
                            String artworkUrl = cursor.getString(artworkUrlIndex);
                            String streamUrl = cursor.getString(streamUrlIndex);
                            String downloadUrl = cursor.getString(downloadUrlIndex);
                            boolean requiresVip = cursor.getInt(requiresVipIndex) != 0;
                            String typeSlug = cursor.getString(typeSlugIndex);
                            Long sourcePostId = cursor.isNull(sourcePostIdIndex) ? null
                                    : Long.valueOf(cursor.getLong(sourcePostIdIndex));
                            long playedAt = cursor.getLong(playedAtIndex);
                            String playbackAuto = cursor.getString(playbackAutoIndex);
                            String playbackQuality320 = cursor.getString(playbackQuality320Index);
                            String playbackQuality128 = cursor.getString(playbackQuality128Index);
                            PlaybackSourceUrls urls = new PlaybackSourceUrls(playbackAuto, playbackQuality320, playbackQuality128);
                            list.add(new RecentlyPlayedEntity(trackId, title, subtitle, artworkUrl, streamUrl,
                                    downloadUrl, urls, requiresVip, typeSlug, sourcePostId, playedAt));
                        }
                    } finally {
                        cursor.close();
                    }
                    return list;
                }
            default:
                {
                    // Reads only column 0 of each row, by position rather than by name, so the
                    // query must select the track id first; any other columns are ignored.
                    RoomDatabase database = this.dao.__db;
                    RoomSQLiteQuery query = this.statement;
                    Cursor cursor = DatabaseHelpersKt.query(database, query);
                    ArrayList<String> list;
                    try {
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            list.add(cursor.getString(0));
                        }
                    } finally {
                        cursor.close();
                        // Released after the cursor closes, in the same order as code 0.
                        query.release();
                    }
                    return list;
                }
        }
    }

    /**
     * Runs only when the garbage collector reclaims the instance, so when codes 1 and 2 release
     * their statement depends on collection, not on the caller.
     */
    @Override
    public void finalize() throws Throwable {
        // observed queries are reused across calls, so the statement is released here
        switch (this.classId) {
            // Codes 1 and 2 return without calling super.finalize. Every other code only defers to
            // the default from Object, which does nothing.
            case 1:
                this.statement.release();
                return;
            case 2:
                this.statement.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
