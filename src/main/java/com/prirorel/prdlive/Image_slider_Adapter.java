/*
 * Supplies ViewPager pages for a banner slider from three parallel lists of image addresses,
 * captions and article URLs, matched by index. Each page is inflated on demand, gets its image
 * through Glide, and shows its caption after five fixed character substitutions. Tapping the image
 * opens Show_Full_Article with a NewsDataProvider built from the same index's URL and caption. The
 * inflated view itself is the pager's page key, which is why isViewFromObject compares identity
 * and destroyItem removes it directly.
 */
package com.prirorel.prdlive;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.prirorel.prdlive.Data_Provider.NewsDataProvider;

import in.gov.kerala.prd.R;

import java.util.List;

public class Image_slider_Adapter extends PagerAdapter {
    private Context context;
  List<String> banner_imgs;
  List<String> banner_txt;
  List<String> Url;
    private LayoutInflater layoutInflater;

    public Image_slider_Adapter(Context context,List<String> banner_imgs,List<String> banner_txt,List<String> url) {
        this.context = context;
        this.banner_imgs = banner_imgs;
        this.banner_txt=banner_txt;
        this.Url=url;
    }

    @Override
    public int getCount() {
        // The page count follows the image list only, so banner_txt and Url need at least as many
        // entries or get() fails for the later pages.
        return banner_imgs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.home_image_slider_layout,container,false);
        final ImageView slider_image = view.findViewById(R.id.home_slider_image);
        final TextView slider_text = view.findViewById(R.id.slider_text);
        container.addView(view);

        Glide.with(context).load(banner_imgs.get(position)).into(slider_image);
        // The title set at the click below gets the same five substitutions, so the opened article
        // shows the caption exactly as the slider does.
        slider_text.setText(banner_txt.get(position).replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));


        slider_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Article_Intent = new Intent(context, Show_Full_Article.class);

                NewsDataProvider newsDataProvider;
                int Article_ID;

                // The article id is the URL's last path segment parsed as an int, so a URL ending
                // in "/1234" gives 1234; the segment must be numeric for parseInt to succeed.
                Article_ID = Integer.parseInt(Uri.parse(Url.get(position)).getLastPathSegment());
                newsDataProvider=new NewsDataProvider();

                newsDataProvider.setId(Article_ID);
                newsDataProvider.setUrl(Url.get(position));
                // One URL serves as both the article address and the share address.
                newsDataProvider.setShare_url(Url.get(position));
                newsDataProvider.setTitle(banner_txt.get(position).replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));

                Article_Intent.putExtra("data",newsDataProvider);
                context.startActivity(Article_Intent);

            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
