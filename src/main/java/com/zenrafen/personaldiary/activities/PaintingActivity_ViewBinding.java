/*
 * Binds PaintingActivity's view fields by id and routes clicks on the redo, undo, clear-all and
 * stroke-color views to its onclick method. Butterknife's findRequired helpers throw if a view is
 * missing or of the wrong type. The quoted descriptions go into that error message. Each click
 * listener is a DebouncingOnClickListener, so a burst of taps reaches onclick once.
 */
package com.zenrafen.personaldiary.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.zenrafen.personaldiary.R;
import com.zenrafen.personaldiary.Util.freedrawview.FreeDrawView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaintingActivity_ViewBinding implements Unbinder {
    public PaintingActivity_ViewBinding(PaintingActivity target, View source) {
        target.mFreeDrawView = Utils.findRequiredViewAsType(source, R.id.freeDrawview, "field 'mFreeDrawView'", FreeDrawView.class);
        // The redo view is both stored in a field and given a click handler, so its description
        // names both.
        View redoView = Utils.findRequiredView(source, R.id.ll_redo, "field 'll_redo' and method 'onclick'");
        target.ll_redo = Utils.castView(redoView, R.id.ll_redo, "field 'll_redo'", LinearLayout.class);
        // Every click goes to the same onclick, which switches on the view id.
        redoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        View undoView = Utils.findRequiredView(source, R.id.ll_undo, "field 'll_undo' and method 'onclick'");
        target.ll_undo = Utils.castView(undoView, R.id.ll_undo, "field 'll_undo'", LinearLayout.class);
        undoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        // The swatch has no click binding here. Clicks reach it through its parent
        // rl_color_stroke.
        target.iv_stroke_color = Utils.findRequiredViewAsType(source, R.id.iv_stroke_color, "field 'iv_stroke_color'", ImageView.class);
        View clearAllView = Utils.findRequiredView(source, R.id.tv_clear_all, "field 'tv_clear_all' and method 'onclick'");
        target.tv_clear_all = Utils.castView(clearAllView, R.id.tv_clear_all, "field 'tv_clear_all'", TextView.class);
        clearAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        target.mThicknessBar = Utils.findRequiredViewAsType(source, R.id.slider_thickness, "field 'mThicknessBar'", SeekBar.class);
        target.mAlphaBar = Utils.findRequiredViewAsType(source, R.id.slider_alpha, "field 'mAlphaBar'", SeekBar.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // rl_color_stroke has no field and gets only the click binding.
        Utils.findRequiredView(source, R.id.rl_color_stroke, "method 'onclick'").setOnClickListener(new DebouncingOnClickListener() {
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
