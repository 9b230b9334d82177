/*
 * Finds the e-book reader's views below the root: back button, thumbnail image, donut progress,
 * PDF view and page-number text. Each is kept in a public final field.
 */
package in.gov.kerala.prd.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.lzyzsd.circleprogress.DonutProgress;

import in.gov.kerala.prd.R;

/** Binding of layout/activity_view_ebook. */
public class ActivityViewEbookBinding extends BoundViews {
    public final ImageButton backBtn;
    public final ImageView pdfThumbnail;
    public final DonutProgress donutProgress;
    public final PDFView pdfView;
    public final TextView pageNuberTxt;

    public ActivityViewEbookBinding(Object bindingComponent, View root) {
        // The base constructor must run before these lookups, which search the given root.
        super(bindingComponent, root);
        // A field stays null if the layout has no view with that id.
        backBtn = root.findViewById(R.id.back_btn);
        pdfThumbnail = root.findViewById(R.id.pdf_thumbnail);
        donutProgress = root.findViewById(R.id.donut_progress);
        pdfView = root.findViewById(R.id.pdf_view);
        pageNuberTxt = root.findViewById(R.id.page_nuber_txt);
    }
}
