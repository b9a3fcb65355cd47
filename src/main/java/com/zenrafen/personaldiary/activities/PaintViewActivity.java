package com.zenrafen.personaldiary.activities;

import android.os.Bundle;
import android.widget.ImageView;

import base.BaseActivity;

import com.zenrafen.personaldiary.R;

import app.dialog.AppUtils;
import app.dialog.Constants;

/**
 * Shows the drawing that the painting screen left in Constants.bitmap, full screen. Back returns
 * to the painting.
 */
public class PaintViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_paint_view);
        ImageView iv_paint_view = findViewById(R.id.iv_paint_view);
        iv_paint_view.setImageBitmap(Constants.bitmap);
    }
}
