/*
 * Binds DashBoardActivity to a root view inside the constructor. Each id is looked up in source,
 * checked against its class and stored in the activity field of the same name. Every clickable
 * view gets one shared listener that forwards to the activity's onclick. The lookups run in the
 * order written, so a lookup that throws ends the binding, and the fields and listeners after it
 * are never set.
 */
package com.zenrafen.personaldiary.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenrafen.personaldiary.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * All the work happens in the constructor, so creating an instance is the whole bind.
 */
public class DashBoardActivity_ViewBinding implements Unbinder {
    /**
     * Looks up each view by id and assigns it to the activity field of the same name. Every view
     * named in the activity's @OnClick sends its clicks to onclick, which switches on the view id.
     */
    public DashBoardActivity_ViewBinding(DashBoardActivity dashBoardActivity, View source) {
        // Each plain field lookup throws an IllegalStateException that names the field if source
        // has no view with that id or the view is not of the given class, so a layout change shows
        // up at bind time rather than as a later null field.
        dashBoardActivity.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
        dashBoardActivity.tv_checkfailed = Utils.findRequiredViewAsType(source, R.id.tv_checkfailed, "field 'tv_checkfailed'", TextView.class);
        dashBoardActivity.tv_app_link = Utils.findRequiredViewAsType(source, R.id.tv_app_link, "field 'tv_app_link'", TextView.class);
        dashBoardActivity.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
        dashBoardActivity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        dashBoardActivity.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
        dashBoardActivity.rl_appbar = Utils.findRequiredViewAsType(source, R.id.rl_appbar, "field 'rl_appbar'", RelativeLayout.class);
        dashBoardActivity.rl_ads = Utils.findRequiredViewAsType(source, R.id.rl_ads, "field 'rl_ads'", RelativeLayout.class);
        dashBoardActivity.rl_nav_adview = Utils.findRequiredViewAsType(source, R.id.rl_nav_adview, "field 'rl_nav_adview'", RelativeLayout.class);
        dashBoardActivity.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
        dashBoardActivity.ll_progressBar = Utils.findRequiredViewAsType(source, R.id.ll_progressBar, "field 'll_progressBar'", LinearLayout.class);
        dashBoardActivity.rl_search_appbar = Utils.findRequiredViewAsType(source, R.id.rl_search_appbar, "field 'rl_search_appbar'", RelativeLayout.class);
        dashBoardActivity.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        // One listener instance serves every clickable view below. Being a
        // DebouncingOnClickListener, it drops a further click that arrives before the earlier
        // click's reset has run, so a quick double tap does not call onclick twice.
        DebouncingOnClickListener clickListener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // dashBoardActivity is the constructor parameter captured here, so clicks reach
                // the same activity instance that was bound.
                dashBoardActivity.onclick(view);
            }
        };
        // A view that is both a field and a click target is found once as a plain View, cast for
        // the field, and that same View gets the listener. The description names both uses, so a
        // failure message points at either one.
        View iv_add_folder = Utils.findRequiredView(source, R.id.iv_add_folder, "field 'iv_add_folder' and method 'onclick'");
        dashBoardActivity.iv_add_folder = Utils.castView(iv_add_folder, R.id.iv_add_folder, "field 'iv_add_folder'", ImageView.class);
        iv_add_folder.setOnClickListener(clickListener);
        View iv_option_add_to_folder = Utils.findRequiredView(source, R.id.iv_option_add_to_folder, "field 'iv_option_add_to_folder' and method 'onclick'");
        dashBoardActivity.iv_option_add_to_folder = Utils.castView(iv_option_add_to_folder, R.id.iv_option_add_to_folder, "field 'iv_option_add_to_folder'", ImageView.class);
        iv_option_add_to_folder.setOnClickListener(clickListener);
        View floating_add_folder = Utils.findRequiredView(source, R.id.floating_add_folder, "field 'floating_add_folder' and method 'onclick'");
        dashBoardActivity.floating_add_folder = Utils.castView(floating_add_folder, R.id.floating_add_folder, "field 'floating_add_folder'", FloatingActionButton.class);
        floating_add_folder.setOnClickListener(clickListener);
        View iv_menu = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'onclick'");
        dashBoardActivity.iv_menu = Utils.castView(iv_menu, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
        iv_menu.setOnClickListener(clickListener);
        // These ids have no field on the activity: they are looked up only to attach the listener,
        // and a missing one still throws.
        Utils.findRequiredView(source, R.id.iv_sort, "method 'onclick'").setOnClickListener(clickListener);
        Utils.findRequiredView(source, R.id.iv_search_cancel, "method 'onclick'").setOnClickListener(clickListener);
        Utils.findRequiredView(source, R.id.iv_search, "method 'onclick'").setOnClickListener(clickListener);
        Utils.findRequiredView(source, R.id.iv_menuu, "method 'onclick'").setOnClickListener(clickListener);
        View iv_grid_view = Utils.findRequiredView(source, R.id.iv_grid_view, "field 'iv_grid_view' and method 'onclick'");
        dashBoardActivity.iv_grid_view = Utils.castView(iv_grid_view, R.id.iv_grid_view, "field 'iv_grid_view'", ImageView.class);
        iv_grid_view.setOnClickListener(clickListener);
        // The text rows from here to the end follow the same pattern: they only forward clicks and
        // fill no field.
        Utils.findRequiredView(source, R.id.tv_rate_app, "method 'onclick'").setOnClickListener(clickListener);
        Utils.findRequiredView(source, R.id.tv_recording, "method 'onclick'").setOnClickListener(clickListener);
        Utils.findRequiredView(source, R.id.tv_settings, "method 'onclick'").setOnClickListener(clickListener);
        Utils.findRequiredView(source, R.id.tv_share_app, "method 'onclick'").setOnClickListener(clickListener);
        Utils.findRequiredView(source, R.id.tv_trash, "method 'onclick'").setOnClickListener(clickListener);
        Utils.findRequiredView(source, R.id.tv_paint, "method 'onclick'").setOnClickListener(clickListener);
        Utils.findRequiredView(source, R.id.tv_help, "method 'onclick'").setOnClickListener(clickListener);
        Utils.findRequiredView(source, R.id.tv_drive_backup, "method 'onclick'").setOnClickListener(clickListener);
        Utils.findRequiredView(source, R.id.tv_drive_import, "method 'onclick'").setOnClickListener(clickListener);
        Utils.findRequiredView(source, R.id.tv_local_backup, "method 'onclick'").setOnClickListener(clickListener);
        Utils.findRequiredView(source, R.id.tv_local_import, "method 'onclick'").setOnClickListener(clickListener);
    }


    /**
     * Clears nothing, so the activity's fields and the listeners set in the constructor stay in
     * place after unbind.
     */
    @Override
    public void unbind() {
    }
}
