/*
 * An on-screen keyboard laid out as a six-column grid of focusable TextView keys, A to Z and then
 * 0 to 9. A clicked key inserts its character into the EditText given to setEditText, at the
 * selection start or at the front when there is no cursor (-1). setEditText must be called before
 * any key is clicked. Every key event on a key goes to the OnKeyClickListener, which decides
 * whether it is handled.
 */
package org.bitspark.android.keyboard.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.studio.strtnew.R;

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
        // 36 keys in six columns make six rows; A is child 0 and K is child 10.
        setColumnCount(6);
        setUseDefaultMargins(true);
        for (char c : "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray()) {
            TextView key = new TextView(context);
            key.setText(String.valueOf(c));
            key.setBackgroundResource(R.drawable.item_bg);
            key.setGravity(Gravity.CENTER);
            key.setPadding(10, 8, 10, 8);
            key.setTextColor(Color.WHITE);
            key.setFocusable(true);
            // A key types its character at the field's cursor
            key.setOnClickListener(v -> editText.getText().insert(Math.max(editText.getSelectionStart(), 0), key.getText()));
            // Without a listener the event counts as unhandled, so the key's default handling goes
            // on.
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
