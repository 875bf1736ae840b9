package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

/**
 * Holds a text paint used for measuring text and reacts to font loading callbacks
 */
public class TextDrawableHelper {
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private TextAppearance textAppearance;
    /**
     * Both callbacks mark the cached width stale and notify the host if it is still alive.
     */
    private final TextAppearanceFontCallback fontCallback = new TextAppearanceFontCallback() {
        @Override
        public void onFontRetrievalFailed(int reason) {
            textWidthDirty = true;
            TextDrawableDelegate host = delegate.get();
            if (host != null) {
                host.onTextSizeChange();
            }
        }

        @Override
        public void onFontRetrieved(Typeface font, boolean fontResolvedSynchronously) {
            // A font resolved synchronously is skipped here, because setTextAppearance() sets the
            // dirty flag itself after applying the appearance.
            if (fontResolvedSynchronously) {
                return;
            }
            textWidthDirty = true;
            TextDrawableDelegate host = delegate.get();
            if (host != null) {
                host.onTextSizeChange();
            }
        }
    };
    /**
     * true means textWidth is stale. It starts true so the first getTextWidth() call measures.
     */
    private boolean textWidthDirty = true;
    private float textWidth;
    /**
     * A weak reference, so this helper does not keep the host alive. get() may return null at any
     * time.
     */
    private WeakReference<TextDrawableDelegate> delegate = new WeakReference<>(null);

    public TextDrawableHelper(TextDrawableDelegate hostView) {
        this.setDelegate(hostView);
    }

    public TextAppearance getTextAppearance() {
        return this.textAppearance;
    }

    private float calculateTextWidth(CharSequence text) {
        return text == null ? 0.0F : this.textPaint.measureText(text, 0, text.length());
    }

    public TextPaint getTextPaint() {
        return this.textPaint;
    }

    /**
     * The text argument is ignored while the cache is clean. A different string returns the old
     * width until the flag is set again by setTextWidthDirty(true), setTextAppearance() or a font
     * callback.
     */
    public float getTextWidth(String text) {
        if (!this.textWidthDirty) {
            return this.textWidth;
        } else {
            this.textWidth = this.calculateTextWidth(text);
            this.textWidthDirty = false;
            return this.textWidth;
        }
    }

    public void setDelegate(TextDrawableDelegate view) {
        this.delegate = new WeakReference<>(view);
    }

    public void setTextAppearance(TextAppearance textAppearance, Context context) {
        // The same instance does nothing and notifies no one. Comparison is by reference.
        if (this.textAppearance != textAppearance) {
            this.textAppearance = textAppearance;
            if (textAppearance != null) {
                textAppearance.updateMeasureState(context, this.textPaint, this.fontCallback);
                TextDrawableDelegate host = delegate.get();
                if (host != null) {
                    // The host's drawable state is copied onto the paint between the two
                    // appearance calls.
                    this.textPaint.drawableState = host.getState();
                }
                textAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
                this.textWidthDirty = true;
            }

            // The host is notified even when the appearance was set to null.
            TextDrawableDelegate host = delegate.get();
            if (host != null) {
                host.onTextSizeChange();
                host.onStateChange(host.getState());
            }

        }
    }

    public void setTextWidthDirty(boolean isDirty) {
        this.textWidthDirty = isDirty;
    }

    public void updateTextPaintDrawState(Context context) {
        // textAppearance must be non-null, so call this only after setTextAppearance() with a
        // non-null appearance.
        textAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
    }

    public interface TextDrawableDelegate {
        void onTextSizeChange();

        int[] getState();

        boolean onStateChange(int[] stateSet);
    }
}
