/*
 * Builds an android.text.StaticLayout through one set of calls on every API level. Callers get an
 * instance from obtain(), chain setters that only store fields, then call build(). On API 23 and
 * up, build() passes the stored options to StaticLayout.Builder. Below that, it calls a non-public
 * StaticLayout constructor found by reflection and kept in static fields shared by all instances.
 * Failures of the lookup or of the call surface as the nested checked exception.
 */
package com.google.android.material.internal;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.util.Preconditions;

import java.lang.reflect.Constructor;

final class StaticLayoutBuilderCompat {

    /**
     * Evaluates to 1 from API 23 (M) and 0 below. build() hands it to the Builder only when
     * maxLines is above 1.
     */
    static final int DEFAULT_HYPHENATION_FREQUENCY =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 1 : 0;

    /**
     * Not final because build() replaces a null source with an empty string.
     */
    private CharSequence source;
    private final TextPaint paint;
    private final int width;
    private Layout.Alignment alignment;
    private int maxLines;
    private float lineSpacingMultiplier;
    private float lineSpacingAdd;

    /**
     * start and end give the character range of source that is laid out. start stays 0, and end
     * begins at the full length and may shrink in build().
     */
    private int start;
    private int end;
    private int hyphenationFrequency;
    private boolean includePad;
    private boolean isRtl;
    /**
     * Null means no ellipsis on the Builder path. With maxLines of 1 the value is still passed to
     * TextUtils.ellipsize.
     */
    private TextUtils.TruncateAt ellipsize;

    /**
     * Static reflection cache shared by every instance. initialized turns true only after
     * constructor and textDirection are both set.
     */
    private static boolean initialized;
    private static Constructor constructor;
    private static Object textDirection;

    /**
     * source must not be null, because its length is read here to set the end index.
     */
    private StaticLayoutBuilderCompat(CharSequence source, TextPaint paint, int width) {
        this.source = source;
        this.paint = paint;
        this.width = width;

        this.start = 0;
        this.end = source.length();
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.maxLines = Integer.MAX_VALUE;
        this.lineSpacingAdd = 0.0f;
        this.lineSpacingMultiplier = 1.0f;
        this.hyphenationFrequency = DEFAULT_HYPHENATION_FREQUENCY;
        this.includePad = true;
        this.ellipsize = null;
    }

