/*
 * Copies a Tag's name at construction for use by the tag grid cell.
 */
package net.zennotia.reader.ui.bean;

import net.zennotia.reader.api.response.Tag;

/**
 * A tag cell in the tag grid.
 */
public class TagBean {

    private String tagName;

    public TagBean(Tag tag) {
        this.tagName = tag.getTagName();
    }

    public String getTagName() {
        return tagName;
    }
}
