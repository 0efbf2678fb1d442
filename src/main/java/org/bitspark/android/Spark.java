/*
 * The launcher activity. It names the shared favourites group, puts a VodFragment into the content
 * view and starts the catalogue fetch. Its static handler runs on the main looper and answers
 * message 105 by calling focus with VodFragment.focusState. Other static fields hold app-wide
 * state: the favourites group with id -5, whether restricted groups are unlocked, and a mobile
 * flag.
 */
package org.bitspark.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.studio.strtnew.R;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.beans.Group;
import org.bitspark.android.focus.FocusTarget;

import app.vod.VodFragment;
import repository.ChannelRepository;

public class Spark extends Activity {
    public static Handler handler;
    public static final Group favorites = new Group();
    public static boolean restrictedUnlocked = false;
    public static boolean isMobile = false;

    public VodFragment vodFragment;

    static {
        // Id -5 is what ChannelAdapter and RemindTextWatcher test for to treat a group as the
        // favourites.
        favorites.id = -5;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading a string resource needs a Context, so the name is set here and not in the static
        // block.
        favorites.name = getString(R.string.Favorites);
        vodFragment = new VodFragment();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 105) {
                    focus(VodFragment.focusState);
                }
            }
        };
        // replace removes any fragment already in the content area before adding this one.
        getFragmentManager().beginTransaction().replace(android.R.id.content, vodFragment).commit();
        // Starts after the fragment is committed; the answer reaches the screen later as message 1
        // on VodFragment.uiHandler.
        ChannelRepository.refresh();
    }

    // Moves focus to the fragment's view that the target names
    public final void focus(FocusTarget target) {
        Log.i(VodFragment.logTag, "" + target);
        VodFragment f = vodFragment;
        View view;
        switch (target) {
            case SEARCH_PANEL:
                view = f.searchEdit;
                break;
            case GROUP_LIST:
                // Each layout has its own group list and search button, and isHorizontalLayout
                // picks the one on screen.
                view = f.isHorizontalLayout ? f.groupRecycler : f.groupRecyclerV;
                break;
            default:
                // SEARCH_BUTTON lands here.
                view = f.isHorizontalLayout ? f.searchBtn : f.searchBtnV;
        }
        view.requestFocus();
    }

    public static void showToast(int resId) {
        // Uses the application context, so a toast can be shown without an activity at hand.
        Toast.makeText(SpkApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
