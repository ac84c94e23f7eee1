/*
 * Launches the app's start screen under Robolectric with native graphics, draws its decor view
 * into a bitmap and saves that as a PNG, so the screen can be looked at without a device.
 */
package br.wallpaper.grimreaperwallpaper;

import android.graphics.*;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The README's start, not a test: writes the screen to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        View screen = TelaActivityTest.launch().getWindow().getDecorView();
        // The bitmap takes the decor view's size, which launch's setup has already laid out;
        // ARGB_8888 keeps full colour and alpha.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // Quality 100 is ignored because PNG is lossless; the target folder must already
            // exist, or the stream throws.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
