/*
 * Holds the cache folder path, fixed once when the class first loads.
 */
package lib.reader.core.cache.storage.util;

import reader.util.FileUtils;

public class CachePaths
{
    /**
     * The app's cache folder, whose size the Me tab shows and which it clears.
     */
    public static final String cacheDirPath = FileUtils.getCacheDirPath();
}
