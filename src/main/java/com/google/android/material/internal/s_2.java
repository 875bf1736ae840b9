package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

/**
 * Holds a text paint used for measuring text and reacts to font loading callbacks
 */
public class s_2 {
    private final TextPaint a = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private h7.d_2 f;
    /**
     * Both callbacks mark the cached width stale and notify the host if it is still alive.
     */
    private final h7.f_2 b = new h7.f_2() {
        @Override
        public void a(int reason) {
            d = true;
            b_2 host = (b_2) e.get();
            if (host != null) {
                host.a();
            }
        }

        @Override
        public void b(Typeface font, boolean fontResolvedSynchronously) {
            // A font resolved synchronously is skipped here, because h() sets the dirty flag
            // itself after applying the appearance.
            if (fontResolvedSynchronously) {
                return;
            }
            d = true;
            b_2 host = (b_2) e.get();
            if (host != null) {
                host.a();
            }
        }
    };
    /**
     * true means c is stale. It starts true so the first f() call measures.
     */
    private boolean d = true;
    private float c;
    /**
     * A weak reference, so this helper does not keep the host alive. get() may return null at any
     * time.
     */
    private WeakReference e = new WeakReference<>(null);

    public s_2(b_2 hostView) {
        this.g(hostView);
    }

    public h7.d_2 d() {
        return this.f;
    }

    private float c(CharSequence text) {
        return text == null ? 0.0F : this.a.measureText(text, 0, text.length());
    }

    public TextPaint e() {
        return this.a;
    }

    /**
     * The text argument is ignored while the cache is clean. A different string returns the old
     * width until the flag is set again by i(true), h() or a font callback.
     */
    public float f(String text) {
        if (!this.d) {
            return this.c;
        } else {
            this.c = this.c(text);
            this.d = false;
            return this.c;
        }
    }

    public void g(b_2 view) {
        this.e = new WeakReference<>(view);
    }

    public void h(h7.d_2 textAppearance, Context context) {
        // The same instance does nothing and notifies no one. Comparison is by reference.
        if (this.f != textAppearance) {
            this.f = textAppearance;
            if (textAppearance != null) {
                textAppearance.o(context, this.a, this.b);
                b_2 host = (b_2) e.get();
                if (host != null) {
                    // The host's drawable state is copied onto the paint between the two
                    // appearance calls.
                    this.a.drawableState = host.getState();
                }
                textAppearance.n(context, this.a, this.b);
                this.d = true;
            }

            // The host is notified even when the appearance was set to null.
            b_2 host = (b_2) e.get();
            if (host != null) {
                host.a();
                host.onStateChange(host.getState());
            }

        }
    }

    public void i(boolean isDirty) {
        this.d = isDirty;
    }

    public void j(Context context) {
        // f must be non-null, so call this only after h() with a non-null appearance.
        f.n(context, this.a, this.b);
    }

    public interface b_2 {
        void a();

        int[] getState();

        boolean onStateChange(int[] stateSet);
    }
}
