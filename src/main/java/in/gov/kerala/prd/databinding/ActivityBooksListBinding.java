/*
 * Holds the list screen's toolbar and RecyclerView, found by id below the root view.
 */
package in.gov.kerala.prd.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import in.gov.kerala.prd.R;

/** Binding of layout/activity_books_list. */
public class ActivityBooksListBinding extends BoundViews {
    public final Toolbar toolbar;
    /**
     * ActivityVideoListBinding inherits this field, so both list screens reach their list the same
     * way.
     */
    public final RecyclerView videoListRecyler;

    public ActivityBooksListBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        videoListRecyler = root.findViewById(R.id.video_list_recyler);
    }
}
