/*
 * Fills all fourteen view fields of a ShowNotesAdapter.ViewHolder from its row view, including the
 * SwipeRevealLayout. Each lookup checks both presence and type, so the note_adapter_view layout
 * that the adapter inflates must hold every id listed, with these classes.
 */
package com.zenrafen.personaldiary.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrafen.personaldiary.R;
import com.zenrafen.personaldiary.Util.swipereveallayout.SwipeRevealLayout;

public class ShowNotesAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Only field assignment happens here; the adapter sets every listener in onBindViewHolder, which
   * needs these fields non-null.
   */
  public ShowNotesAdapter$ViewHolder_ViewBinding(ShowNotesAdapter.ViewHolder target, View source) {
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.ivMove = Utils.findRequiredViewAsType(source, R.id.ivMove, "field 'ivMove'", ImageView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.ll_datestyle = Utils.findRequiredViewAsType(source, R.id.ll_datestyle, "field 'll_datestyle'", LinearLayout.class);
    target.outer_card = Utils.findRequiredViewAsType(source, R.id.outer_card, "field 'outer_card'", CardView.class);
    target.rl_forground = Utils.findRequiredViewAsType(source, R.id.rl_forground, "field 'rl_forground'", RelativeLayout.class);
    // swipelayout is typed as the app's own SwipeRevealLayout, so the layout must use that class
    // for the cast to pass.
    target.swipelayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipelayout'", SwipeRevealLayout.class);
  }

  /**
   * Nothing is undone on unbind.
   */
  @Override
  public void unbind() {
  }
}
