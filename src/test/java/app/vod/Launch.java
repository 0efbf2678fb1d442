package app.vod;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start here: Spark launched in Robolectric, its host, against the VOD server stand-in on 127.0.0.1.
 * Prints what the screen shows and saves it as target/screen.png. Kept out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppRun {
    @Test
    public void start() throws Exception {
        launch(null);
        System.out.println("Top groups: " + names(fragment.groupL1RecyclerV));
        System.out.println("Groups: " + names(fragment.groupRecyclerV));
        System.out.println("Channels: " + names(VodFragment.channelRecycler));
        // The bitmap takes the decor view's size. NATIVE graphics mode makes draw produce real
        // pixels.
        View screen = spark.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must exist before the file is written.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
