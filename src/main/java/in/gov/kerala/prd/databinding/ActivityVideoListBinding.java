package in.gov.kerala.prd.databinding;

import android.view.View;

/** Binding of layout/activity_video_list, which holds the same views as activity_books_list. */
public class ActivityVideoListBinding extends ActivityBooksListBinding {

    public ActivityVideoListBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
