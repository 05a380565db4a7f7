/*
 * Holds a poster code and a poster word as two plain strings with getters and setters, and extends
 * no base class.
 */
package com.mitezo.oa.domain;

public class PosterInfoBean {
    private String posterCode;
    private String posterWord;

    public String getPosterCode() {
        return posterCode;
    }

    public void setPosterCode(String posterCode) {
        this.posterCode = posterCode;
    }

    public String getPosterWord() {
        return posterWord;
    }

    public void setPosterWord(String posterWord) {
        this.posterWord = posterWord;
    }
}
