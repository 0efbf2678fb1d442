/*
 * Drives VodFragment through the running app against the local VOD server and checks what a user
 * would see. The tests cover the start, the menu layout choice, catalogue loading, picking top
 * groups and groups, the channel cache, favourites, restricted groups, the search panel and D-pad
 * focus moves. Each test launches afresh. Wherever a result depends on a request or a posted
 * message, the test waits for it with await.
 */
package app.vod;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.OkGo;
import com.studio.strtnew.R;

import org.bitspark.android.AppConfig;
import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.focus.FocusTarget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import adapter.GroupAdapter;
import repository.ChannelRepository;

@RunWith(RobolectricTestRunner.class)
public class VodFragmentTest extends AppRun {
    /**
     * Popular's channels, in the order the test catalogue lists them for group -10.
     */
    static final List<String> POPULAR = asList("Star Cinema", "City News", "Kids Club");

    /**
     * The grid's left margin, which moves with the width of the menu beside it.
     */
    static int leftMargin() {
        return ((ViewGroup.MarginLayoutParams) VodFragment.channelRecycler.getLayoutParams()).leftMargin;
    }

    /**
     * Sends only the key-down event, then runs whatever it posted on the main looper, such as
     * message 105.
     */
    static void key(View view, int keyCode) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheScreenAndLoadsTheCatalogue() throws Exception {
        launch(null);
        assertTrue(fragment.isResumed());
        assertTrue(fragment.rootView.isShown());
        // Spark is expected to ask for landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, spark.getRequestedOrientation());
        assertSame(spark.getApplication(), SpkApplication.getInstance());
        // The test catalogue has three top groups; with Home they make the four entries checked
        // below.
        assertEquals(3, ChannelRepository.groupModels.size());
    }

    @Test
    public void menuLayoutComesFromThePreferenceElseTheDefault() throws Exception {
        // saved preference, default, horizontal
        Boolean[][] cases = {{null, false, false}, {null, true, true}, {true, false, true}, {false, true, false}};
        // Each row is the saved preference, the default and the expected layout. A saved choice
        // overrides the default, which applies only when no choice is saved.
        for (Boolean[] c : cases) {
            AppConfig.horizontalMenuDefault = c[1];
            launch(c[0]);
            boolean horizontal = c[2];
            assertEquals(horizontal, fragment.isHorizontalLayout);
            assertEquals(horizontal, fragment.l1Menu.isShown());
            assertEquals(!horizontal, fragment.l1MenuV.isShown());
            // Horizontal puts the grid 90 in; vertical puts it 30 past the vertical menu's width.
            assertEquals(horizontal ? 90 : 30 + fragment.l1MenuV.getLayoutParams().width, leftMargin());
            // Home plus three groups make four entries in the horizontal list; in the vertical
            // layout that list is hidden, so names reads zero.
            assertEquals(horizontal ? 4 : 0, names(fragment.groupL1Recycler).size());
        }
    }

    @Test
    public void menuHidesAndShowsAndFocusGoesToTheTopGroups() throws Exception {
        launch(null);
        fragment.setMenuVisibility(View.GONE);
        assertFalse(fragment.menuLayout.isShown());
        fragment.setMenuVisibility(View.VISIBLE);
        assertTrue(fragment.menuLayout.isShown());
        // focusChannelList is expected to put focus on the vertical top-group list in the default
        // layout.
        fragment.focusChannelList();
        assertTrue(fragment.groupL1RecyclerV.hasFocus());
    }

    @Test
    public void catalogueFillsTheBarsAndLoadsPopular() throws Exception {
        launch(null);
        // Home first, then the models in catalogue order.
        assertEquals(asList("Home", "Movies", "Series", "Specials"), names(fragment.groupL1RecyclerV));
        // Key order -10 then -1 puts Popular before Favorites.
        assertEquals(asList("Popular", "Favorites"), names(fragment.groupRecyclerV));
        assertEquals(POPULAR, names(VodFragment.channelRecycler));
        // a bar of one group loads Popular
        ChannelRepository.groups.remove(-1);
        // With key -1 removed from the shared groups, resending message 1 is expected to redraw
        // the bar with Popular alone and load it again.
        VodFragment.uiHandler.sendEmptyMessage(1);
        await(() -> names(fragment.groupRecyclerV).equals(asList("Popular")));
        assertEquals(POPULAR, names(VodFragment.channelRecycler));
    }

    @Test
    public void pickingATopGroupListsItsTags() throws Exception {
        launch(null);
        // Position 1 is Movies. Picking it sends message 2, which is expected to fill the bar with
        // its tags and load the first tag, Action.
        pick(fragment.groupL1RecyclerV, 1);
        await(() -> names(fragment.groupRecyclerV).equals(asList("Action", "Comedy", "Drama")));
        await(() -> names(VodFragment.channelRecycler).equals(asList("Action One", "Action Max", "Stunt TV")));
        // Home brings back Popular and Favorites, with Popular's channels.
        pick(fragment.groupL1RecyclerV, 0);
        await(() -> names(fragment.groupRecyclerV).equals(asList("Popular", "Favorites")));
        await(() -> names(VodFragment.channelRecycler).equals(POPULAR));
    }

