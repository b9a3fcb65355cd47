/*
 * Connects WriteNoteActivity's layout to its fields and click handling when built with the
 * activity and its root view. Each view is looked up by id in source. Those the activity keeps are
 * cast and stored in its fields, and each view that takes taps gets a debouncing listener that
 * passes the clicked view to target.onclick. One handler therefore serves the toolbar icons, the
 * date text and every formatting button, so onclick must tell them apart by the view it receives.
 * unbind does nothing, so fields and listeners stay in place.
 */
package com.zenrafen.personaldiary.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.personaldiary.R;

public class WriteNoteActivity_ViewBinding implements Unbinder {
  /**
   * Binding runs in one pass in this constructor, in the order below, so if a later lookup fails
   * the fields assigned before it are already set on the activity.
   */
  public WriteNoteActivity_ViewBinding(final WriteNoteActivity target, View source) {
    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source, and the
    // quoted text serves only to name the field and method in that message.
    view = Utils.findRequiredView(source, R.id.iv_save_notes, "field 'iv_save_notes' and method 'onclick'");
    // castView throws IllegalStateException if the view is not an ImageView; the same view object
    // then receives the listener below.
    target.iv_save_notes = Utils.castView(view, R.id.iv_save_notes, "field 'iv_save_notes'", ImageView.class);
    // DebouncingOnClickListener shares one enabled flag across all its instances: a click turns it
    // off until the main thread runs its next posted task, so a second tap on any of these views
    // in that window is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view passed on is the one tapped, so its id is what tells onclick which button
        // fired.
        target.onclick(v);
      }
    });
    // The local view is reused for each lookup; every listener is its own anonymous instance, but
    // all of them call the same onclick.
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onclick'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_redo, "field 'iv_redo' and method 'onclick'");
    target.iv_redo = Utils.castView(view, R.id.iv_redo, "field 'iv_redo'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_undo, "field 'iv_undo' and method 'onclick'");
    target.iv_undo = Utils.castView(view, R.id.iv_undo, "field 'iv_undo'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_option, "field 'iv_edit_option' and method 'onclick'");
    target.iv_edit_option = Utils.castView(view, R.id.iv_edit_option, "field 'iv_edit_option'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // et_title is bound as a field only and gets no click listener, unlike its neighbours.
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    // tv_date_time is both stored and clickable, so taps on the date text reach onclick just like
    // the buttons.
    view = Utils.findRequiredView(source, R.id.tv_date_time, "field 'tv_date_time' and method 'onclick'");
    target.tv_date_time = Utils.castView(view, R.id.tv_date_time, "field 'tv_date_time'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // ll_edit_setting is stored for the activity to use and takes no clicks here.
    target.ll_edit_setting = Utils.findRequiredViewAsType(source, R.id.ll_edit_setting, "field 'll_edit_setting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onclick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // card_title is likewise a field with no listener.
    target.card_title = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'card_title'", CardView.class);
    view = Utils.findRequiredView(source, R.id.iv_mic, "field 'iv_mic' and method 'onclick'");
    target.iv_mic = Utils.castView(view, R.id.iv_mic, "field 'iv_mic'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // From here on the views are not kept in fields: the lookup only checks that each exists and
    // is used to attach a listener, so the activity cannot reach these views through this binding.
    view = Utils.findRequiredView(source, R.id.iv_bold, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_italic, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_underline, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_strike, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_textcolor, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_subscript, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_superscript, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_outdent, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_indent, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_number_format, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_justify_right, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_justify_left, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_justify_center, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg_color, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bullet_format, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The six heading views, iv_heading1 to iv_heading6, all report to onclick, and only their ids
    // distinguish them.
    view = Utils.findRequiredView(source, R.id.iv_heading1, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_heading2, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_heading3, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_heading4, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_heading5, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_heading6, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // iv_setting is the last binding; a further button added in this pattern needs a matching id
    // in the layout, or construction fails.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  /**
   * Nothing is released: fields keep their views and listeners stay attached after unbind.
   */
  @Override
  public void unbind() {
  }
}
