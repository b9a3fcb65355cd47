package com.zenrafen.personaldiary.editor;

import android.content.Context;
import android.util.AttributeSet;

import jp.wasabeef.richeditor.RichEditor;

/**
 * The rich-text editor of the note screen. Formatting, HTML, colours and font size are
 * RichEditor's own members; this class is the type the note layout inflates.
 */
public class MyEditor extends RichEditor {
    public MyEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
