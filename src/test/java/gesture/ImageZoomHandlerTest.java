package gesture;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Double taps on a shown picture step its zoom, as on the image screen. */
@RunWith(RobolectricTestRunner.class)
public class ImageZoomHandlerTest {

    @Test
    public void doubleTapsStepThroughMediumAndMaximumAndBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView image = new ImageView(activity);
        image.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        activity.setContentView(image);
        image.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        image.layout(0, 0, 800, 1200);
        ImageZoomHandler zoom = new ImageZoomHandler(image);
        PhotoGestureListener taps = new PhotoGestureListener(zoom);
        float[] expected = {1.75f, 3f, 1f, 1.75f};
        for (float scale : expected) {
            long now = SystemClock.uptimeMillis();
            taps.onDoubleTap(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 600, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(scale, zoom.getScale(), 0.01);
        }
        // The picture is fitted to the view, then zoomed.
        float[] m = new float[9];
        image.getImageMatrix().getValues(m);
        assertEquals(Math.min(image.getWidth() / 400f, image.getHeight() / 300f) * 1.75f, m[0], 0.01);
    }
}
