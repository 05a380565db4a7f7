/*
 * Mutable picture record with a path, a title and a size; the size is a string, so it keeps
 * whatever formatting the setter was given.
 */
package com.mitezo.oa.domain;

public class PostPictureBean {

    private String path;
    private String title;
    private String size;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
