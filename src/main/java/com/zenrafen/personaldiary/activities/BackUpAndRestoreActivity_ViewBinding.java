/*
 * Finds BackUpAndRestoreActivity's views by id, stores them in its fields and routes clicks on the
 * floating add button to onclick. It has to run before the activity touches any of those fields,
 * which is why onCreate binds before using them.
 */
package com.zenrafen.personaldiary.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zenrafen.personaldiary.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BackUpAndRestoreActivity_ViewBinding implements Unbinder {
  public BackUpAndRestoreActivity_ViewBinding(BackUpAndRestoreActivity target, View source) {
    // Each lookup is required, so a missing id or a wrong view type fails at once with a message
    // naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", RelativeLayout.class);
    target.rl_ads = Utils.findRequiredViewAsType(source, R.id.rl_ads, "field 'rl_ads'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.floating_add_backup, "method 'onclick'");
    // The debouncing listener drops a click that comes before the previous one has been handled,
    // so a double tap makes one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
