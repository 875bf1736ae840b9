package font;

import com.rallavan.valvatec.R;

/**
 * The DC views' own attributes, declared as the styleable DCFontView: fontName (a string, the font
 * file under assets/fonts, e.g. "IRANSansMobile_Medium") and inputMode (an integer, DCEditText's
 * 0 plain text, 1 digits, 2 digits with thousand separators, 3 digits and dots).
 */
public final class FontAttrs {

    public static final int[] ATTRS = R.styleable.DCFontView;
    public static final int FONT_NAME = R.styleable.DCFontView_fontName;
    public static final int INPUT_MODE = R.styleable.DCFontView_inputMode;

    private FontAttrs() {
    }
}
