/*
 * Lazily created singleton that stores reading data. Reading records go through the Room
 * database's novel record DAO, opened with the app instance. Chapter text is written to the
 * per-chapter file from ChapterFiles. getRecord wraps a found entity in a bean or returns null,
 * and saveRecord copies the novel id, chapter position and page position from the bean into a new
 * entity for insertion.
 */
package reader.store;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import net.zennotia.reader.ReaderApp;
import net.zennotia.reader.cache.sqlite.database.ReaderRoom;
import net.zennotia.reader.cache.sqlite.entity.NovelRecordEntity;
import net.zennotia.reader.ui.bean.NovelRecordBean;
import reader.util.ChapterFiles;
import app.util.IoUtils;

public class RecordStore
{
    public static volatile RecordStore instance;

    public static RecordStore getInstance()
    {
        if (instance == null)
        {
            synchronized (RecordStore.class)
            {
                if (instance == null)
                {
                    instance = new RecordStore();
                }
            }
        }
        return instance;
    }

    public NovelRecordBean getRecord(long novelId)
    {
        NovelRecordEntity entity = ReaderRoom.getInstance(ReaderApp.getInstance())
            .novelRecordDao()
            .findById(novelId);

        return null == entity ? null : new NovelRecordBean(entity);
    }

    public void saveChapter(String novelId, String chapterId, String text)
    {
        // Returning before getChapterFile means no file is created for a chapter with null or
        // empty text.
        if (TextUtils.isEmpty(text))
        {
            return;
        }

        File file = ChapterFiles.getChapterFile(novelId, chapterId);

        BufferedWriter writer = null;

        try
        {
            // FileWriter without append replaces earlier contents. An IOException is only printed,
            // so callers get no sign that the write failed, and the writer is closed in finally
            // either way.
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(text);
            writer.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            IoUtils.closeQuietly(writer);
        }
    }

    public void saveRecord(NovelRecordBean bean)
    {
        NovelRecordEntity entity = NovelRecordEntity
            .newInstance(bean.getNovelId(), bean.getChapterPosition(), bean.getPagePosition());

        ReaderRoom.getInstance(ReaderApp.getInstance())
            .novelRecordDao()
            .insert(entity);
    }
}
