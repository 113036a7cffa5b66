/*
 * Defines the SQLite schema for six tables (bookshelf, novel_record, content, chapter,
 * search_history, browsing_history), opens the database through the configured open-helper
 * factory, and hands out one lazily built DAO per table group, each constructed with this database
 * object. When the file is opened, the Room open helper either runs createAllTables for a new file
 * or checks an existing file with onValidateSchema, which builds the expected columns, defaults
 * and indexes and compares them with what is on disk. The same six table names appear in the
 * CREATE and DROP statements, the validation descriptions, the invalidation tracker's list and
 * clearAllTables' deletes, so a schema change has to touch each of them. The DAO accessors all
 * lock on this instance.
 */
package net.zennotia.reader.cache.sqlite.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cache.dao.BookshelfDao;
import app.cache.dao.BookshelfDaoImpl;
import app.cache.dao.HistoryDao;
import app.cache.dao.HistoryDaoImpl;
import app.cache.dao.ChapterDao;
import app.cache.dao.ChapterDaoImpl;
import app.cache.dao.ContentDao;
import app.cache.dao.ContentDaoImpl;
import app.cache.dao.NovelRecordDao;
import app.cache.dao.NovelRecordDaoImpl;
import app.cache.dao.SearchHistoryDao;
import app.cache.dao.SearchHistoryDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database: creates and validates the schema, builds the invalidation tracker, empties
 * tables on request and caches DAOs in the volatile fields below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReaderRoom_Impl extends ReaderRoom {
    // Cached DAO, null until first requested; volatile so a thread that reads a non-null reference
    // outside the lock in the accessor sees a fully constructed object, which the double-checked
    // accessors rely on.
    public volatile BookshelfDao bookshelfDao;

    public volatile SearchHistoryDao searchHistoryDao;

    public volatile ContentDao contentDao;

    public volatile ChapterDao chapterDao;

    public volatile HistoryDao browsingHistoryDao;

    public volatile NovelRecordDao novelRecordDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1 is given to the delegate; the first hash string after the delegate must
        // equal the value inserted into room_master_table in createAllTables, since the open
        // helper compares the stored value with it when the file is opened.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // NOT NULL columns carry defaults, so an insert that omits them still succeeds;
                // `free` defaults to the literal true, and validation below expects the default
                // text "true", so changing either place alone makes validation fail.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `bookshelf` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `novel_id` INTEGER NOT NULL DEFAULT 0, `novel_name` TEXT DEFAULT '', `author_id` INTEGER NOT NULL DEFAULT 0, `author_name` TEXT DEFAULT '', `cover_url` TEXT DEFAULT '', `chapter_count` INTEGER NOT NULL DEFAULT 0, `word_count` INTEGER NOT NULL DEFAULT 0, `status` TEXT DEFAULT '', `latest_chapter_id` INTEGER NOT NULL DEFAULT 0, `latest_chapter_title` TEXT DEFAULT '', `latest_chapter_id_on_click` INTEGER NOT NULL DEFAULT 0, `free` INTEGER NOT NULL DEFAULT true, `free_chapters` INTEGER NOT NULL DEFAULT 0, `update_time` INTEGER NOT NULL DEFAULT 0)");
                // Unique index: at most one bookshelf row per novel_id; a second insert with the
                // same novel_id violates it, and the outcome depends on the conflict strategy of
                // the DAO statement.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_bookshelf_novel_id` ON `bookshelf` (`novel_id`)");
                // One reading-position row per novel, enforced by the unique index on the next
                // line.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `novel_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `novel_id` INTEGER NOT NULL DEFAULT 0, `chapter_position` INTEGER NOT NULL DEFAULT 0, `page_position` INTEGER NOT NULL DEFAULT 0)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_novel_record_novel_id` ON `novel_record` (`novel_id`)");
                // Unlike chapter, content gives novel_id and chapter_id NOT NULL with no default,
                // so every insert must supply both; validation expects null defaults for these two
                // columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `content` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `novel_id` INTEGER NOT NULL, `chapter_id` INTEGER NOT NULL, `chapter_name` TEXT)");
                // Composite unique key: novel 7 may hold chapters 1 and 2, but a second row for
                // the pair (7, 1) conflicts.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_content_novel_id_chapter_id` ON `content` (`novel_id`, `chapter_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `chapter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `novel_id` INTEGER NOT NULL DEFAULT 0, `chapter_id` INTEGER NOT NULL DEFAULT 0, `chapter_name` TEXT DEFAULT '', `free` INTEGER NOT NULL DEFAULT true, `word_count` INTEGER NOT NULL DEFAULT 0, `price` INTEGER NOT NULL DEFAULT 0, `open` INTEGER NOT NULL DEFAULT false)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chapter_novel_id_chapter_id` ON `chapter` (`novel_id`, `chapter_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyword` TEXT DEFAULT '', `update_time` INTEGER NOT NULL DEFAULT 0)");
                // keyword is nullable yet unique; SQLite treats NULLs as distinct in a unique
                // index, so several NULL keywords can coexist while two rows with the same
                // non-null keyword cannot.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_history_keyword` ON `search_history` (`keyword`)");
                // author_name and summary have no default and may be NULL, matching the null
                // defaults and false not-null flags in validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `browsing_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `novel_id` INTEGER NOT NULL DEFAULT 0, `novel_name` TEXT DEFAULT '', `cover_url` TEXT DEFAULT '', `author_name` TEXT, `summary` TEXT, `update_time` INTEGER NOT NULL DEFAULT 0)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_browsing_history_novel_id` ON `browsing_history` (`novel_id`)");
                // Bookkeeping table for the schema identity; the fixed id 42 with INSERT OR
                // REPLACE keeps a single row even if this runs twice.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9a3a60665b4b3fa4a462f0e97a15d701')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used for destructive migration: only the six entity tables are dropped, and
                // registered callbacks are told after the tables are already gone.
                _db.execSQL("DROP TABLE IF EXISTS `bookshelf`");
                _db.execSQL("DROP TABLE IF EXISTS `novel_record`");
                _db.execSQL("DROP TABLE IF EXISTS `content`");
                _db.execSQL("DROP TABLE IF EXISTS `chapter`");
                _db.execSQL("DROP TABLE IF EXISTS `search_history`");
                _db.execSQL("DROP TABLE IF EXISTS `browsing_history`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Forwards the first-creation event to each registered callback, in list order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is stored and the invalidation tracker set up before any callback
                // runs, so a callback that queries through this database finds both ready.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes the sync triggers that full-text tables use before migration runs; this
                // schema has no full-text tables (the shadow table map below is empty) and
                // onPostMigrate recreates nothing.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // Each table is checked the same way: build the expected TableInfo from columns,
                // foreign keys and indexes, read the live one with TableInfo.read and compare.
                // Column arguments are name, type affinity, not-null flag, primary-key position (1
                // for id, 0 for others) and default text. The capacity 15 equals the number of
                // bookshelf columns.
                final HashMap<String, TableInfo.Column> _columnsBookshelf = new HashMap<String, TableInfo.Column>(15);
                _columnsBookshelf.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookshelf.put("novel_id", new TableInfo.Column("novel_id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsBookshelf.put("novel_name", new TableInfo.Column("novel_name", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columnsBookshelf.put("author_id", new TableInfo.Column("author_id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsBookshelf.put("author_name", new TableInfo.Column("author_name", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columnsBookshelf.put("cover_url", new TableInfo.Column("cover_url", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columnsBookshelf.put("chapter_count", new TableInfo.Column("chapter_count", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsBookshelf.put("word_count", new TableInfo.Column("word_count", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsBookshelf.put("status", new TableInfo.Column("status", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columnsBookshelf.put("latest_chapter_id", new TableInfo.Column("latest_chapter_id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsBookshelf.put("latest_chapter_title", new TableInfo.Column("latest_chapter_title", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columnsBookshelf.put("latest_chapter_id_on_click", new TableInfo.Column("latest_chapter_id_on_click", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsBookshelf.put("free", new TableInfo.Column("free", "INTEGER", true, 0, "true", TableInfo.CREATED_FROM_ENTITY));
                _columnsBookshelf.put("free_chapters", new TableInfo.Column("free_chapters", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsBookshelf.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                // Expected to have no foreign keys, so a file whose table declares any would fail
                // the comparison.
                final HashSet<TableInfo.ForeignKey> _foreignKeysBookshelf = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBookshelf = new HashSet<TableInfo.Index>(1);
                // The expected index must match in name, uniqueness, column list and sort order
                // (ASC) for equals to succeed.
                _indicesBookshelf.add(new TableInfo.Index("index_bookshelf_novel_id", true, Arrays.asList("novel_id"), Arrays.asList("ASC")));
                final TableInfo _infoBookshelf = new TableInfo("bookshelf", _columnsBookshelf, _foreignKeysBookshelf, _indicesBookshelf);
                final TableInfo _existingBookshelf = TableInfo.read(_db, "bookshelf");
                // The first mismatching table ends validation with false; the tables after it are
                // not checked.
                if (!_infoBookshelf.equals(_existingBookshelf)) {
                    // The message names the table and entity class and prints both descriptions,
                    // so a mismatch such as a changed default shows up side by side.
                    return new RoomOpenHelper.ValidationResult(false, "bookshelf(net.zennotia.reader.cache.sqlite.entity.BookshelfEntity).\n"
                            + " Expected:\n" + _infoBookshelf + "\n"
                            + " Found:\n" + _existingBookshelf);
                }
                // Four columns, all INTEGER NOT NULL defaulting to 0 except the primary key.
                final HashMap<String, TableInfo.Column> _columnsNovelRecord = new HashMap<String, TableInfo.Column>(4);
                _columnsNovelRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNovelRecord.put("novel_id", new TableInfo.Column("novel_id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsNovelRecord.put("chapter_position", new TableInfo.Column("chapter_position", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsNovelRecord.put("page_position", new TableInfo.Column("page_position", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNovelRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNovelRecord = new HashSet<TableInfo.Index>(1);
                _indicesNovelRecord.add(new TableInfo.Index("index_novel_record_novel_id", true, Arrays.asList("novel_id"), Arrays.asList("ASC")));
                final TableInfo _infoNovelRecord = new TableInfo("novel_record", _columnsNovelRecord, _foreignKeysNovelRecord, _indicesNovelRecord);
                final TableInfo _existingNovelRecord = TableInfo.read(_db, "novel_record");
                if (!_infoNovelRecord.equals(_existingNovelRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, "novel_record(net.zennotia.reader.cache.sqlite.entity.NovelRecordEntity).\n"
                            + " Expected:\n" + _infoNovelRecord + "\n"
                            + " Found:\n" + _existingNovelRecord);
                }
                // Defaults are null here because the content CREATE statement declares none;
                // adding a DEFAULT there requires the same text here.
                final HashMap<String, TableInfo.Column> _columnsContent = new HashMap<String, TableInfo.Column>(4);
                _columnsContent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContent.put("novel_id", new TableInfo.Column("novel_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContent.put("chapter_id", new TableInfo.Column("chapter_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContent.put("chapter_name", new TableInfo.Column("chapter_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContent = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesContent = new HashSet<TableInfo.Index>(1);
                _indicesContent.add(new TableInfo.Index("index_content_novel_id_chapter_id", true, Arrays.asList("novel_id", "chapter_id"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoContent = new TableInfo("content", _columnsContent, _foreignKeysContent, _indicesContent);
                final TableInfo _existingContent = TableInfo.read(_db, "content");
                if (!_infoContent.equals(_existingContent)) {
                    return new RoomOpenHelper.ValidationResult(false, "content(net.zennotia.reader.cache.sqlite.entity.ContentEntity).\n"
                            + " Expected:\n" + _infoContent + "\n"
                            + " Found:\n" + _existingContent);
                }
                // Eight columns; `free` expects default "true" and `open` expects "false",
                // mirroring the CREATE statement literally.
                final HashMap<String, TableInfo.Column> _columnsChapter = new HashMap<String, TableInfo.Column>(8);
                _columnsChapter.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChapter.put("novel_id", new TableInfo.Column("novel_id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsChapter.put("chapter_id", new TableInfo.Column("chapter_id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsChapter.put("chapter_name", new TableInfo.Column("chapter_name", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columnsChapter.put("free", new TableInfo.Column("free", "INTEGER", true, 0, "true", TableInfo.CREATED_FROM_ENTITY));
                _columnsChapter.put("word_count", new TableInfo.Column("word_count", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsChapter.put("price", new TableInfo.Column("price", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsChapter.put("open", new TableInfo.Column("open", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChapter = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChapter = new HashSet<TableInfo.Index>(1);
                _indicesChapter.add(new TableInfo.Index("index_chapter_novel_id_chapter_id", true, Arrays.asList("novel_id", "chapter_id"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoChapter = new TableInfo("chapter", _columnsChapter, _foreignKeysChapter, _indicesChapter);
                final TableInfo _existingChapter = TableInfo.read(_db, "chapter");
                if (!_infoChapter.equals(_existingChapter)) {
                    return new RoomOpenHelper.ValidationResult(false, "chapter(net.zennotia.reader.cache.sqlite.entity.ChapterEntity).\n"
                            + " Expected:\n" + _infoChapter + "\n"
                            + " Found:\n" + _existingChapter);
                }
                // keyword is expected nullable with default '' and backed by a unique index,
                // matching the CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(3);
                _columnsSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(1);
                _indicesSearchHistory.add(new TableInfo.Index("index_search_history_keyword", true, Arrays.asList("keyword"), Arrays.asList("ASC")));
                final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
                final TableInfo _existingSearchHistory = TableInfo.read(_db, "search_history");
                if (!_infoSearchHistory.equals(_existingSearchHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_history(net.zennotia.reader.cache.sqlite.entity.SearchHistoryEntity).\n"
                            + " Expected:\n" + _infoSearchHistory + "\n"
                            + " Found:\n" + _existingSearchHistory);
                }
                // author_name and summary are the only columns here with neither a not-null flag
                // nor a default.
                final HashMap<String, TableInfo.Column> _columnsBrowsingHistory = new HashMap<String, TableInfo.Column>(7);
                _columnsBrowsingHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBrowsingHistory.put("novel_id", new TableInfo.Column("novel_id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsBrowsingHistory.put("novel_name", new TableInfo.Column("novel_name", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columnsBrowsingHistory.put("cover_url", new TableInfo.Column("cover_url", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columnsBrowsingHistory.put("author_name", new TableInfo.Column("author_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBrowsingHistory.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBrowsingHistory.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBrowsingHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBrowsingHistory = new HashSet<TableInfo.Index>(1);
                _indicesBrowsingHistory.add(new TableInfo.Index("index_browsing_history_novel_id", true, Arrays.asList("novel_id"), Arrays.asList("ASC")));
                final TableInfo _infoBrowsingHistory = new TableInfo("browsing_history", _columnsBrowsingHistory, _foreignKeysBrowsingHistory, _indicesBrowsingHistory);
                final TableInfo _existingBrowsingHistory = TableInfo.read(_db, "browsing_history");
                if (!_infoBrowsingHistory.equals(_existingBrowsingHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "browsing_history(net.zennotia.reader.cache.sqlite.entity.BrowsingHistoryEntity).\n"
                            + " Expected:\n" + _infoBrowsingHistory + "\n"
                            + " Found:\n" + _existingBrowsingHistory);
                }
                // Reached only when all six tables matched their descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "9a3a60665b4b3fa4a462f0e97a15d701", "4ecb2a188740ffd10df7147bd126c3f5");
        // The callback above links the helper made by the factory to the create and validation
        // logic; the name comes from the configuration, and a null name gives an in-memory
        // database under the Android open helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no full-text shadow tables and no views, so each observed name
        // stands only for itself.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Change notifications cover only the tables listed here; a new table must be added to
        // this list or observers of it never fire.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bookshelf", "novel_record", "content", "chapter", "search_history", "browsing_history");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed in the
        // builder.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All six deletes share one transaction; if any fails, setTransactionSuccessful is
            // skipped and endTransaction rolls every table back.
            super.beginTransaction();
            // DELETE does not reset AUTOINCREMENT counters: if the largest bookshelf id was 10,
            // the next insert after clearing still gets 11.
            _db.execSQL("DELETE FROM `bookshelf`");
            _db.execSQL("DELETE FROM `novel_record`");
            _db.execSQL("DELETE FROM `content`");
            _db.execSQL("DELETE FROM `chapter`");
            _db.execSQL("DELETE FROM `search_history`");
            _db.execSQL("DELETE FROM `browsing_history`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, so it happens even after a failed delete; the full checkpoint
            // writes logged pages back into the main file before VACUUM.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction; if the caller already held an outer
            // transaction, it is still open after endTransaction and VACUUM is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation declares, so the
        // library can check them against the converters given to the builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(BookshelfDao.class, BookshelfDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(NovelRecordDao.class, NovelRecordDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ContentDao.class, ContentDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ChapterDao.class, ChapterDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(HistoryDao.class, HistoryDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty set: no auto-migration spec classes are needed.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // Empty list, so this class contributes no automatic migration steps.
        return Arrays.asList();
    }

    @Override
    public BookshelfDao bookshelfDao() {
        // Double-checked locking: the unlocked read covers the common case, and the second null
        // check under the lock keeps two threads from each building a DAO, so every caller gets
        // the same instance.
        if (bookshelfDao != null) {
            return bookshelfDao;
        } else {
            synchronized(this) {
                if(bookshelfDao == null) {
                    bookshelfDao = new BookshelfDaoImpl(this);
                }
                return bookshelfDao;
            }
        }
    }

    @Override
    public ContentDao contentDao() {
        // Same double-checked pattern as bookshelfDao, locking on this database.
        if (contentDao != null) {
            return contentDao;
        } else {
            synchronized(this) {
                if(contentDao == null) {
                    contentDao = new ContentDaoImpl(this);
                }
                return contentDao;
            }
        }
    }

    @Override
    public ChapterDao chapterDao() {
        // Same double-checked pattern; the lock is shared with the other accessors, so first calls
        // on different threads run one at a time.
        if (chapterDao != null) {
            return chapterDao;
        } else {
            synchronized(this) {
                if(chapterDao == null) {
                    chapterDao = new ChapterDaoImpl(this);
                }
                return chapterDao;
            }
        }
    }

    @Override
    public HistoryDao browsingHistoryDao() {
        // The accessor and field are named for browsing history, but the type is HistoryDao backed
        // by HistoryDaoImpl, the key used in the converter map.
        if (browsingHistoryDao != null) {
            return browsingHistoryDao;
        } else {
            synchronized(this) {
                if(browsingHistoryDao == null) {
                    browsingHistoryDao = new HistoryDaoImpl(this);
                }
                return browsingHistoryDao;
            }
        }
    }

    @Override
    public NovelRecordDao novelRecordDao() {
        // Same double-checked pattern; the DAO is built once and kept for the life of this
        // database object.
        if (novelRecordDao != null) {
            return novelRecordDao;
        } else {
            synchronized(this) {
                if(novelRecordDao == null) {
                    novelRecordDao = new NovelRecordDaoImpl(this);
                }
                return novelRecordDao;
            }
        }
    }

    @Override
    public SearchHistoryDao searchHistoryDao() {
        // Same double-checked pattern as the other accessors.
        if (searchHistoryDao != null) {
            return searchHistoryDao;
        } else {
            synchronized(this) {
                if(searchHistoryDao == null) {
                    searchHistoryDao = new SearchHistoryDaoImpl(this);
                }
                return searchHistoryDao;
            }
        }
    }
}
