/*
 * Connects SettingActivity's fields to views in the inflated layout: each field is found by id,
 * checked against its expected type and assigned, and each row named in @OnClick gets a listener
 * that forwards to target.onClick. Views with no field, such as ll_language and iv_back, are
 * looked up only to attach that listener. The description strings go into the exception thrown
 * when an id is missing, so every id here must exist in whichever layout onCreate inflates, day or
 * night.
 */
package com.zenrafen.personaldiary.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.personaldiary.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Built by ButterKnife.bind(this) in SettingActivity.onCreate, with source being the activity's
 * window decor view.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        // findRequiredView and castView are separate steps because the same view also receives a
        // click listener; fields with no click use findRequiredViewAsType in one call.
        View view = Utils.findRequiredView(source, R.id.ll_theme, "field 'll_theme' and method 'onClick'");
        target.ll_theme = Utils.castView(view, R.id.ll_theme, "field 'll_theme'", LinearLayout.class);
        // DebouncingOnClickListener shares one enabled flag across all its instances and
        // re-enables it on the next posted frame, so a double tap, or taps on two rows in the same
        // frame, reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // v is the clicked view, which lets onClick switch on v.getId().
                target.onClick(v);
            }
        });
        // These two rows are only assigned here and get no listener.
        target.ll_pattern = Utils.findRequiredViewAsType(source, R.id.ll_pattern, "field 'll_pattern'", RelativeLayout.class);
        target.rl_fingerprint = Utils.findRequiredViewAsType(source, R.id.rl_fingerprint, "field 'rl_fingerprint'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_change_pattern_lock, "field 'tv_change_pattern_lock' and method 'onClick'");
        target.tv_change_pattern_lock = Utils.castView(view, R.id.tv_change_pattern_lock, "field 'tv_change_pattern_lock'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_change_password, "field 'rl_change_password' and method 'onClick'");
        target.rl_change_password = Utils.castView(view, R.id.rl_change_password, "field 'rl_change_password'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The switches get their listeners in SettingActivity.onCreate; this class only assigns
        // them.
        target.switch_pattern_lock = Utils.findRequiredViewAsType(source, R.id.switch_pattern_lock, "field 'switch_pattern_lock'", SwitchCompat.class);
        target.switch_fingerprint_lock = Utils.findRequiredViewAsType(source, R.id.switch_fingerprint_lock, "field 'switch_fingerprint_lock'", SwitchCompat.class);
        target.switch_recycle_bin = Utils.findRequiredViewAsType(source, R.id.switch_recycle_bin, "field 'switch_recycle_bin'", SwitchCompat.class);
        target.switch_daily_backup = Utils.findRequiredViewAsType(source, R.id.switch_daily_backup, "field 'switch_daily_backup'", SwitchCompat.class);
        target.tv_text_style = Utils.findRequiredViewAsType(source, R.id.tv_text_style, "field 'tv_text_style'", TextView.class);
        target.tv_themes_color = Utils.findRequiredViewAsType(source, R.id.tv_themes_color, "field 'tv_themes_color'", TextView.class);
        target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", TextView.class);
        target.tv_font_size = Utils.findRequiredViewAsType(source, R.id.tv_font_size, "field 'tv_font_size'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_style2, "field 'll_style2' and method 'onClick'");
        target.ll_style2 = Utils.castView(view, R.id.ll_style2, "field 'll_style2'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_style3, "field 'll_style3' and method 'onClick'");
        target.ll_style3 = Utils.castView(view, R.id.ll_style3, "field 'll_style3'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_style4, "field 'll_style4' and method 'onClick'");
        target.ll_style4 = Utils.castView(view, R.id.ll_style4, "field 'll_style4'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_style1, "field 'll_style1' and method 'onClick'");
        target.ll_style1 = Utils.castView(view, R.id.ll_style1, "field 'll_style1'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound so onCreate can hide the row.
        target.rl_recycle_bin = Utils.findRequiredViewAsType(source, R.id.rl_recycle_bin, "field 'rl_recycle_bin'", RelativeLayout.class);
        target.switch_night_mode = Utils.findRequiredViewAsType(source, R.id.switch_night_mode, "field 'switch_night_mode'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.rl_checkupdate, "field 'rl_checkupdate' and method 'onClick'");
        target.rl_checkupdate = Utils.castView(view, R.id.rl_checkupdate, "field 'rl_checkupdate'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.circleimageview_highlight_color = Utils.findRequiredViewAsType(source, R.id.circleimageview_highlight_color, "field 'circleimageview_highlight_color'", CircleImageView.class);
        target.circleimageview_text_color = Utils.findRequiredViewAsType(source, R.id.circleimageview_text_color, "field 'circleimageview_text_color'", CircleImageView.class);
        target.rl_ads = Utils.findRequiredViewAsType(source, R.id.rl_ads, "field 'rl_ads'", RelativeLayout.class);
        // No field takes this view, so it is kept only long enough to attach the listener; the
        // same holds for the five rows below.
        Utils.findRequiredView(source, R.id.ll_language, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.ll_text_style, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.ll_font_size, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.rl_highlight, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.rl_textcolor, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
