package app.vod;

import android.view.KeyEvent;

import org.bitspark.android.keyboard.custom.MyKeyBoardView;

/** Hands the keyboard's D-pad events to the fragment as the keyboardView's. */
public class VodKeyClickListener implements MyKeyBoardView.OnKeyClickListener {
    public VodFragment fragment;

    public VodKeyClickListener(VodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        // keyboardView stands as the source, so the fragment applies its keyboard rules to every
        // key.
        return fragment.onKey(fragment.keyboardView, keyCode, event);
    }
}
