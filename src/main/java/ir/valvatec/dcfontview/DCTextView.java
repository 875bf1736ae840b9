/*
 * Text view that loads its typeface from a font-name attribute declared in the layout XML. The
 * constructor reads that name through FontAttrs.ATTRS and applies the Typeface that FontManager
 * returns.
 */
package ir.valvatec.dcfontview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import font.FontAttrs;
import font.FontManager;

public class DCTextView extends AppCompatTextView {
    public DCTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(context, attrs);
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        // Programmatic creation with null attrs skips this and keeps the default typeface.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, FontAttrs.ATTRS);
            try {
                loadFont(context, typedArray.getString(FontAttrs.FONT_NAME));
            } finally {
                invalidate();
                requestLayout();
                // The TypedArray is recycled in finally, so it is released even when loading the
                // font throws, and it is unusable afterwards.
                typedArray.recycle();
            }
        }
    }

    public void loadFont(Context context, String str) {
        setTypeface(FontManager.getInstance().getTypeface(context, str));
    }
}
