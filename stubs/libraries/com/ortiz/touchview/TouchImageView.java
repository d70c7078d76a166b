// Stand-in for TouchImageView (com.ortiz.touchview, only on JitPack, not served here): an image view that fits its image and, when zoom is enabled, zooms with a pinch and pans with a drag.
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    /**
     * TouchImageView's own default maximum zoom is 3, and it also zooms on a double tap and
     * flings, neither of which this stub does.
     */
    private static final float MAXIMUM_ZOOM = 4f;

    /** The zoom and pan applied after fitting the image; kept when the image changes, as in a loop. */
    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private boolean zoomEnabled = true;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float[] values = new float[9];
                zoomMatrix.getValues(values);
                float zoom = values[Matrix.MSCALE_X];
                float factor = Math.max(1f / zoom, Math.min(MAXIMUM_ZOOM / zoom, detector.getScaleFactor()));
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                updateImageMatrix();
                return true;
            }
        });
    }

    /** Turning zoom off shows the whole image again. */
    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
        if (!enabled) {
            zoomMatrix.reset();
            updateImageMatrix();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateImageMatrix();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateImageMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        int pointer = 0;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    updateImageMatrix();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Carry on from a finger that stays down.
                pointer = event.getActionIndex() == 0 ? 1 : 0;
                break;
            default:
                break;
        }
        lastX = event.getX(pointer);
        lastY = event.getY(pointer);
        return true;
    }

    /** Fits the image into the view, applies the zoom and keeps the zoomed image over the view. */
    private void updateImageMatrix() {
        Drawable drawable = getDrawable();
        // The constructor of ImageView may set an image before this class' fields exist.
        if (scaleDetector == null || drawable == null || drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        matrix.setRectToRect(image, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.postConcat(zoomMatrix);
        matrix.mapRect(image);
        float shiftX = getShift(image.left, image.right, getWidth());
        float shiftY = getShift(image.top, image.bottom, getHeight());
        zoomMatrix.postTranslate(shiftX, shiftY);
        matrix.postTranslate(shiftX, shiftY);
        setImageMatrix(matrix);
    }

    /** Centres an image side smaller than the view, and leaves no gap at the edges of a larger one. */
    private static float getShift(float start, float end, int length) {
        if (end - start <= length) {
            return (length - start - end) / 2f;
        }
        if (start > 0) {
            return -start;
        }
        return end < length ? length - end : 0f;
    }
}
