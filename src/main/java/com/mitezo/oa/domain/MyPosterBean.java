/*
 * A list of poster entries, each with an image string, a color and a local file path. The path is
 * stored as a String but exposed as a java.io.File, so the entry holds only plain Serializable
 * data.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class MyPosterBean extends BaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        private String posterImg;
        private String color;
        private String filePath;

        public String getPosterImg() {
            return posterImg;
        }

        public void setPosterImg(String posterImg) {
            this.posterImg = posterImg;
        }

        public String getColor() {
            return color;
        }

        /**
         * Builds a new File on each call, and returns null when no path has been set.
         */
        public File getFilePath() {
            return filePath == null ? null : new File(filePath);
        }

        /**
         * Stores only the path text; passing a null File throws NullPointerException here.
         */
        public void setFilePath(File filePath) {
            this.filePath = filePath.getPath();
        }
    }
}
