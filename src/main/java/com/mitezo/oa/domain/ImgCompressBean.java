package com.mitezo.oa.domain;

public class ImgCompressBean {

    private String imgPath;
    private String md5Sting;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getMd5Sting() {
        return md5Sting;
    }

    public void setMd5Sting(String md5Sting) {
        this.md5Sting = md5Sting;
    }
}
