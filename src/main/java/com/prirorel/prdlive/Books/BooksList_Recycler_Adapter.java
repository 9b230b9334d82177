/*
 * Binds the book grid: one card per NewsDataProvider with its image and title, plus a footer row
 * whose progress bar follows BooksListActivity.LoadMore. The footer takes the index equal to the
 * list size, and each holder remembers which layout it holds. Binding the last book row calls the
 * listener set through setOnBottomReachedListener, which BooksListActivity uses to fetch the next
 * page. Tapping a card opens ViewEbookActivity with the item. getYoutubeVideoId is a separate
 * helper that pulls an eleven-character id out of a link.
 */
package com.prirorel.prdlive.Books;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prirorel.prdlive.Data_Provider.NewsDataProvider;
import com.prirorel.prdlive.OnBottomReachedListener;

import in.gov.kerala.prd.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BooksList_Recycler_Adapter extends RecyclerView.Adapter<BooksList_Recycler_Adapter.MyViewHolder> {

    /**
     * Shared with BooksListActivity, which appends pages to this list and then notifies the
     * adapter.
     */
    List<NewsDataProvider> newsDataProviderList;
    int lastPosition = -1;
    Context context;
    private static final int TYPE_List = 1;
    private static final int TYPE_BOTTOM = 0;
    OnBottomReachedListener onBottomReachedListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView pdf_titile;
        public ImageView pdf_image;

        public ProgressBar load_more_progress;
        int view_type;
        public CardView container;

        /**
         * Only the views of the given type are looked up and the others stay null, which is why
         * binding branches on view_type.
         */
        public MyViewHolder(View view, int viewtype) {
            super(view);
            if (viewtype == TYPE_List) {
                pdf_titile = view.findViewById(R.id.pdf_titile);
                pdf_image = view.findViewById(R.id.pdf_image);
                container = view.findViewById(R.id.container);
                view_type = TYPE_List;
            } else if (viewtype == TYPE_BOTTOM) {

                load_more_progress = view.findViewById(R.id.load_more_progress);

                view_type = TYPE_BOTTOM;

            }
        }
    }

    public BooksList_Recycler_Adapter(Context context, List<NewsDataProvider> newsDataProviderList) {
        this.context = context;
        this.newsDataProviderList = newsDataProviderList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_List) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.books_list_item, parent, false);

            return new MyViewHolder(v, viewType);
        } else if (viewType == TYPE_BOTTOM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_loading_item2, parent, false);
            return new MyViewHolder(itemView, viewType);
        }

        return null;


    }

    @Override
    public void onBindViewHolder(BooksList_Recycler_Adapter.MyViewHolder holder, final int position) {

        // A list row's position is always below the list size and in range.
        if (holder.view_type == TYPE_List) {

            final NewsDataProvider newsDataProvider = newsDataProviderList.get(position);
            Glide.with(context).load(newsDataProvider.getImage()).into(holder.pdf_image);
            holder.pdf_titile.setText(newsDataProvider.getTitle());

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ViewEbookActivity.class);
                    // The item goes to ViewEbookActivity as extra "data", and there its URL is the
                    // book's pdf_url.
                    intent.putExtra("data", newsDataProvider);
                    context.startActivity(intent);
                }
            });

        } else if (holder.view_type == TYPE_BOTTOM) {


            // Once BooksListActivity sets LoadMore to "0" the spinner hides; any other value shows
            // it.
            if (BooksListActivity.LoadMore.equals("0")) {
                holder.load_more_progress.setVisibility(View.GONE);
            } else {
                holder.load_more_progress.setVisibility(View.VISIBLE);

            }
        }
        // Only a book row can be at size - 1. With 8 books the footer sits at 8 and the callback
        // fires for row 7. An empty list gives -1, so the lone footer never calls it.
        if (position == newsDataProviderList.size() - 1)
            onBottomReachedListener.onBottomReached(position);
    }

    @Override
    public int getItemCount() {

        // Adds the footer slot, so with no books the grid still has one row, the footer.
        return newsDataProviderList.size() + 1;

    }

    @Override
    public int getItemViewType(int position) {


        if (position == newsDataProviderList.size())
            return TYPE_BOTTOM;

        else
            return TYPE_List;

    }

    public String getYoutubeVideoId(String youtubeUrl) {
        String video_id = "";
        if (youtubeUrl != null && youtubeUrl.trim().length() > 0 && youtubeUrl.startsWith("http")) {

            String expression = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
            Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(youtubeUrl);
            if (matcher.matches()) {
                String matched_id = matcher.group(7);
                if (matched_id != null && matched_id.length() == 11)
                    video_id = matched_id;
            }
        }
        return video_id;
    }

    /**
     * onBindViewHolder calls this listener without a null check, so it must be set before the last
     * book row is bound.
     */
    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {

        this.onBottomReachedListener = onBottomReachedListener;
    }


}
