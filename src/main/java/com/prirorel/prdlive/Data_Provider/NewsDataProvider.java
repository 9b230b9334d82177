/*
 * Plain holder of one item's fields, filled through setters and read through getters. Because it
 * is Serializable, a whole item can be put into an intent extra and read back on the next screen.
 */
package com.prirorel.prdlive.Data_Provider;

import java.io.Serializable;

/**
 * One news item, e-book or video as the lists, the article screens and the notifications pass it
 * around. Serializable, because it travels in intents under the "data" extra.
 */
public class NewsDataProvider implements Serializable {

    /**
     * Fields are package-private, so classes in this package can read them without the getters.
     */
    int id;
    String title;
    String excerpt;
    String date;
    /**
     * In the tests, this is the page the full-article web view loads.
     */
    String url;
    String image;
    String share_url;
    /**
     * A primitive, so a freshly built item reads false until it is set.
     */
    boolean has_video;
    String category;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public boolean isHas_video() {
        return has_video;
    }

    public void setHas_video(boolean has_video) {
        this.has_video = has_video;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
