/*
 * Connects ShowNotesActivity to its inflated layout: for each id it finds the view, assigns it to
 * the matching activity field where there is one, and for clickable ids installs a listener that
 * calls onclick. Utils.findRequiredView and findRequiredViewAsType fail when an id is absent,
 * using the quoted description in the message, so the layout must contain every id listed here.
 * DebouncingOnClickListener ignores a click that follows another before the main thread re-enables
 * clicks, so a quick double tap reaches onclick once. Six ids get only a listener and no field.
 */
package com.zenrafen.personaldiary.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.personaldiary.R;

/**
 * ButterKnife.bind constructs this with the activity and its root view; the constructor does all
 * the work, so every field is set before bind returns.
 */
public class ShowNotesActivity_ViewBinding implements Unbinder {
    public ShowNotesActivity_ViewBinding(final ShowNotesActivity target, View source) {


        View view;
        // findRequiredView returns a plain View so the same object can be cast into the field and
        // also get a listener; the string names the field and method for the error raised when the
        // id is missing.
        view = Utils.findRequiredView(source, R.id.iv_add_notes, "field 'iv_add_notes' and method 'onclick'");
        target.iv_add_notes = Utils.castView(view, R.id.iv_add_notes, "field 'iv_add_notes'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onclick'");
        target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        // Views that take no clicks are found and cast in one call.
        target.tv_foldername = Utils.findRequiredViewAsType(source, R.id.tv_foldername, "field 'tv_foldername'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
        target.ll_progressBar = Utils.findRequiredViewAsType(source, R.id.ll_progressBar, "field 'll_progressBar'", LinearLayout.class);
        target.rl_search_appbar = Utils.findRequiredViewAsType(source, R.id.rl_search_appbar, "field 'rl_search_appbar'", RelativeLayout.class);
        target.rl_appbar = Utils.findRequiredViewAsType(source, R.id.rl_appbar, "field 'rl_appbar'", RelativeLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);


        // The sort icon, like the other clickable views with fields, sends its clicks to the same
        // onclick.
        view = Utils.findRequiredView(source, R.id.iv_sort, "field 'iv_sort' and method 'onclick'");
        target.iv_sort = Utils.castView(view, R.id.iv_sort, "field 'iv_sort'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        target.ll_without_selected_option = Utils.findRequiredViewAsType(source, R.id.ll_without_selected_option, "field 'll_without_selected_option'", LinearLayout.class);
        target.ll_selected_option = Utils.findRequiredViewAsType(source, R.id.ll_selected_option, "field 'll_selected_option'", LinearLayout.class);
        target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
        target.rl_ads = Utils.findRequiredViewAsType(source, R.id.rl_ads, "field 'rl_ads'", RelativeLayout.class);
        // From here on the ids only get a listener: the activity keeps no field for them and tells
        // them apart by id in onclick's switch.
        view = Utils.findRequiredView(source, R.id.iv_backk, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_option_add_to_notes, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search_cancel, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.floating_add_note, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_move, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
