/*
 * Carries the text of one news item in a category listing: category name, image address, share
 * address, date, title and link, each set and read as a plain string. No field is checked or
 * converted, and each getter returns null until its setter has run.
 */
package com.prirorel.prdlive.Data_Provider;

import android.content.Context;

public class Home_news_Categories_Data_Provider {

    Context context;

    String home_news_category_name_txt;
    String Home_news_Img_Url_;
    /**
     * Kept apart from Home_News_URL_, so the shared link and the opened link can differ.
     */
    String Home_News_Share_Url;
    /**
     * Kept as the string it was set with; no date parsing or formatting happens here.
     */
    String Home_News_date_;
    String Home_News_title_;
    String Home_News_URL_;

    public Home_news_Categories_Data_Provider(Context context1) {

        context=context1;

    }

    public String getHome_News_Share_Url() {
        return Home_News_Share_Url;
    }

    public String getHome_News_URL_() {
        return Home_News_URL_;
    }

    public String getHome_News_date_() {
        return Home_News_date_;
    }

    public String getHome_News_title_() {
        return Home_News_title_;
    }

    public String getHome_news_Img_Url_() {
        return Home_news_Img_Url_;
    }

    public String getHome_news_category_name_txt() {
        return home_news_category_name_txt;
    }

    public void setHome_News_Share_Url(String home_News_Share_Url) {
        Home_News_Share_Url = home_News_Share_Url;
    }

    public void setHome_News_URL_(String home_News_URL_) {
        Home_News_URL_ = home_News_URL_;
    }

    public void setHome_News_date_(String home_News_date_) {
        Home_News_date_ = home_News_date_;
    }

    public void setHome_News_title_(String home_News_title_) {
        Home_News_title_ = home_News_title_;
    }

    public void setHome_news_Img_Url_(String home_news_Img_Url_) {
        Home_news_Img_Url_ = home_news_Img_Url_;
    }

    public void setHome_news_category_name_txt(String home_news_category_name_txt) {
        this.home_news_category_name_txt = home_news_category_name_txt;
    }
}
