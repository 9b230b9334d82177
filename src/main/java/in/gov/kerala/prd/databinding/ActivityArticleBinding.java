/*
 * Looks up the article screen's views once, by id, below the root view. They are kept in public
 * final fields, so the activity reaches them as binding.titleTxt, binding.container and so on.
 */
package in.gov.kerala.prd.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.gov.kerala.prd.R;

/** Binding of layout/activity_article. */
public class ActivityArticleBinding extends BoundViews {
    public final ImageButton backBtn;
    public final ImageButton playBtn;
    public final FloatingActionButton fab;
    public final ImageView articleImage;
    public final TextView titleTxt;
    public final TextView articleDate;
    public final TextView articleTxt;
    public final View container;
    public final ProgressBar progressbar;

    public ActivityArticleBinding(Object bindingComponent, View root) {
        // The base constructor runs first; the lookups below then search the root that was passed
        // in.
        super(bindingComponent, root);
        // findViewById returns null for an id that the layout lacks, and the field then stays
        // null.
        backBtn = root.findViewById(R.id.back_btn);
        playBtn = root.findViewById(R.id.play_btn);
        fab = root.findViewById(R.id.fab);
        articleImage = root.findViewById(R.id.article_image);
        titleTxt = root.findViewById(R.id.title_txt);
        articleDate = root.findViewById(R.id.article_date);
        articleTxt = root.findViewById(R.id.article_txt);
        container = root.findViewById(R.id.container);
        progressbar = root.findViewById(R.id.progressbar);
    }
}
