/*
 * Fills a BackupAndRestoreAdapter.ViewHolder's name, date, delete icon and card fields from its
 * row view, each looked up by id and checked for type, throwing IllegalStateException if a view is
 * absent or of another class.
 */
package com.zenrafen.personaldiary.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.zenrafen.personaldiary.R;

import butterknife.internal.Utils;

public class BackupAndRestoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  public BackupAndRestoreAdapter$ViewHolder_ViewBinding(BackupAndRestoreAdapter.ViewHolder target,
      View source) {
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.outer_card = Utils.findRequiredViewAsType(source, R.id.outer_card, "field 'outer_card'", CardView.class);
  }

  /**
   * unbind leaves every field set.
   */
  @Override
  public void unbind() {
  }
}
