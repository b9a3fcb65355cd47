/*
 * Assigns ShowRecordingActivity's bound fields from views found by id in the given root, and
 * forwards clicks on three of those views to its onclick method. Each required lookup fails with
 * the quoted field description if the view is absent or of another type. The click listeners are
 * DebouncingOnClickListener instances, which pass one click through and drop any further clicks
 * that arrive at once after it.
 */
package com.zenrafen.personaldiary.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenrafen.personaldiary.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShowRecordingActivity_ViewBinding implements Unbinder {
  public ShowRecordingActivity_ViewBinding(final ShowRecordingActivity target, View source) {
    target.ll_progressBar = Utils.findRequiredViewAsType(source, R.id.ll_progressBar, "field 'll_progressBar'", LinearLayout.class);
    View view;
    // This view is both a field and a click target, so it is found once as a View, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.ll_no_data_found, "field 'll_no_data_found' and method 'onclick'");
    target.ll_no_data_found = Utils.castView(view, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_outer = Utils.findRequiredViewAsType(source, R.id.rl_outer, "field 'rl_outer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.floating_recording, "field 'floating_recording' and method 'onclick'");
    target.floating_recording = Utils.castView(view, R.id.floating_recording, "field 'floating_recording'", FloatingActionButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.rl_ads = Utils.findRequiredViewAsType(source, R.id.rl_ads, "field 'rl_ads'", RelativeLayout.class);
    // iv_back has no field in the activity, so it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