    @Test
    public void pickingAGroupFetchesItsChannels() throws Exception {
        launch(null);
        pick(fragment.groupL1RecyclerV, 1);
        await(() -> names(fragment.groupRecyclerV).contains("Comedy"));
        // Comedy, the second tag of Movies.
        pick(fragment.groupRecyclerV, 1);
        await(() -> names(VodFragment.channelRecycler).equals(asList("Laugh TV", "Comedy Plus")));
        // Drama: an empty body hides the grid
        pick(fragment.groupRecyclerV, 2);
        // Drama answers with an empty body, and the grid is expected to hide.
        await(() -> VodFragment.channelRecycler.getVisibility() == View.GONE);
        // a failed request hides the progress it showed
        fragment.loadChannels(99, server.address + "/none");
        // The progress shows as soon as the request goes out, before any answer.
        assertEquals(View.VISIBLE, fragment.loadingProgress.getVisibility());
        // The progress is gone again once the request has failed.
        await(() -> fragment.loadingProgress.getVisibility() == View.GONE);
        // the answer for Crime comes after Favorites was picked
        fragment.loadChannels(4, ChannelRepository.findTag(4).url);
        // Favorites is picked while Crime's request (tag 4) is still out.
        fragment.loadChannels(-5, "");
        // Once no request is pending, Crime's late answer has arrived.
        await(() -> OkGo.getInstance().pending.isEmpty());
        // The grid stays hidden, so the empty Favorites outlasts Crime's late answer.
        assertEquals(View.GONE, VodFragment.channelRecycler.getVisibility());
        // -20 takes its fixed URL
        VodFragment.uiHandler.obtainMessage(3, -20, 0, server.address + "/none").sendToTarget();
        // Group -20 is expected to fetch from a URL of its own, since the one sent leads nowhere.
        await(() -> names(VodFragment.channelRecycler).equals(asList("Fresh Picks", "New Arrivals")));
    }

    @Test
    public void aFetchedGroupComesFromTheCache() throws Exception {
        launch(null);
        // Popular's three parsed channels were cached under "-10" during launch.
        assertEquals(3, VodFragment.channelCache.get("-10").size());
        ChannelBean cached = new ChannelBean();
        cached.name = "Cached";
        VodFragment.channelCache.put("-10", Collections.singletonList(cached));
        // The URL leads nowhere, so the listed name can only come from the cache.
        fragment.loadChannels(-10, server.address + "/none");
        assertEquals(asList("Cached"), names(VodFragment.channelRecycler));
        // A cache hit sends no request.
        assertTrue(OkGo.getInstance().pending.isEmpty());
    }

    @Test
    public void favouritesAreAddedAndRemovedByLongPress() throws Exception {
        launch(null);
        // Favorites, second in the bar, is empty because startServer cleared it, so the hint shows
        // and the grid hides.
        pick(fragment.groupRecyclerV, 1);
        await(() -> fragment.favoriteHint.isShown() && VodFragment.channelRecycler.getVisibility() == View.GONE);
        pick(fragment.groupRecyclerV, 0);
        await(() -> names(VodFragment.channelRecycler).equals(POPULAR));
        // A long press on City News, position 1 of Popular, adds it to the favourites.
        VodFragment.channelRecycler.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        pick(fragment.groupRecyclerV, 1);
        // Favorites now lists just that channel, and the hint is gone.
        await(() -> names(VodFragment.channelRecycler).equals(asList("City News")));
        assertFalse(fragment.favoriteHint.isShown());
        // A long press inside Favorites removes the channel and sends message 0.
        VodFragment.channelRecycler.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        await(() -> Spark.favorites.channnels.isEmpty() && names(VodFragment.channelRecycler).isEmpty());
        // The grid holds Spark's favourites list itself, so removing a channel from that list
        // empties the grid.
        assertSame(Spark.favorites.channnels, fragment.channelAdapter.channels);
    }

    @Test
    public void aRestrictedGroupShowsNothingUntilUnlocked() throws Exception {
        launch(null);
        String url = ChannelRepository.findTag(5).url;
        // With a limit of 3, the loop loads the restricted tag four times.
        for (int i = 0; i <= AppConfig.restrictedHintLimit; i++) {
            fragment.loadChannels(5, url);
            await(() -> fragment.loadingProgress.getVisibility() == View.GONE);
            // While locked, the restricted channel is never listed.
            assertFalse(names(VodFragment.channelRecycler).contains("Night Owl"));
            // Each refused load sends focus back to the group bar.
            assertTrue(fragment.groupRecyclerV.hasFocus());
        }
        // Toasts stop at the limit: four refused loads give three toasts.
        assertEquals(AppConfig.restrictedHintLimit, ShadowToast.shownToastCount());
        assertEquals(spark.getString(R.string.Click_Restricted_Group), ShadowToast.getTextOfLatestToast());
        // Unlocking lets the same load through.
        Spark.restrictedUnlocked = true;
        fragment.loadChannels(5, url);
        await(() -> names(VodFragment.channelRecycler).equals(asList("Night Owl")));
    }

