/*
 * Base class of the app tests. Before each test it starts a local VOD server on a catalogue file,
 * points ApiConfig at it and resets the static state that outlives a launch. launch starts Spark
 * under Robolectric and waits for the first channels. await drives the main looper while real
 * threads run, and names and pick read and click lists as a user sees them. The server stops after
 * each test.
 */
package app.vod;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.bitspark.android.ApiConfig;
import org.bitspark.android.AppConfig;
import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.focus.FocusTarget;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adapter.ItemAdapter;
import strings.StringCodec;
import vodserver.VodServer;

/** Runs the app as its launcher starts it, against the VOD server stand-in on this machine. */
public abstract class AppRun {
    public VodServer server;
    public Spark spark;
    public VodFragment fragment;

    @Before
    public void startServer() throws Exception {
        server = new VodServer(Paths.get("stubs/vodserver/catalogue.json"));
        // Set before any launch, because UrlFactory reads serverUrl each time it builds a URL.
        ApiConfig.serverUrl = server.address;
        // These statics persist across launches, even several launches in one test, so each test
        // resets them to the same starting state.
        VodFragment.searchVisible = false;
        VodFragment.focusState = FocusTarget.SEARCH_BUTTON;
        VodFragment.restrictedHintCount = 0;
        Spark.favorites.channnels.clear();
        Spark.restrictedUnlocked = false;
        AppConfig.horizontalMenuDefault = false;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the app with the saved layout preference (none when null) and waits for the catalogue's first channels. */
    public void launch(Boolean horizontal) throws InterruptedException {
        // Cleared first, so a preference saved by an earlier launch in the same test doesn't carry
        // over.
        RuntimeEnvironment.getApplication().getSharedPreferences(StringCodec.decode(""), 0).edit().clear().commit();
        if (horizontal != null) {
            SpkApplication.getInstance().getSharedPreferences(StringCodec.decode(""), 0).edit()
                    .putBoolean(StringCodec.decode(""), horizontal).commit();
        }
        // setupActivity runs create, start and resume, so Spark.onCreate starts the catalogue
        // fetch here.
        spark = Robolectric.setupActivity(Spark.class);
        fragment = spark.vodFragment;
        // Done once the grid lists any channel: the catalogue has been fetched, the bar filled and
        // Popular parsed.
        await(() -> !names(VodFragment.channelRecycler).isEmpty());
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds. Each round advances the main looper's clock by 20 ms and sleeps 5 ms
        // of real time, so the HTTP and parse threads can run.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        // A last idle, then an assert, so a timeout fails the test instead of returning quietly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(done.getAsBoolean());
    }

    /** The labels a shown list holds. */
    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        ItemAdapter adapter = (ItemAdapter) list.getAdapter();
        // A hidden list, or one with no adapter, reads as empty, so a grid that is gone reads as
        // no channels.
        if (list.getVisibility() == View.VISIBLE && adapter != null) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                names.add(adapter.label(i));
            }
        }
        return names;
    }

    /** Clicks an item of a list, as a user's pick. */
    public static void pick(RecyclerView list, int position) throws InterruptedException {
        // Waits until the item is laid out, since a position that isn't bound has no holder to
        // click.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
