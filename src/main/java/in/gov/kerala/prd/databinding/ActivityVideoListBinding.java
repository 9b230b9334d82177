package in.gov.kerala.prd.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import in.gov.kerala.prd.R;

/** Binding of layout/activity_video_list (the same views as activity_books_list). */
public class ActivityVideoListBinding extends BoundViews {
    public final Toolbar toolbar;
    public final RecyclerView videoListRecyler;

    public ActivityVideoListBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        videoListRecyler = root.findViewById(R.id.video_list_recyler);
    }
}
