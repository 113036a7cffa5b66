/*
 * Builds the chapter folder path once, when the class first loads.
 */
package reader.util;

import java.io.File;

public class ChapterPaths
{
    /**
     * Folder of the saved chapter texts, inside the cache folder, so clearing the cache removes
     * them. Ends with a separator.
     */
    public static final String root = FileUtils.getCacheDirPath() + File.separator + "chapters" + File.separator;
}
