/*
 * Adapter for the horizontal row of subcategory titles. Each row is a button inflated from
 * sub_category_list_item that shows one string of the list given by the fragment.
 */
package com.prirorel.prdlive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.gov.kerala.prd.R;

import java.util.List;

public class Subcategory_Recycler_Adapter_titles extends RecyclerView.Adapter<Subcategory_Recycler_Adapter_titles.MyViewHolder> {

    Context context;
    /**
     * Kept by reference, not copied, so strings the fragment appends appear once it calls
     * notifyDataSetChanged; the count and each binding read the current list.
     */
    List<String> sub_category_items_list;

    public Subcategory_Recycler_Adapter_titles(Context context, List<String> sub_category_items_list) {
        this.context = context;
        this.sub_category_items_list = sub_category_items_list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.sub_category_list_item, viewGroup, false);
        return new MyViewHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {

        // Binding only sets the text. No click handler is set on the button here; the fragment
        // detects taps through a touch listener on the RecyclerView.
        myViewHolder.sub_category_list_item_btn.setText(sub_category_items_list.get(position));


    }

    @Override
    public int getItemCount() {
        return sub_category_items_list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public Button sub_category_list_item_btn;

        int view_type;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);


            // Looked up once per holder, so binding reuses the button instead of searching the row
            // again.
            sub_category_list_item_btn = itemView.findViewById(R.id.sub_category_list_item_btn);


        }

    }
}