    @Test
    public void selectGroupByIdShowsTheTagsGroupAndChannels() throws Exception {
        launch(null);
        for (int id : new int[] {2, 99}) {
            // Ids 2 and 99 are both expected to end on Movies, with Comedy and Comedy's channels.
            fragment.selectGroupById(id);
            await(() -> names(fragment.groupRecyclerV).equals(asList("Action", "Comedy", "Drama"))
                    && names(VodFragment.channelRecycler).equals(asList("Laugh TV", "Comedy Plus")));
            // Position 1 in both lists: Movies among the top groups and Comedy in the bar.
            assertEquals(1, fragment.groupL1AdapterV.selectedPosition);
            assertEquals(1, ((GroupAdapter) fragment.groupRecyclerV.getAdapter()).selectedPosition);
        }
    }

    @Test
    public void searchPanelOpensTypesAndNarrowsTheGrid() throws Exception {
        // The horizontal layout comes first.
        launch(true);
        fragment.searchBtn.performClick();
        assertTrue(fragment.keyboardLayout.isShown());
        // With search open, DOWN from the bar leads to the keyboard, and the button shows the
        // return icon.
        assertEquals(R.id.keyboard_layout, fragment.groupRecycler.getNextFocusDownId());
        assertEquals(R.mipmap.search_return, shadowOf(fragment.searchBtn.getDrawable()).getCreatedFromResId());
        fragment.searchBtn.performClick();
        // Closing search points DOWN back at the channel grid.
        assertEquals(R.id.channel_rview, fragment.groupRecycler.getNextFocusDownId());

        // Then the vertical layout, from a fresh launch.
        launch(false);
        fragment.searchBtnV.performClick();
        // With search open, the button reads Back and the grid sits at 30, with no menu beside it.
        assertEquals("Back", fragment.searchText.getText().toString());
        assertEquals(30, leftMargin());
        long now = SystemClock.uptimeMillis();
        // A touch release on the button closes search again.
        fragment.searchBtnV.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("Search", fragment.searchText.getText().toString());
        assertFalse(fragment.keyboardLayout.isShown());
        // The margin goes back to 30 plus the vertical menu's width.
        assertEquals(30 + fragment.l1MenuV.getLayoutParams().width, leftMargin());
        // DPAD_CENTER on the button opens search again.
        key(fragment.searchBtnV, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(fragment.keyboardLayout.isShown());
        // Waits for Popular to be back in the grid before typing.
        await(() -> OkGo.getInstance().pending.isEmpty() && names(VodFragment.channelRecycler).equals(POPULAR));

        // Counting A as child 0, child 10 is K and child 8 is I.
        fragment.keyboardView.getChildAt(10).performClick();
        fragment.keyboardView.getChildAt(8).performClick();
        assertEquals("KI", fragment.searchEdit.getText().toString());
        // Only Kids Club contains "ki" when case is ignored.
        assertEquals(asList("Kids Club"), names(VodFragment.channelRecycler));
        // With the cursor after K, backspace removes K and leaves I.
        fragment.searchEdit.setSelection(1);
        fragment.backspaceBtn.performClick();
        assertEquals("I", fragment.searchEdit.getText().toString());
        // Delete clears the field, and the empty text lists all of Popular again.
        fragment.deleteBtn.performClick();
        assertEquals("", fragment.searchEdit.getText().toString());
        assertEquals(POPULAR, names(VodFragment.channelRecycler));
    }

    @Test
    public void dpadMovesFocusByTheRules() throws Exception {
        launch(null);
        // Opens the search panel in the default vertical layout.
        fragment.toggleSearchMode();
        await(() -> OkGo.getInstance().pending.isEmpty());
        // DOWN from the field lands on the backspace button; UP leaves the panel for the top-group
        // list.
        key(fragment.searchEdit, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(fragment.backspaceBtn.isFocused());
        key(fragment.searchEdit, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(fragment.groupL1RecyclerV.hasFocus());
        // LEFT goes through message 105 to Spark's handler
        View[] from = {fragment.keyboardView.getChildAt(0), fragment.deleteBtn, fragment.searchEdit, fragment.searchBtnV};
        // LEFT from the first key, from the delete button or from the field lands on the field
        // with state SEARCH_PANEL. LEFT from the search button keeps focus there with state
        // SEARCH_BUTTON.
        View[] to = {fragment.searchEdit, fragment.searchEdit, fragment.searchEdit, fragment.searchBtnV};
        for (int i = 0; i < from.length; i++) {
            from[i].requestFocus();
            // key idles the looper, so message 105 has been handled before the checks.
            key(from[i], KeyEvent.KEYCODE_DPAD_LEFT);
            assertTrue(to[i].isFocused());
            assertEquals(i < 3 ? FocusTarget.SEARCH_PANEL : FocusTarget.SEARCH_BUTTON, VodFragment.focusState);
        }
        // With the grid hidden, DOWN from the group list is expected to be consumed rather than
        // passed on.
        VodFragment.channelRecycler.setVisibility(View.GONE);
        assertTrue(fragment.onKey(fragment.groupRecyclerV, KeyEvent.KEYCODE_DPAD_DOWN,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
    }
}
