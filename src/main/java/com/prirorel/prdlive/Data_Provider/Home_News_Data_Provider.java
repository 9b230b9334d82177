/*
 * Holds one home news section as plain fields that callers fill through setters and read back
 * through getters, with no checks or derived values. The five news maps are stored and returned by
 * reference, so a caller that edits a map after setNews or getNews changes what this holder
 * exposes.
 */
package com.prirorel.prdlive.Data_Provider;

import android.content.Context;

import java.util.HashMap;

/**
 * Plain holder for one home news section: the category id, its has_sub_categories count, a title,
 * a slug and up to five news maps. Every field stays null until its setter runs.
 */
public class Home_News_Data_Provider {

    Context context;
    String slug;
    /**
     * Held as text, not a number, so any numeric test on it has to parse it first.
     */
    String Has_Sub_Categories;
    String Category_Title;
    String category_id;
    /**
     * news through news5 are independent slots; nothing here keeps them in order or requires
     * earlier slots to be set before later ones.
     */
    HashMap<String,String> news;
    HashMap<String,String> news2;
    HashMap<String,String> news3;
    HashMap<String,String> news4;
    HashMap<String,String> news5;

    public Home_News_Data_Provider(Context context1) {

        context=context1;

    }

    public String getCategory_Title() {
        return Category_Title;
    }

    public String getCategory_id() {
        return category_id;
    }

    public HashMap<String, String> getNews() {
        return news;
    }

    public HashMap<String, String> getNews2() {
        return news2;
    }

    public HashMap<String, String> getNews3() {
        return news3;
    }

    public HashMap<String, String> getNews4() {
        return news4;
    }

    public HashMap<String, String> getNews5() {
        return news5;
    }

    public String getSlug() {
        return slug;
    }

    public String getHas_Sub_Categories() {
        return Has_Sub_Categories;
    }

    public void setCategory_Title(String category_Title) {
        Category_Title = category_Title;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    /**
     * Stores the caller's map itself, not a copy.
     */
    public void setNews(HashMap<String, String> news) {
        this.news = news;
    }

    public void setNews2(HashMap<String, String> news2) {
        this.news2 = news2;
    }

    public void setNews3(HashMap<String, String> news3) {
        this.news3 = news3;
    }

    public void setNews4(HashMap<String, String> news4) {
        this.news4 = news4;
    }

    public void setNews5(HashMap<String, String> news5) {
        this.news5 = news5;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setHas_Sub_Categories(String has_Sub_Categories) {
        Has_Sub_Categories = has_Sub_Categories;
    }
}
