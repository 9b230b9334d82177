/*
 * Maps a layout resource id to the binding class that wraps a view inflated from it, for four
 * activity layouts. Each binding is built from the component and root view it is given. Every
 * other lookup answers null or 0.
 */
package androidx.databinding;

import android.view.View;

import in.gov.kerala.prd.R;
import in.gov.kerala.prd.databinding.ActivityArticleBinding;
import in.gov.kerala.prd.databinding.ActivityBooksListBinding;
import in.gov.kerala.prd.databinding.ActivityVideoListBinding;
import in.gov.kerala.prd.databinding.ActivityViewEbookBinding;

/**
 * Stands in for the mapper that the data-binding compiler generates: DataBindingUtil asks it for
 * the binding of a layout id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_article) {
            return new ActivityArticleBinding(component, view);
        } else if (layoutId == R.layout.activity_books_list) {
            return new ActivityBooksListBinding(component, view);
        } else if (layoutId == R.layout.activity_video_list) {
            return new ActivityVideoListBinding(component, view);
        } else if (layoutId == R.layout.activity_view_ebook) {
            return new ActivityViewEbookBinding(component, view);
        }
        // Any other layout id yields null, so a caller must check the result before using it.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several root views are not mapped; this always answers null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // No tag resolves to a layout; 0 is never a valid resource id.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No binding variable ids are named, which matches bindings that declare no variables.
        return null;
    }
}
