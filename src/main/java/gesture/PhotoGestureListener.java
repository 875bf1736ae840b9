/*
 * Turns tap gestures into calls on an ImageZoomHandler. A confirmed single tap runs the handler's
 * three single-tap steps in order, and a double tap cycles the zoom through medium, maximum and
 * minimum scale, centred on the touch point. Both callbacks do nothing and return false while no
 * handler is set.
 */
package gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class PhotoGestureListener implements GestureDetector.OnDoubleTapListener {
    private ImageZoomHandler photoView;

    public PhotoGestureListener(ImageZoomHandler photoView) {
        this.setPhotoView(photoView);
    }

    public void setPhotoView(ImageZoomHandler photoView) {
        this.photoView = photoView;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        if (this.photoView == null)
            return false;

        this.photoView.handleSingleTap();
        this.photoView.notifySingleTapListeners();
        this.photoView.updateAfterSingleTap();
        // Returns false, so the single tap is reported as not consumed.
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        if (this.photoView == null)
            return false;

        try {
            float scale = photoView.getScale();
            float touchX = event.getX();
            float touchY = event.getY();

            // Step up to the medium, then the maximum scale, otherwise back to the minimum
            if (scale < photoView.getMediumScale()) {
                photoView.setScale(photoView.getMediumScale(), touchX, touchY, true);
            } else if (scale >= photoView.getMediumScale() && scale < photoView.getMaximumScale()) {
                photoView.setScale(photoView.getMaximumScale(), touchX, touchY, true);
            } else {
                photoView.setScale(photoView.getMinimumScale(), touchX, touchY, true);
            }

        } catch (ArrayIndexOutOfBoundsException e) {
            // Ignored
        }
        // Reports the double tap as consumed even when the scale change threw and was skipped.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
