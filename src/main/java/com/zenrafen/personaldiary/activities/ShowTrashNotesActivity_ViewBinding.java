/*
 * Assigns ShowTrashNotesActivity's bound fields from views found by id in the given root. Clicks
 * on iv_add_notes, iv_back and iv_delete are routed to the activity's onclick through
 * DebouncingOnClickListener, which drops a click that follows another at once. Each required
 * lookup fails with the quoted field description when the view is absent or of a different type,
 * so the layout must contain every id used here.
 */
package com.zenrafen.personaldiary.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zenrafen.personaldiary.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShowTrashNotesActivity_ViewBinding implements Unbinder {
  public ShowTrashNotesActivity_ViewBinding(final ShowTrashNotesActivity target, View source) {
    View view;
    // Views that are both a field and a click target are found once as a View, cast for the field,
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_add_notes, "field 'iv_add_notes' and method 'onclick'");
    target.iv_add_notes = Utils.castView(view, R.id.iv_add_notes, "field 'iv_add_notes'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onclick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The remaining views are fields only and get no click handling.
    target.tv_foldername = Utils.findRequiredViewAsType(source, R.id.tv_foldername, "field 'tv_foldername'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
    target.ll_progressBar = Utils.findRequiredViewAsType(source, R.id.ll_progressBar, "field 'll_progressBar'", LinearLayout.class);
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
