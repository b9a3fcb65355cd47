/*
 * Assigns the eight view fields of a NotesAdapter.ViewHolder by looking each id up in the row view
 * and checking its type; a missing or mistyped view throws IllegalStateException naming the quoted
 * field. No listeners are set, so clicks are left to the adapter.
 */
package com.zenrafen.personaldiary.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrafen.personaldiary.R;

public class NotesAdapter$ViewHolder_ViewBinding implements Unbinder {
  public NotesAdapter$ViewHolder_ViewBinding(NotesAdapter.ViewHolder target, View source) {
    target.tv_timestamp = Utils.findRequiredViewAsType(source, R.id.tv_timestamp, "field 'tv_timestamp'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
    target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tv_three'", TextView.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.ll_datestyle = Utils.findRequiredViewAsType(source, R.id.ll_datestyle, "field 'll_datestyle'", LinearLayout.class);
    target.outer_card = Utils.findRequiredViewAsType(source, R.id.outer_card, "field 'outer_card'", CardView.class);
  }

  /**
   * unbind clears nothing; the holder keeps its views for as long as it lives.
   */
  @Override
  public void unbind() {
  }
}
