/*
 * Holds an image file path together with an MD5 string; both are set and read directly, with no
 * checks.
 */
package com.mitezo.oa.domain;

public class ImgCompressBean {

    private String imgPath;
    private String md5String;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getMd5String() {
        return md5String;
    }

    public void setMd5String(String md5String) {
        this.md5String = md5String;
    }
}
