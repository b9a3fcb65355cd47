/*
 * Binds only the pattern title text. The pattern grid itself is looked up in onCreate with
 * findViewById.
 */
package com.zenrafen.personaldiary.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenrafen.personaldiary.R;

import butterknife.internal.Utils;

public class SetPatternActivity_ViewBinding implements Unbinder {
    public SetPatternActivity_ViewBinding(SetPatternActivity target, View source) {
        target.tv_pattern_title = Utils.findRequiredViewAsType(source, R.id.tv_pattern_title, "field 'tv_pattern_title'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
