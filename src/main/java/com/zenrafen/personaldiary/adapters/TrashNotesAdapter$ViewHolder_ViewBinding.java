/*
 * Fills the eight view fields of TrashNotesAdapter.ViewHolder from the item view it is given. Each
 * findRequiredViewAsType looks up an id and casts the view to the field's type. When the view is
 * missing or of another type, it throws an IllegalStateException whose message names the field in
 * the quoted string. ButterKnife.bind in the holder's constructor is what runs this.
 */
package com.zenrafen.personaldiary.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenrafen.personaldiary.R;

import butterknife.internal.Utils;

public class TrashNotesAdapter$ViewHolder_ViewBinding implements Unbinder {
    public TrashNotesAdapter$ViewHolder_ViewBinding(TrashNotesAdapter.ViewHolder viewHolder, View view) {
        viewHolder.tv_timestamp = Utils.findRequiredViewAsType(view, R.id.tv_timestamp, "field 'tv_timestamp'", TextView.class);
        viewHolder.tv_description = Utils.findRequiredViewAsType(view, R.id.tv_description, "field 'tv_description'", TextView.class);
        viewHolder.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        viewHolder.ll_outer = Utils.findRequiredViewAsType(view, R.id.ll_outer, "field 'll_outer'", FrameLayout.class);
        viewHolder.tv_two = Utils.findRequiredViewAsType(view, R.id.tv_two, "field 'tv_two'", TextView.class);
        viewHolder.tv_three = Utils.findRequiredViewAsType(view, R.id.tv_three, "field 'tv_three'", TextView.class);
        viewHolder.tv_one = Utils.findRequiredViewAsType(view, R.id.tv_one, "field 'tv_one'", TextView.class);
        viewHolder.ll_datestyle = Utils.findRequiredViewAsType(view, R.id.ll_datestyle, "field 'll_datestyle'", LinearLayout.class);
    }

    /**
     * Empty, so unbinding leaves the holder's fields set.
     */
    @Override
    public void unbind() {
    }
}
