/*
 * Drives TelaActivity under Robolectric as a user would. launch starts it from the manifest, press
 * clicks views by their text, shown reads which drawable the background came from, and finishTask
 * drains AsyncTask's serial executor and then the main looper. The tests check that the images
 * cycle from w1 to w156 both ways, that the shown image becomes the wallpaper, and that the dialog
 * chain ends in the interstitial. These checks rely on the ad stubs keeping the request and the
 * shown flag.
 */
package br.wallpaper.grimreaperwallpaper;

import static android.view.WindowManager.LayoutParams.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.os.AsyncTask;
import android.view.*;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.concurrent.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TelaActivityTest {

    /** Starts the manifest's launcher activity, as Android does. */
    static TelaActivity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by the name in the launch intent, so the test follows whatever the
        // manifest declares; the cast throws if that class is not TelaActivity.
        Class<?> activity = Class.forName(intent.getComponent().getClassName());
        // setup() creates, starts and resumes the activity and makes it visible, so its views are
        // laid out and have a size.
        return (TelaActivity) Robolectric.buildActivity(activity.asSubclass(Activity.class), intent).setup().get();
    }

    static void press(TelaActivity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // Only the first match is clicked; if no view carries the word, get(0) throws
        // IndexOutOfBoundsException.
        found.get(0).performClick();
    }

    static int shown(TelaActivity activity) {
        // This works only while the background was inflated from a resource, because
        // getCreatedFromResId reports that resource's id.
        return shadowOf(activity.layout.getBackground()).getCreatedFromResId();
    }

    /** Waits for MyTask, then runs its result. */
    static void finishTask() throws Exception {
        // The serial executor runs tasks one at a time in order, so this no-op queued behind
        // MyTask completes only after MyTask's background work ends.
        FutureTask<Void> after = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        after.get();
        // Idling the main looper then runs the task's result on the UI thread.
        idleMainLooper();
    }

    @Test
    public void startShowsW1AndLoadsTheBanner() throws Exception {
        TelaActivity activity = launch();
        assertEquals(R.drawable.w1, shown(activity));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loadingPanel).getVisibility());
        assertNotNull(((AdView) activity.findViewById(R.id.bannerAdT)).request);
    }

    @Test
    public void nextWrapsFromW156ToW1() throws Exception {
        TelaActivity activity = launch();
        // From w1, 155 presses reach w156, one image per press.
        for (int i = 1; i < 156; i++) {
            press(activity, "Next");
        }
        assertEquals(R.drawable.w156, shown(activity));
        press(activity, "Next");
        assertEquals(R.drawable.w1, shown(activity));
    }

    @Test
    public void prevWrapsFromW1ToW156() throws Exception {
        TelaActivity activity = launch();
        press(activity, "Prev");
        assertEquals(R.drawable.w156, shown(activity));
    }

    @Test
    public void okSetsTheShownImageAsWallpaper() throws Exception {
        TelaActivity activity = launch();
        // Two presses from w1 land on w3, whose first pixel is compared at the end.
        press(activity, "Next");
        press(activity, "Next");
        press(activity, "Set");
        finishTask();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loadingPanel).getVisibility());
        // Zero means the window accepts touches again once the task has finished.
        assertEquals(0, activity.getWindow().getAttributes().flags & FLAG_NOT_TOUCHABLE);
        assertTrue(activity.dialog.isShowing());
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Joining the sizes into one string shows both of them on failure; the wallpaper is
        // expected to be scaled to the display.
        assertEquals(display.getWidth() + "x" + display.getHeight(), wallpaper.getWidth() + "x" + wallpaper.getHeight());
        assertEquals(BitmapFactory.decodeResource(activity.getResources(), R.drawable.w3).getPixel(0, 0),
                wallpaper.getPixel(0, 0));
    }

    @Test
    public void okOnTheDialogShowsTheInterstitialAfterWaiting() throws Exception {
        // ok gets a null view here, so this test works only while ok tolerates a null argument.
        launch().ok(null);
        finishTask();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please wait...", shadowOf(wait).getMessage());
        // The stub loads at once, so getAd never returns null here; shown being false means the
        // wait dialog comes first.
        assertFalse(AdManager.getAd().shown);
        // Advancing the main-looper clock by 2.5 seconds runs the delayed step without any real
        // waiting.
        idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertFalse(wait.isShowing());
        assertTrue(AdManager.getAd().shown);
    }
}
