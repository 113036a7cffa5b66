/*
 * Declares the app's Room database over six entity classes and exposes six DAO accessors whose
 * bodies Room generates. Callers reach it through getInstance, which builds one shared instance on
 * first use and returns that same object afterwards. The database file is named reader-db, at
 * schema version 1, with schema export turned off.
 */
package net.zennotia.reader.cache.sqlite.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.cache.dao.BookshelfDao;
import app.cache.dao.HistoryDao;
import app.cache.dao.ChapterDao;
import app.cache.dao.ContentDao;
import app.cache.dao.NovelRecordDao;
import app.cache.dao.SearchHistoryDao;

import net.zennotia.reader.cache.sqlite.entity.BookshelfEntity;
import net.zennotia.reader.cache.sqlite.entity.BrowsingHistoryEntity;
import net.zennotia.reader.cache.sqlite.entity.ChapterEntity;
import net.zennotia.reader.cache.sqlite.entity.ContentEntity;
import net.zennotia.reader.cache.sqlite.entity.NovelRecordEntity;
import net.zennotia.reader.cache.sqlite.entity.SearchHistoryEntity;

@Database(
        entities = {
                BookshelfEntity.class,
                NovelRecordEntity.class,
                ContentEntity.class,
                ChapterEntity.class,
                SearchHistoryEntity.class,
                BrowsingHistoryEntity.class
        },
        exportSchema = false,
        version = 1
)
public abstract class ReaderRoom extends RoomDatabase {

    public abstract BookshelfDao bookshelfDao();
    public abstract HistoryDao browsingHistoryDao();
    public abstract ChapterDao chapterDao();
    public abstract ContentDao contentDao();
    public abstract NovelRecordDao novelRecordDao();
    public abstract SearchHistoryDao searchHistoryDao();

    public static volatile ReaderRoom instance = null;
    public static ReaderRoom getInstance(Context context) {
        // Double-checked locking: the outer null test skips the lock once built, the inner one
        // stops two threads that both saw null from building twice, and volatile makes the
        // finished instance visible to other threads.
        if (null == instance) {
            synchronized (ReaderRoom.class) {
                if (null == instance) {
                    // Only the Context of the first successful call is used; later arguments are
                    // ignored. allowMainThreadQueries lets DAO calls run on the UI thread, and on
                    // a version mismatch with no matching migration, destructive fallback drops
                    // and recreates every table, losing cached data.
                    instance = Room.databaseBuilder(
                                    context,
                                    ReaderRoom.class,
                                    "reader-db"
                            )
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    // Not registered with the builder; destructive migration is used instead.
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // SQLite fills existing rows of the new column with the empty-string default rather
            // than NULL.
            database.execSQL("ALTER TABLE novel ADD COLUMN novel_desc TEXT DEFAULT ''");
        }
    };
}
