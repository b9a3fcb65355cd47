/*
 * Binds TrashActivity's views by id into its package-private fields, and routes taps on the
 * clear-trash button and the back arrow to onclick. ButterKnife.bind(activity) finds this class by
 * its name and calls this constructor with the window's view. Every id listed here must therefore
 * exist in the activity's layout, or the lookup fails with an exception naming the field.
 */
package com.zenrafen.personaldiary.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zenrafen.personaldiary.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TrashActivity_ViewBinding implements Unbinder {
    public TrashActivity_ViewBinding(TrashActivity trashActivity, View source) {
        trashActivity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        trashActivity.recyclerView_notes = Utils.findRequiredViewAsType(source, R.id.recyclerView_notes, "field 'recyclerView_notes'", RecyclerView.class);
        trashActivity.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
        trashActivity.ll_progressBar = Utils.findRequiredViewAsType(source, R.id.ll_progressBar, "field 'll_progressBar'", LinearLayout.class);
        trashActivity.iv_grid_view = Utils.findRequiredViewAsType(source, R.id.iv_grid_view, "field 'iv_grid_view'", ImageView.class);
        // ll_clear_trash is both a field and a click target, so it is fetched once as a plain
        // View, cast for the field and then given the listener.
        View clearTrashView = Utils.findRequiredView(source, R.id.ll_clear_trash, "field 'll_clear_trash' and method 'onclick'");
        trashActivity.ll_clear_trash = Utils.castView(clearTrashView, R.id.ll_clear_trash, "field 'll_clear_trash'", LinearLayout.class);
        // DebouncingOnClickListener drops further clicks until the main thread has run again, so
        // one quick double tap cannot open two dialogs.
        clearTrashView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                trashActivity.onclick(view);
            }
        });
        trashActivity.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
        // iv_back is not kept in a field; only its click is wired.
        View ivBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
        ivBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                trashActivity.onclick(view);
            }
        });
    }


    @Override
    public void unbind() {
    }
}
