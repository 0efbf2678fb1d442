/*
 * A fragment with an onKey hook that handles no key unless a subclass overrides it.
 */
package app.vod;

import android.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

public class BaseFragment extends Fragment {
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
