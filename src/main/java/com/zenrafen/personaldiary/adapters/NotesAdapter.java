/*
 * Declares the view holder for a note card, whose fields ButterKnife fills from the ids named in
 * their @BindView annotations; the outer class holds nothing else.
 */
package com.zenrafen.personaldiary.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrafen.personaldiary.R;

public class NotesAdapter {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are not private, so the generated ButterKnife binding class in the same
         * package can assign them.
         */
        @BindView(R.id.tv_two)
        TextView tv_two;
        @BindView(R.id.tv_three)
        TextView tv_three;
        @BindView(R.id.tv_one)
        TextView tv_one;
        @BindView(R.id.tv_timestamp)
        TextView tv_timestamp;
        @BindView(R.id.tv_description)
        TextView tv_description;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.ll_datestyle)
        LinearLayout ll_datestyle;
        @BindView(R.id.outer_card)
        CardView outer_card;
        public LinearLayout rootLayout;

        protected ViewHolder() {
            super(null);
        }
    }
}
