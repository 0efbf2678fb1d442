package app.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;

import org.bitspark.android.SpkApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import repository.ChannelRepository;

@RunWith(RobolectricTestRunner.class)
public class VodFragmentTest extends AppRun {
    @Test
    public void startShowsTheScreenAndLoadsTheCatalogue() throws Exception {
        launch(null);
        assertTrue(fragment.isAdded());
        assertEquals(View.VISIBLE, fragment.rootView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, spark.getRequestedOrientation());
        assertEquals(spark.getApplication(), SpkApplication.getInstance());
        assertEquals(3, ChannelRepository.groupModels.size());
    }

    @Test
    public void catalogueFillsTheBarsAndLoadsPopular() throws Exception {
        launch(null);
        assertEquals(Arrays.asList("Home", "Movies", "Series", "Specials"), names(fragment.groupL1RecyclerV));
        assertEquals(Arrays.asList("Popular", "Favorites"), names(fragment.groupRecyclerV));
        assertEquals(Arrays.asList("Star Cinema", "City News", "Kids Club"), names(VodFragment.channelRecycler));
    }
}
