/*
 * Read-only tag name, copied into TagBean for the tag grid.
 */
package net.zennotia.reader.api.response;

public class Tag {

    private String tagName;

    public String getTagName() {
        return tagName;
    }
}
