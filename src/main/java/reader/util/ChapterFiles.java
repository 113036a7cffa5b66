/*
 * Maps a novel id and chapter id to a chapterId.nb file in a novelId folder under
 * ChapterPaths.root. getChapterFile creates the file if it is missing, and hasChapterFile only
 * checks that it exists.
 */
package reader.util;

import java.io.File;

public class ChapterFiles
{
    public static File getChapterFile(String novelId, String chapterId)
    {
        return FileUtils
            .createFile( ChapterPaths.root + novelId + File.separator + chapterId+".nb");
    }

    public static boolean hasChapterFile(String novelId, String chapterId)
    {
        return new File( ChapterPaths.root + novelId + File.separator + chapterId+".nb")
            .exists();
    }
}
