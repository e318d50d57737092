/*
 * Drives MainActivity through Robolectric as a user would: starting with or without the camera
 * permission, touching bars of the preview, tapping the name, circle, swatches and heart, pressing
 * back and recreating the activity. Each helper pairs a gesture with idling the main looper, so
 * posted work and animations have finished before the assertions read views, activity fields and
 * the favourites store. The store outlives a single test, so it is emptied before each one. Touch
 * handling is throttled by wall-clock time, which is why pick sleeps in real time before touching.
 */
package com.beldano.color.picker.huey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldano.color.picker.R;
import com.beldano.color.picker.huey.colorMagic.ColorNamer;
import com.beldano.color.picker.huey.data.ColorInfo;
import com.beldano.color.picker.huey.favourites.FavouritesView;

import io.realm.Realm;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * What MainActivity does, run from the start with the stand-in camera's test card: eight bars
 * across the preview, white, yellow, cyan, green, magenta, red, blue and black.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Bar indices counted from the left, 0 to 7, as barX takes them: 2 is the third bar and 5 the
     * sixth.
     */
    private static final int CYAN = 2;
    private static final int RED = 5;

    /**
     * The controller is kept so tests can pause, resume and recreate. After recreate it holds a
     * new activity, so activity must be read again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Runs before every test. Counts such as favourites().size() == 1 rely on the store starting
     * empty.
     */
    @Before
    public void clearFavourites() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    /**
     * Granting before setup means the activity already holds the permission when it goes through
     * create, start and resume. Without the grant the camera stays closed, as the first test
     * checks.
     */
    private void start(boolean cameraGranted) {
        if (cameraGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // 100 ms of looper time lets the first frames arrive before a test touches the preview.
        idle(100);
    }

    private void recreate() {
        // Destroys the activity and builds a new one from its saved state. The old reference would
        // point at the destroyed instance.
        controller.recreate();
        activity = controller.get();
        idle(1000);
    }

    private static void idle(long millis) {
        // Advances Robolectric's main-looper clock by millis and runs everything that falls due
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private float barX(int bar) {
        // The horizontal centre of a bar, (bar + 0.5) / 8 of the width. With a width of 1080, CYAN
        // gives 1080 × 2.5 / 8 = 337.5, inside that bar's span of 270 to 405.
        return activity.cameraView.getWidth() * (bar + 0.5f) / 8;
    }

    private boolean touch(int bar) {
        // A lone ACTION_DOWN at y = 100 with both times 0. The result tells whether the preview
        // consumed it, even when the throttle keeps it from sampling.
        return activity.cameraView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, barX(bar), 100, 0));
    }

    // MainActivity throttles touches by the wall clock, which the looper's clock does not move.
    private void pick(int bar) throws InterruptedException {
        // The extra 5 ms keeps the sleep safely past the throttle window, so this touch samples a
        // new colour.
        Thread.sleep(activity.TOUCH_TIMEOUT + 5);
        touch(bar);
        idle(1000);
    }

    private void click(int id) {
        // performClick runs the listener at once; the second of idling lets the scene change
        // finish.
        activity.findViewById(id).performClick();
        idle(1000);
    }

    private void pressBack() {
        // Activity starts tracking the back key on key down and acts on key up, so both events are
        // needed.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(1000);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean inDetails() {
        // The back button of the details scene is visible only there, so its visibility marks
        // which scene is showing.
        return activity.findViewById(R.id.detail_back).getVisibility() == View.VISIBLE;
    }

    private static int centreColour(View view) {
        // Draws the view at its own size and reads the middle pixel. The view must already be laid
        // out, or createBitmap throws on a zero size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static int swatchColour(View row, int id) {
        // View.setBackgroundColor leaves a ColorDrawable behind, so the cast holds for swatches
        // coloured that way.
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }

    private View shownSchemeRow() {
        LinearLayoutManager layout = (LinearLayoutManager) activity.recyclerView.getLayoutManager();
        // findFirstCompletelyVisibleItemPosition gives -1 when no row fits wholly, and then
        // findViewByPosition returns null.
        return layout.findViewByPosition(layout.findFirstCompletelyVisibleItemPosition());
    }

    private FavouritesView favouritesView() {
        // Only direct children of activityContainer are searched. null means the list is not
        // showing.
        for (int i = 0; i < activity.activityContainer.getChildCount(); i++) {
            if (activity.activityContainer.getChildAt(i) instanceof FavouritesView) {
                return (FavouritesView) activity.activityContainer.getChildAt(i);
            }
        }
        return null;
    }

    private static List<ColorInfo> favourites() {
        // Each call queries afresh, so it sees writes made since the previous call.
        return Realm.getDefaultInstance().where(ColorInfo.class).findAll();
    }

    @Test
    public void startShowsTheIntroAndRunsTheCameraOnceGranted() throws Exception {
        start(false);
        assertEquals(View.VISIBLE, activity.introText.getVisibility());
        assertEquals(View.INVISIBLE, activity.colorContainer.getVisibility());
        assertFalse(activity.cameraView.isCameraOpened());
        // The touch comes before any frame has been read, so there is no bitmap to sample and the
        // name stays empty.
        touch(CYAN);
        idle(1000);
        assertNull(activity.lastBitmap);
        assertEquals("", activity.colorName.getText().toString());
        // With no frame read, the panel stays hidden, so its name can't open details of no colour.
        assertEquals(View.VISIBLE, activity.introText.getVisibility());
        assertEquals(View.INVISIBLE, activity.colorContainer.getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Pausing and resuming after the grant lets the activity see the new permission and open
        // the camera without being rebuilt.
        controller.pause().resume();
        assertTrue(activity.cameraView.isCameraOpened());
        // A frame has been read within 30 ms of looper time. After another 30 ms a different
        // Bitmap object is held, so each read keeps a new bitmap rather than refilling the old
        // one.
        idle(30);
        Bitmap frame = activity.lastBitmap;
        assertNotNull(frame);
        idle(30);
        assertNotSame(frame, activity.lastBitmap);

        // The camera closes on pause and opens again on resume, so frames are only read while the
        // activity is in the foreground.
        controller.pause();
        assertFalse(activity.cameraView.isCameraOpened());
        controller.resume();
        assertTrue(activity.cameraView.isCameraOpened());
    }

    @Test
    public void touchNamesTheColourUnderTheFinger() throws Exception {
        start(true);
        assertTrue(touch(CYAN));
        idle(1000);
        assertEquals("Cyan", activity.colorName.getText().toString());
        assertEquals("#00FFFF", activity.hex.getText().toString());
        // Opaque cyan: the circle shows the named colour's value, alpha included.
        assertEquals(0xFF00FFFF, centreColour(activity.colorCircle));
        assertEquals(View.INVISIBLE, activity.introText.getVisibility());
        assertEquals(View.VISIBLE, activity.colorContainer.getVisibility());
        // Drawn on a canvas of its own size, as a device's hardware canvas is, the ring centres
        // itself on the touch.
        centreColour(activity.touchCircle);
        // The ring's centre, its x plus half its width, must lie within one pixel of the touch.
        assertEquals(barX(CYAN), activity.touchCircle.getX() + activity.touchCircle.getWidth() / 2f, 1);

        // A finger dragged past the preview's corner reads the frame's edge: the black bar.
        Thread.sleep(activity.TOUCH_TIMEOUT + 5);
        activity.cameraView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE,
                activity.cameraView.getWidth() + 40, activity.cameraView.getHeight() + 40, 0));
        assertEquals("Black", activity.colorName.getText().toString());
    }

    @Test
    public void touchesWithin45msOfTheLastSampleOnlyMoveTheRing() throws Exception {
        start(true);
        pick(CYAN);
        pick(RED);
        // This touch comes right after the previous pick, inside TOUCH_TIMEOUT. It is still
        // consumed (true), but the name stays Red.
        assertTrue(touch(CYAN));
        assertEquals("Red", activity.colorName.getText().toString());
        // After the sleep in pick the throttle has passed, so the same bar now changes the name.
        pick(CYAN);
        assertEquals("Cyan", activity.colorName.getText().toString());
    }

    @Test
    public void tappingTheNameOpensTheDetails() throws Exception {
        start(true);
        pick(CYAN);
        click(R.id.colorName);
        assertTrue(inDetails());
        assertEquals("Cyan", text(R.id.colorName));
        assertEquals("#00FFFF", text(R.id.hex));
        assertEquals("RGB 0, 255, 255", text(R.id.rgb));
        assertEquals(0xFF00FFFF, centreColour(activity.colorCircle));
        // Progress 0 is the heart's first frame, shown for a colour that is not stored.
        assertEquals(0f, activity.favourite.getProgress(), 0);

        LinearLayoutManager layout = (LinearLayoutManager) activity.recyclerView.getLayoutManager();
        assertEquals(LinearLayoutManager.HORIZONTAL, layout.getOrientation());
        View row = shownSchemeRow();
        // Details open with position 51 as the first fully visible scheme row. That row is the
        // complementary scheme, with the base colour in its middle swatch, as ColorRulesTest
        // requires of colors[2].
        assertEquals(51, layout.getPosition(row));
        assertEquals("Complementary", ((TextView) row.findViewById(R.id.row_title)).getText().toString());
        assertEquals(0xFF00FFFF, swatchColour(row, R.id.row_middle));
    }

    @Test
    public void tappingASwatchMakesItsColourTheCurrentOne() throws Exception {
        start(true);
        pick(CYAN);
        click(R.id.colorCircle);
        View swatch = shownSchemeRow().findViewById(R.id.row_right);
        // The swatch's colour is named with the same rule the activity uses. Checking that it is
        // not Cyan makes sure the tap below really changes the colour.
        String name = ColorNamer.closestColor(swatchColour(shownSchemeRow(), R.id.row_right)).name;
        assertNotEquals("Cyan", name);

        swatch.performClick();
        idle(1000);
        assertTrue(inDetails());
        assertEquals(name, activity.getLastColor().name);
        assertEquals(name, text(R.id.colorName));
        // After the tap, the schemes are rebuilt around the new colour: the shown row's middle
        // swatch holds the new current value.
        assertEquals(activity.getLastColor().value, swatchColour(shownSchemeRow(), R.id.row_middle));
    }

    @Test
    public void tappingTheHeartStoresTheColourOnce() throws Exception {
        start(true);
        pick(CYAN);
        click(R.id.colorName);
        activity.favourite.performClick();
        // Two seconds of looper time lets the heart animation reach its end frame (progress 1).
        idle(2000);
        assertEquals(1f, activity.favourite.getProgress(), 0);
        // A second store of a colour already stored leaves a single entry, holding the named
        // colour's name, hex and value.
        activity.favouriteClick();
        idle(2000);
        assertEquals(1, favourites().size());
        assertEquals("Cyan", favourites().get(0).name);
        assertEquals("#00FFFF", favourites().get(0).hex);
        assertEquals(0xFF00FFFF, favourites().get(0).value);

        // Details of a favourite open with the heart at its end frame.
        click(R.id.detail_back);
        // Details are opened afresh for the same colour, so the heart's state comes from the store
        // rather than from the last animation.
        click(R.id.colorName);
        assertEquals(1f, activity.favourite.getProgress(), 0);
    }

    @Test
    public void longPressOnTheHeartListsTheFavouritesOnceOneIsStored() throws Exception {
        start(true);
        pick(CYAN);
        click(R.id.colorName);
        // With none stored, the long press falls through to a tap, which stores the colour.
        activity.favourite.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The hold runs past the system long-press timeout, so the long press fires before the up
        // event.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        activity.favourite.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(1000);
        assertNull(favouritesView());
        assertEquals(1, favourites().size());

        click(R.id.detail_back);
        pick(RED);
        // Stores Red, the second favourite, before the details are opened again.
        click(R.id.favourite);
        click(R.id.colorName);
        // With a favourite stored, the long press is handled (true) and the list opens instead.
        assertTrue(activity.favourite.performLongClick());
        idle(1000);
        ViewGroup list = (ViewGroup) favouritesView().getChildAt(0);
        // The idle lets the list's appearance finish at full opacity.
        assertEquals(1f, favouritesView().getAlpha(), 0);
        assertEquals(2, list.getChildCount());
        // Rows follow the order in which the colours were stored. The two spaces come from
        // FavouritesView's row text.
        assertEquals("Cyan  #00FFFF", ((TextView) list.getChildAt(0).findViewById(R.id.favourite_name)).getText().toString());
        assertEquals("Red  #FF0000", ((TextView) list.getChildAt(1).findViewById(R.id.favourite_name)).getText().toString());
    }

    @Test
    public void backGoesFromFavouritesToDetailsToCameraAndThenLeaves() throws Exception {
        start(true);
        pick(CYAN);
        // Tapping the hex opens the details just as tapping the name does.
        click(R.id.hex);
        activity.favouriteClick();
        activity.favourite.performLongClick();
        idle(1000);

        pressBack();
        assertNull(favouritesView());
        assertTrue(inDetails());
        pressBack();
        assertFalse(inDetails());
        assertEquals("Cyan", text(R.id.colorName));
        assertEquals(View.VISIBLE, activity.colorContainer.getVisibility());

        // The details' own back button also returns to the camera scene, and picking still works
        // afterwards.
        click(R.id.colorName);
        click(R.id.detail_back);
        assertFalse(inDetails());
        pick(RED);
        assertEquals("Red", text(R.id.colorName));
        assertEquals(0xFFFF0000, centreColour(activity.colorCircle));

        // With only the camera scene left, back finishes the activity.
        pressBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreationKeepsTheColourAndReopensDetailsAndFavourites() throws Exception {
        start(true);
        pick(CYAN);
        // The picked colour survives recreation with its panel shown, so it is restored without a
        // new touch.
        recreate();
        assertEquals("Cyan", text(R.id.colorName));
        assertEquals(View.VISIBLE, activity.colorContainer.getVisibility());

        click(R.id.colorName);
        recreate();
        assertTrue(inDetails());
        assertEquals("Cyan", text(R.id.colorName));

        activity.favouriteClick();
        activity.favourite.performLongClick();
        // The favourites list is restored on recreation too, and back from it still lands in the
        // details scene.
        recreate();
        assertNotNull(favouritesView());
        pressBack();
        assertTrue(inDetails());
    }
}
