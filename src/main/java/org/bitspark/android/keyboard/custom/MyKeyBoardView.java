package org.bitspark.android.keyboard.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;

/** The on-screen keyboard: a focusable key for each letter and digit. */
public class MyKeyBoardView extends GridLayout {
    public interface OnKeyClickListener {
        /** A key's D-pad event; true when it is handled. */
        boolean onKey(int keyCode, KeyEvent event);
    }

    public EditText editText;
    public OnKeyClickListener onKeyClickListener;

    public MyKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(6);
        for (char c : "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray()) {
            Button key = new Button(context);
            key.setText(String.valueOf(c));
            key.setFocusable(true);
            // A key types its character at the field's cursor
            key.setOnClickListener(v -> editText.getText().insert(Math.max(editText.getSelectionStart(), 0), key.getText()));
            key.setOnKeyListener((v, keyCode, event) -> onKeyClickListener != null && onKeyClickListener.onKey(keyCode, event));
            addView(key);
        }
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setOnKeyClickListener(OnKeyClickListener listener) {
        onKeyClickListener = listener;
    }
}
