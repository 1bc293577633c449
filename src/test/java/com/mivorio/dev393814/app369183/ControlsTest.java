/*
 * Robolectric tests that drive ImageViewTouch with built MotionEvents and check its scale and
 * matrix translation, and that check SlidingPanel's layout attribute and its saved-state parcel.
 * touch builds a one-pointer event. tap, doubleTap, drag and pinch compose such events and advance
 * the main looper, so that time-driven gesture work runs. setUp gives each test a fresh activity
 * holding a 200x100 bitmap, with the view laid out at 200x200, and a listener that counts long
 * clicks.
 */
package com.mivorio.dev393814.app369183;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.AbsSavedState;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 11 and 12: the zoomable image view and the sliding panel. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    private Activity activity;
    private ImageViewTouch image;
    /**
     * JUnit builds a new instance for each test, so this count starts at 0 in every test.
     */
    private int longClicks;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        image = new ImageViewTouch(activity, null);
        // A wide bitmap in a square view; pinchScalesWithinItsBounds later swaps in a tall one.
        image.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // Measured and laid out so the view has a size before any gesture; otherwise it would stay
        // 0x0.
        image.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        image.layout(0, 0, 200, 200);
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClicks++;
                return true;
            }
        });
    }

    private void touch(long downTime, int action, float x, float y) {
        // The shared downTime ties a down and its later events into one gesture; event time is the
        // current clock.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        image.onTouchEvent(event);
        event.recycle();
    }

    private void tap(float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x, y);
        // The 50 ms press stays well under the long-press timeout but still moves the clock
        // between down and up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        touch(down, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private void doubleTap(float x, float y) {
        tap(x, y);
        tap(x, y);
        // Waiting 400 ms after the second tap lets the double-tap timeout expire, so no tap is
        // pending before the next gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private void drag(float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        // Starts at the view's centre and reaches the end point in two moves, e.g. dx -60 goes
        // 100, 70, 40.
        touch(down, MotionEvent.ACTION_DOWN, 100, 100);
        touch(down, MotionEvent.ACTION_MOVE, 100 + dx / 2, 100 + dy / 2);
        touch(down, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy);
        touch(down, MotionEvent.ACTION_UP, 100 + dx, 100 + dy);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Two fingers on a horizontal line through y 100: down 60 px closer than startSpan, then the
     * scale starts at startSpan and ends at endSpan.
     */
    private void pinch(float startSpan, float endSpan) {
        long down = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        // Traced for pinch(300, 600): spans 240, 240, 300, 600, 600 put the fingers at x 100 ±
        // span/2, e.g. 50 and 250 at span 300, so the scale factor is 600/300 = 2.
        float[] spans = {startSpan - 60, startSpan - 60, startSpan, endSpan, endSpan};
        // The pointer index 1 in POINTER_DOWN and POINTER_UP marks the second finger as the one
        // that lands and lifts.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)};
        for (int step = 0; step < actions.length; step++) {
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
            for (int i = 0; i < 2; i++) {
                coords[i] = new MotionEvent.PointerCoords();
                coords[i].x = 100 + (i == 0 ? -spans[step] : spans[step]) / 2;
                coords[i].y = 100;
                coords[i].pressure = 1;
                coords[i].size = 1;
            }
            // The first event has only the first finger down, so coords[1] is ignored there.
            int pointers = step == 0 ? 1 : 2;
            // Events are 10 ms apart; the arguments after coords are zero meta and button state,
            // precision 1 and zero device, edge flags, source and flags.
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis() + step * 10, actions[step], pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
            image.onTouchEvent(event);
            event.recycle();
        }
        // The final one-pointer UP closes the gesture before the next one starts.
        touch(down, MotionEvent.ACTION_UP, 100, 100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private float translateX() {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // The horizontal offset of the image matrix, which panning changes.
        return values[Matrix.MTRANS_X];
    }

    @Test
    public void doubleTapZoomsInAndBackToFitted() {
        // Each double tap steps the scale 1 to 2 to 4, and the third one returns it to the fitted
        // scale 1.
        doubleTap(100, 100);
        assertEquals(2.0f, image.getScale(), 0.01f);
        doubleTap(50, 50);
        assertEquals(4.0f, image.getScale(), 0.01f);
        doubleTap(50, 50);
        assertEquals(1.0f, image.getScale(), 0.01f);
    }

    @Test
    public void pinchScalesWithinItsBounds() {
        // 600/300 = 2 from a fitted scale of 1.
        pinch(300, 600);
        assertEquals(2.0f, image.getScale(), 0.01f);
        // 1200/300 would take 2 to 8; the result must stop at getMaxZoom().
        pinch(300, 1200);
        assertEquals(image.getMaxZoom(), image.getScale(), 0.01f);
        pinch(1200, 300);
        pinch(1200, 300);
        // Two quarter-scale pinches from the maximum must stop at the lower bound of 0.9.
        assertEquals(0.9f, image.getScale(), 0.01f);

        image.setImageBitmap(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888));
        pinch(400, 500);
        // 500/400 = 1.25 is expected, so the new bitmap must start again at scale 1.
        assertEquals(1.25f, image.getScale(), 0.01f);
    }

    @Test
    public void dragPansOnlyWhenZoomed() {
        // A fling whose down went to another view has no first event: it is passed over.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            // Moves at x 20 and 80, then an UP at 140, 10 ms apart, with no down before them.
            MotionEvent event = MotionEvent.obtain(down, down + i * 10, i < 2 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 20 + i * 60, 100, 0);
            image.onTouchEvent(event);
            event.recycle();
        }

        float fitted = translateX();
        drag(-60, 0);
        // At the fitted scale a 60 px drag must leave the offset unchanged.
        assertEquals(fitted, translateX(), 0.01f);

        doubleTap(100, 100);
        float zoomed = translateX();
        drag(-60, 0);
        // After zooming in, the same drag must move the offset by more than 1 px.
        assertNotEquals(zoomed, translateX(), 1.0f);
    }

    @Test
    public void longPressLongClicksUntilAPinchHappened() {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, 100, 100);
        // Holding the press for a full second runs the queued long-press work before the up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(down, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(1, longClicks);

        pinch(300, 450);
        down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, 100, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(down, MotionEvent.ACTION_UP, 100, 100);
        // After a pinch the same held press must not add a long click, so the count stays 1.
        assertEquals(1, longClicks);
    }

    @Test
    public void slidingPanelReadsItsDurationFromTheLayoutAndParcelsItsState() throws Exception {
        // The layout attribute value 750 must reach the private field that is read below by
        // reflection.
        SlidingPanel panel = new SlidingPanel(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.animationDuration, "750").build());
        Field duration = SlidingPanel.class.getDeclaredField("animationDuration");
        duration.setAccessible(true);
        assertEquals(750, duration.getInt(panel));

        Parcel parcel = Parcel.obtain();
        // Writes the parcel in the order SavedState.CREATOR reads it: the base state first, then
        // the int.
        new View.BaseSavedState(AbsSavedState.EMPTY_STATE).writeToParcel(parcel, 0);
        parcel.writeInt(42);
        // Rewinds the parcel so reading starts at the base state.
        parcel.setDataPosition(0);
        SlidingPanel.SavedState state = (SlidingPanel.SavedState) SlidingPanel.SavedState.CREATOR.createFromParcel(parcel);
        Parcel copy = Parcel.obtain();
        state.writeToParcel(copy, 0);
        copy.setDataPosition(0);
        // 42 surviving a read, write and read shows that writeToParcel uses the same layout as the
        // reader.
        assertEquals(42, ((SlidingPanel.SavedState) SlidingPanel.SavedState.CREATOR.createFromParcel(copy)).savedValue);
    }
}
