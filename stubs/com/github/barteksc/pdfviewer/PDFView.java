/*
 * Stand-in for android-pdf-viewer's PDFView (its pdfium renderer is built for Android only). load()
 * reads the file's real page count with PDFBox and reports it to onLoad; the pages themselves are
 * not drawn, and the display options are accepted and ignored.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.IOException;

public class PDFView extends View {

    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public class Configurator {
        private final File file;
        private OnLoadCompleteListener onLoadCompleteListener;
        private int defaultPage;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        /**
         * The listener is dropped, so it is never called, unlike the library's, which calls it as
         * the shown page changes.
         */
        public Configurator onPageChange(OnPageChangeListener listener) {
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy policy) {
            return this;
        }

        public Configurator fitEachPage(boolean fitEachPage) {
            return this;
        }

        public Configurator pageSnap(boolean pageSnap) {
            return this;
        }

        public Configurator pageFling(boolean pageFling) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        /**
         * The file is read at once on the calling thread, while the library loads in the
         * background; a failed read is only printed, with no error callback.
         */
        public void load() {
            try (PDDocument document = Loader.loadPDF(file)) {
                currentPage = defaultPage;
                if (onLoadCompleteListener != null) {
                    onLoadCompleteListener.loadComplete(document.getNumberOfPages());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