    // Looks up the hidden StaticLayout constructor used before StaticLayout.Builder existed
    private void createConstructorWithReflection() throws StaticLayoutBuilderCompatException {
        // Once a lookup has succeeded, later calls return here, so textDirection and constructor
        // are not reassigned.
        if (initialized) {
            return;
        }
        try {
            boolean useRtl = isRtl && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
            textDirection =
                    useRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
            final Class<?> staticLayoutClass = StaticLayout.class;
            // The parameter list must match the hidden constructor exactly, or the lookup throws
            // and is rethrown as StaticLayoutBuilderCompatException.
            constructor = staticLayoutClass.getDeclaredConstructor(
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
            // Lets newInstance() call the constructor even though it is not public.
            constructor.setAccessible(true);
            initialized = true;
        } catch (Exception e) {
            // A failed lookup, such as a NoSuchMethodException, leaves initialized false, so the
            // next build() below API 23 tries again.
            throw new StaticLayoutBuilderCompatException(e);
        }
    }

    /**
     * Only way to create an instance, since the constructor is private. source must be non-null
     * here.
     */
    public static StaticLayoutBuilderCompat obtain(CharSequence source, TextPaint paint, int width) {
        return new StaticLayoutBuilderCompat(source, paint, width);
    }

    public StaticLayout build() throws StaticLayoutBuilderCompatException {
        if (source == null) {
            source = "";
        }
        // Negative widths become 0, for example -20 becomes 0, so neither path receives a negative
        // width.
        int textWidth = Math.max(0, width);
        CharSequence text = this.source;
        // Only single-line text is cut to fit textWidth before layout. Multi-line text keeps its
        // full length.
        if (maxLines == 1) {
            text = TextUtils.ellipsize(this.source, paint, textWidth, ellipsize);
        }
        // Ellipsizing can shorten the text, so the end index is clamped and kept in the field. For
        // example, 40 chars cut to 12 makes end 12 for this and later calls.
        end = Math.min(text.length(), end);

        StaticLayout staticLayout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isRtl && maxLines == 1) {
                // Single-line RTL text is placed against the opposite edge. The field itself is
                // overwritten, so the change stays for later build() calls on this instance.
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
            }
            final StaticLayout.Builder builder =
                    StaticLayout.Builder.obtain(text, start, end, paint, textWidth);
            builder.setAlignment(alignment);
            builder.setIncludePad(includePad);
            builder.setTextDirection(isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
            if (ellipsize != null) {
                builder.setEllipsize(ellipsize);
            }
            builder.setMaxLines(maxLines);
            // When both values are at their defaults (add 0, multiplier 1), the call is skipped
            // and the Builder's own spacing is left as is. The Builder takes add first, then the
            // multiplier.
            if (lineSpacingAdd != 0.0f || lineSpacingMultiplier != 1.0f) {
                builder.setLineSpacing(lineSpacingAdd, lineSpacingMultiplier);
            }

            // A single line never wraps, so hyphenation is set only for multi-line layouts. The
            // default maxLines of Integer.MAX_VALUE counts as multi-line.
            if (maxLines > 1) {
                builder.setHyphenationFrequency(hyphenationFrequency);
            }
            staticLayout = builder.build();
        } else {
            createConstructorWithReflection();
            try {
                // Argument order follows the signature looked up in
                // createConstructorWithReflection(). Spacing is fixed at multiplier 1.0 and add
                // 0.0, and ellipsize is null; the width is passed again as the ellipsized width.
                staticLayout =
                        (StaticLayout)
                                Preconditions.checkNotNull(constructor).newInstance(
                                        text,
                                        start,
                                        end,
                                        paint,
                                        textWidth,
                                        alignment,
                                        Preconditions.checkNotNull(textDirection),
                                        1.0f,
                                        0.0f,
                                        includePad,
                                        null,
                                        textWidth,
                                        maxLines);
            } catch (Exception e) {
                // Wraps every failure of the reflective call, including an
                // InvocationTargetException thrown by the constructor and a NullPointerException
                // from checkNotNull.
                throw new StaticLayoutBuilderCompatException(e);
            }
        }

        return staticLayout;
    }

    public StaticLayoutBuilderCompat setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public StaticLayoutBuilderCompat setEllipsize(TextUtils.TruncateAt ellipsize) {
        this.ellipsize = ellipsize;
        return this;
    }

    public StaticLayoutBuilderCompat setHyphenationFrequency(int hyphenationFrequency) {
        this.hyphenationFrequency = hyphenationFrequency;
        return this;
    }

    public StaticLayoutBuilderCompat setIncludePad(boolean includePad) {
        this.includePad = includePad;
        return this;
    }

    /**
     * On API 23 and up this sets the text direction, and with maxLines of 1 it also switches the
     * alignment to ALIGN_OPPOSITE.
     */
    public StaticLayoutBuilderCompat setIsRtl(boolean isRtl) {
        this.isRtl = isRtl;
        return this;
    }

    public StaticLayoutBuilderCompat setLineSpacing(float spacingAdd, float spacingMult) {
        this.lineSpacingAdd = spacingAdd;
        this.lineSpacingMultiplier = spacingMult;
        return this;
    }

    /**
     * A value of 1 turns on ellipsizing in build() and leaves hyphenation unset. Larger values
     * apply the hyphenation frequency on API 23 and up.
     */
    public StaticLayoutBuilderCompat setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    static class StaticLayoutBuilderCompatException extends Exception {

        /**
         * The message is the fixed prefix followed by the cause's message, which prints as "null"
         * when the cause has none.
         */
        StaticLayoutBuilderCompatException(Throwable t) {
            super("Error thrown initializing StaticLayout " + t.getMessage(), t);
        }
    }

    public StaticLayoutBuilderCompat setStaticLayoutBuilderConfigurer(
            StaticLayoutBuilderConfigurer config) {
        return this;
    }
}
