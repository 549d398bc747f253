/*
 * Room database implementation that declares four tables, downloads, download_folders,
 * recently_played and api_cache, at schema version 6. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates, drops and validates these tables, then hands it to the configured SQLite
 * open helper factory. On open, each table's expected column layout is compared against what
 * SQLite reports, and the first mismatch fails validation with an expected-versus-found message.
 * The invalidation tracker and clearAllTables cover the same four table names, and the three DAO
 * accessors build their implementations lazily on first use, each bound to this database instance.
 */
package app.sydabex.com.core.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress("ClassName", "UNCHECKED_CAST")
internal class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is built once on first access through lazy, which is synchronized by default, so
   * concurrent callers share one instance tied to this database.
   */
  private val _downloadedTrackDao: Lazy<DownloadedTrackDao> = lazy {
    DownloadedTrackDao_Impl(this)
  }

  /**
   * Held as the concrete Impl type, matching the return type of the recentlyPlayedDao override
   * below.
   */
  private val _recentlyPlayedDao: Lazy<RecentlyPlayedDao_Impl> = lazy {
    RecentlyPlayedDao_Impl(this)
  }

  private val _apiCacheDao: Lazy<ApiCacheDao_Impl> = lazy {
    ApiCacheDao_Impl(this)
  }

  protected override
      fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Version 6 goes to the delegate; RoomOpenHelper compares it with the stored version to decide
    // between create, migrate or open. The hash strings passed after the delegate let it check
    // whether an existing file matches this schema.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
        object : RoomOpenHelper.Delegate(6) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // Column types and NOT NULL flags here must stay identical to the TableInfo entries in
        // onValidateSchema, or a freshly created database would fail its own validation;
        // sourcePostId and workId are the only nullable columns of downloads.
        db.execSQL("CREATE TABLE IF NOT EXISTS `downloads` (`remoteUrl` TEXT NOT NULL, `trackId` TEXT NOT NULL, `title` TEXT NOT NULL, `albumTitle` TEXT NOT NULL, `artistNames` TEXT NOT NULL, `artworkUrl` TEXT NOT NULL, `localPath` TEXT NOT NULL, `folderName` TEXT NOT NULL, `sourcePostId` INTEGER, `sourceUrl` TEXT NOT NULL, `status` TEXT NOT NULL, `progress` REAL NOT NULL, `bytesDownloaded` INTEGER NOT NULL, `bytesTotal` INTEGER NOT NULL, `speedBytesPerSec` INTEGER NOT NULL, `workId` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`remoteUrl`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `download_folders` (`name` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`name`))")
        // trackId is the primary key, so each track can occupy only one row; the playback_ columns
        // sit flat in that same row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recently_played` (`trackId` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `artworkUrl` TEXT NOT NULL, `streamUrl` TEXT NOT NULL, `downloadUrl` TEXT NOT NULL, `requiresVip` INTEGER NOT NULL, `typeSlug` TEXT NOT NULL, `sourcePostId` INTEGER, `playedAt` INTEGER NOT NULL, `playback_auto` TEXT NOT NULL, `playback_quality320` TEXT NOT NULL, `playback_quality128` TEXT NOT NULL, PRIMARY KEY(`trackId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `api_cache` (`cacheKey` TEXT NOT NULL, `url` TEXT NOT NULL, `tokenHash` TEXT NOT NULL, `contentType` TEXT NOT NULL, `body` TEXT NOT NULL, `storedAt` INTEGER NOT NULL, PRIMARY KEY(`cacheKey`))")
        // room_master_table holds a single fixed-id row whose identity_hash Room reads back on
        // later opens to match the file against this schema; INSERT OR REPLACE keeps it to one
        // row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4dda84c97f79f8a85ace4f183c59dde4')")
      }

      // Drops only the four entity tables and leaves room_master_table; Room calls this when
      // destructive migration is allowed.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `downloads`")
        db.execSQL("DROP TABLE IF EXISTS `download_folders`")
        db.execSQL("DROP TABLE IF EXISTS `recently_played`")
        db.execSQL("DROP TABLE IF EXISTS `api_cache`")
      }

      // No seeding or extra setup runs after the tables are created.
      public override fun onCreate(db: SupportSQLiteDatabase) {
      }

      // Prepares the invalidation tracker on this connection; without it, observable queries over
      // these tables would not be told about writes.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        internalInitInvalidationTracker(db)
      }

      // Clears any full-text-search sync triggers Room may have created before a migration alters
      // tables.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected TableInfo for each table in turn and compares it with TableInfo.read
      // from the live database; the first table that differs returns an invalid result, so the
      // tables after it are not checked.
      public override fun onValidateSchema(db: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        val _columnsDownloads: MutableMap<String, TableInfo.Column> = HashMap()
        // Arguments are name, SQL type, not-null flag, primary-key position (1 for the single key
        // column, 0 otherwise), default value and origin; for example remoteUrl is TEXT, not null,
        // key position 1.
        _columnsDownloads.put("remoteUrl", TableInfo.Column("remoteUrl", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("trackId", TableInfo.Column("trackId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("albumTitle", TableInfo.Column("albumTitle", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("artistNames", TableInfo.Column("artistNames", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("artworkUrl", TableInfo.Column("artworkUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("localPath", TableInfo.Column("localPath", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("folderName", TableInfo.Column("folderName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // notNull is false here, matching the nullable sourcePostId column in the CREATE
        // statement.
        _columnsDownloads.put("sourcePostId", TableInfo.Column("sourcePostId", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("sourceUrl", TableInfo.Column("sourceUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("progress", TableInfo.Column("progress", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("bytesDownloaded", TableInfo.Column("bytesDownloaded", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("bytesTotal", TableInfo.Column("bytesTotal", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("speedBytesPerSec", TableInfo.Column("speedBytesPerSec", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // workId is the other nullable column of downloads, also with notNull false.
        _columnsDownloads.put("workId", TableInfo.Column("workId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys or indices are expected for this table.
        val _foreignKeysDownloads: MutableSet<TableInfo.ForeignKey> = HashSet()
        val _indicesDownloads: MutableSet<TableInfo.Index> = HashSet()
        val _infoDownloads: TableInfo = TableInfo("downloads", _columnsDownloads,
            _foreignKeysDownloads, _indicesDownloads)
        val _existingDownloads: TableInfo = TableInfo.read(db, "downloads")
        // Any difference in columns, types, nullability or key position, for example a missing
        // progress column, fails here and the message carries both layouts.
        if (!_infoDownloads.equals(_existingDownloads)) {
          return RoomOpenHelper.ValidationResult(false, """
              |downloads(app.sydabex.com.core.database.DownloadedTrackEntity).
              | Expected:
              |""".trimMargin() + _infoDownloads + """
              |
              | Found:
              |""".trimMargin() + _existingDownloads)
        }
        // download_folders is keyed by name alone, so each folder name can appear only once.
        val _columnsDownloadFolders: MutableMap<String, TableInfo.Column> = HashMap()
        _columnsDownloadFolders.put("name", TableInfo.Column("name", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadFolders.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadFolders.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDownloadFolders: MutableSet<TableInfo.ForeignKey> = HashSet()
        val _indicesDownloadFolders: MutableSet<TableInfo.Index> = HashSet()
        val _infoDownloadFolders: TableInfo = TableInfo("download_folders",
            _columnsDownloadFolders, _foreignKeysDownloadFolders, _indicesDownloadFolders)
        val _existingDownloadFolders: TableInfo = TableInfo.read(db, "download_folders")
        if (!_infoDownloadFolders.equals(_existingDownloadFolders)) {
          return RoomOpenHelper.ValidationResult(false, """
              |download_folders(app.sydabex.com.core.database.DownloadFolderEntity).
              | Expected:
              |""".trimMargin() + _infoDownloadFolders + """
              |
              | Found:
              |""".trimMargin() + _existingDownloadFolders)
        }
        // The recently_played check mirrors its CREATE statement column for column; sourcePostId
        // is its only nullable column.
        val _columnsRecentlyPlayed: MutableMap<String, TableInfo.Column> = HashMap()
        _columnsRecentlyPlayed.put("trackId", TableInfo.Column("trackId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("subtitle", TableInfo.Column("subtitle", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("artworkUrl", TableInfo.Column("artworkUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("streamUrl", TableInfo.Column("streamUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("downloadUrl", TableInfo.Column("downloadUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("requiresVip", TableInfo.Column("requiresVip", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("typeSlug", TableInfo.Column("typeSlug", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("sourcePostId", TableInfo.Column("sourcePostId", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("playedAt", TableInfo.Column("playedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("playback_auto", TableInfo.Column("playback_auto", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("playback_quality320", TableInfo.Column("playback_quality320", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayed.put("playback_quality128", TableInfo.Column("playback_quality128", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecentlyPlayed: MutableSet<TableInfo.ForeignKey> = HashSet()
        val _indicesRecentlyPlayed: MutableSet<TableInfo.Index> = HashSet()
        val _infoRecentlyPlayed: TableInfo = TableInfo("recently_played", _columnsRecentlyPlayed,
            _foreignKeysRecentlyPlayed, _indicesRecentlyPlayed)
        val _existingRecentlyPlayed: TableInfo = TableInfo.read(db, "recently_played")
        if (!_infoRecentlyPlayed.equals(_existingRecentlyPlayed)) {
          return RoomOpenHelper.ValidationResult(false, """
              |recently_played(app.sydabex.com.core.database.RecentlyPlayedEntity).
              | Expected:
              |""".trimMargin() + _infoRecentlyPlayed + """
              |
              | Found:
              |""".trimMargin() + _existingRecentlyPlayed)
        }
        // api_cache has no nullable columns, so every row needs a key, url, token hash, content
        // type, body and storedAt time.
        val _columnsApiCache: MutableMap<String, TableInfo.Column> = HashMap()
        _columnsApiCache.put("cacheKey", TableInfo.Column("cacheKey", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApiCache.put("url", TableInfo.Column("url", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApiCache.put("tokenHash", TableInfo.Column("tokenHash", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApiCache.put("contentType", TableInfo.Column("contentType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApiCache.put("body", TableInfo.Column("body", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApiCache.put("storedAt", TableInfo.Column("storedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysApiCache: MutableSet<TableInfo.ForeignKey> = HashSet()
        val _indicesApiCache: MutableSet<TableInfo.Index> = HashSet()
        val _infoApiCache: TableInfo = TableInfo("api_cache", _columnsApiCache, _foreignKeysApiCache,
            _indicesApiCache)
        val _existingApiCache: TableInfo = TableInfo.read(db, "api_cache")
        if (!_infoApiCache.equals(_existingApiCache)) {
          return RoomOpenHelper.ValidationResult(false, """
              |api_cache(app.sydabex.com.core.database.ApiCacheEntity).
              | Expected:
              |""".trimMargin() + _infoApiCache + """
              |
              | Found:
              |""".trimMargin() + _existingApiCache)
        }
        // Reached only when all four tables match their expected layouts.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "4dda84c97f79f8a85ace4f183c59dde4", "a67a8e4cf4324ee7c6a3ec9d7e6ceb76")
    // The database file name comes from config, and the RoomOpenHelper callback is attached so
    // creation, migration and validation run when the helper first opens the database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The !! throws a NullPointerException if the configuration carries no SQLite open helper
    // factory.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    return _helper
  }

  /**
   * With empty shadow-table and view maps, each of the four named tables is tracked only under its
   * own name.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap()
    val _viewTables: MutableMap<String, Set<String>> = HashMap()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "downloads", "download_folders",
        "recently_played", "api_cache")
  }

  /**
   * Deletes rows rather than dropping tables, so the schema and room_master_table stay intact.
   */
  public override fun clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // All four deletes share one transaction; if any execSQL throws, setTransactionSuccessful is
      // skipped and endTransaction in finally rolls every delete back.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `downloads`")
      _db.execSQL("DELETE FROM `download_folders`")
      _db.execSQL("DELETE FROM `recently_played`")
      _db.execSQL("DELETE FROM `api_cache`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
    }
  }

  /**
   * Maps each DAO class to the type converters its implementation reports through
   * getRequiredConverters.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(DownloadedTrackDao::class.java,
        DownloadedTrackDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RecentlyPlayedDao_Impl::class.java,
        RecentlyPlayedDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ApiCacheDao_Impl::class.java, ApiCacheDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are registered, and getAutoMigrations below returns an empty list, so
   * this class adds no automatic steps between versions.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns the lazily built DAO, creating it on the first call.
   */
  public override fun downloadedTrackDao(): DownloadedTrackDao = _downloadedTrackDao.value

  public override fun recentlyPlayedDao(): RecentlyPlayedDao_Impl = _recentlyPlayedDao.value

  public override fun apiCacheDao(): ApiCacheDao_Impl = _apiCacheDao.value
}
