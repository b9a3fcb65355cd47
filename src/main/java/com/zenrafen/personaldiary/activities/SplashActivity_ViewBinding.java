/*
 * Looks up appname and tv_version in the given root and assigns them to SplashActivity's fields,
 * failing with the quoted description if either view is missing or is not a TextView.
 */
package com.zenrafen.personaldiary.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenrafen.personaldiary.R;

import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    target.appname = Utils.findRequiredViewAsType(source, R.id.appname, "field 'appname'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
