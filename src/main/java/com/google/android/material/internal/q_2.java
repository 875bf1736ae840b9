package com.google.android.material.internal;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import java.lang.reflect.Constructor;

/**
 * Builds a StaticLayout for one text, paint and width. On API 23 and later it uses
 * StaticLayout.Builder. Below that it calls the hidden StaticLayout constructor through
 * reflection.
 */
final class q_2 {

    /**
     * Default hyphenation frequency: 1 on API 23 and later, 0 below.
     */
    static final int n = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 1 : 0;

    private CharSequence a;
    private final TextPaint b;
    private final int c;
    private Layout.Alignment f;
    private int g;
    private float i;
    private float h;

    private int d;
    private int e;
    private int j;
    private boolean k;
    private boolean l;
    private TextUtils.TruncateAt m;

    /**
     * Static reflection cache shared by every instance. o turns true only after p and q are both
     * set.
     */
    private static boolean o;
    private static Constructor p;
    private static Object q;

    /**
     * source must not be null, because its length is read here to set the end index e.
     */
    private q_2(CharSequence source, TextPaint paint, int width) {
        this.a = source;
        this.b = paint;
        this.c = width;

        this.d = 0;
        this.e = source.length();
        this.f = Layout.Alignment.ALIGN_NORMAL;
        this.g = Integer.MAX_VALUE;
        this.h = 0.0f;
        this.i = 1.0f;
        this.j = n;
        this.k = true;
        this.m = null;
    }

    // Looks up the hidden StaticLayout constructor used before StaticLayout.Builder existed
    private void b() throws q_2.a_2 {
        // The lookup runs once per process. Later calls reuse the cached constructor and direction
        // heuristic.
        if (o) {
            return;
        }
        try {
            boolean useRtl = l && Build.VERSION.SDK_INT >= 23;
            q =
                    useRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
            final Class<?> staticLayoutClass = StaticLayout.class;
            // The parameter list must match the hidden constructor exactly, or the lookup throws
            // and is rethrown as a_2.
            p = staticLayoutClass.getDeclaredConstructor(
                    CharSequence.class,
                    int.class,
                    int.class,
                    TextPaint.class,
                    int.class,
                    Layout.Alignment.class,
                    TextDirectionHeuristic.class,
                    float.class,
                    float.class,
                    boolean.class,
                    TextUtils.TruncateAt.class,
                    int.class,
                    int.class);
            // The constructor is not public, so it must be made accessible before newInstance.
            p.setAccessible(true);
            // Set only after success, so a failed lookup is tried again on the next call.
            o = true;
        } catch (Exception e) {
            throw new q_2.a_2(e);
        }
    }

    public static q_2 c(CharSequence source, TextPaint paint, int width) {
        return new q_2(source, paint, width);
    }

    public StaticLayout a() throws q_2.a_2 {
        if (a == null) {
            a = "";
        }
        // A negative width is clamped to 0.
        int textWidth = Math.max(0, c);
        CharSequence text = this.a;
        // With exactly one max line, the text is ellipsized to the width up front.
        if (g == 1) {
            text = TextUtils.ellipsize(this.a, b, textWidth, m);
        }
        // Ellipsizing can shorten the text, so the end index is clamped and kept in the field. For
        // example, 40 chars cut to 12 makes e 12 for this and later calls.
        e = Math.min(text.length(), e);

        StaticLayout staticLayout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A single RTL line switches to ALIGN_OPPOSITE, which also overwrites the stored
            // alignment.
            if (l && g == 1) {
                f = Layout.Alignment.ALIGN_OPPOSITE;
            }
            final StaticLayout.Builder builder =
                    StaticLayout.Builder.obtain(text, d, e, b, textWidth);
            builder.setAlignment(f);
            builder.setIncludePad(k);
            builder.setTextDirection(l ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
            if (m != null) {
                builder.setEllipsize(m);
            }
            builder.setMaxLines(g);
            // Line spacing is only set when it differs from the defaults of add 0 and multiplier
            // 1.
            if (h != 0.0f || i != 1.0f) {
                builder.setLineSpacing(h, i);
            }

            // Hyphenation is applied only when more than one line is allowed.
            if (g > 1) {
                builder.setHyphenationFrequency(j);
            }
            staticLayout = builder.build();
        } else {
            b();
            try {
                // Argument order follows the signature looked up in b(). Spacing is fixed at
                // multiplier 1.0 and add 0.0, and ellipsize is null; the width is passed again as
                // the ellipsized width.
                staticLayout =
                        (StaticLayout)
                                ((Constructor) androidx.core.util.h_2.g(p)).newInstance(
                                        text,
                                        d,
                                        e,
                                        b,
                                        textWidth,
                                        f,
                                        androidx.core.util.h_2.g(q),
                                        1.0f,
                                        0.0f,
                                        k,
                                        null,
                                        textWidth,
                                        g);
            } catch (Exception e) {
                throw new q_2.a_2(e);
            }
        }

        return staticLayout;
    }

    public q_2 d(Layout.Alignment alignment) {
        this.f = alignment;
        return this;
    }

    public q_2 e(TextUtils.TruncateAt ellipsize) {
        this.m = ellipsize;
        return this;
    }

    public q_2 f(int hyphenationFrequency) {
        this.j = hyphenationFrequency;
        return this;
    }

    public q_2 g(boolean includePad) {
        this.k = includePad;
        return this;
    }

    public q_2 h(boolean isRtl) {
        this.l = isRtl;
        return this;
    }

    public q_2 i(float spacingAdd, float spacingMult) {
        this.h = spacingAdd;
        this.i = spacingMult;
        return this;
    }

    public q_2 j(int maxLines) {
        this.g = maxLines;
        return this;
    }

    /**
     * Checked wrapper for any failure on the reflective path. The message includes the cause's
     * message.
     */
    static class a_2 extends Exception {

        a_2(Throwable t) {
            super("Error thrown initializing StaticLayout " + t.getMessage(), t);
        }
    }

    public q_2 k(r_2 config) {
        return this;
    }
}
