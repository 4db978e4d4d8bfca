package com.renberix.recipes;

/**
 * One row of the competitions list: its title, icon drawable id and page address.
 */
public class SsMod {
    private String title;
    private int imgId;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
