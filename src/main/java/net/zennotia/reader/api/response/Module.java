/*
 * A content module: an id, a title, a style string, a ranking flag and the list of Novel items it
 * holds.
 */
package net.zennotia.reader.api.response;

import java.util.ArrayList;
import java.util.List;

public class Module {

    /**
     * Starts as an empty list; getNovels returns the same list instance.
     */
    private List<Novel> novels = new ArrayList<>();

    private long moduleId;

    private String moduleTitle;

    private boolean ranking;

    /**
     * Style is a free-form String; this class does not restrict its values.
     */
    private String style;

    public long getModuleId() {
        return moduleId;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public List<Novel> getNovels() {
        return novels;
    }

    public String getStyle() {
        return style;
    }

    public boolean isRanking() {
        return ranking;
    }

    public void setModuleId(long moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public void setNovels(List<Novel> novels) {
        this.novels = novels;
    }

    public void setRanking(boolean ranking) {
        this.ranking = ranking;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
