/*
 * Text field that applies a font from its XML attributes and also reads an input-mode attribute
 * that decides how typed text is handled. Mode 0 only forwards each edit to the registered
 * TextChangeListener. Any other mode installs a NumberFormatWatcher, which rewrites the text as
 * digits and forwards the change itself. getNumberString turns the shown text back into plain
 * ASCII digits.
 */
package ir.valvatec.dcfontview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import font.FontAttrs;
import font.FontManager;

public class DCEditText extends AppCompatEditText {
    /**
     * Stays 0 when the view has no attrs, and in that case no text watcher is installed at all.
     */
    private int inputMode = 0;
    private TextChangeListener changeListener;
    private NumberFormatWatcher formatWatcher;

    public DCEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(context, attrs);
    }

    private void setupTextWatcher() {
        // Modes 1 to 3 switch the keyboard to the phone input type. Other non-zero modes keep the
        // default input type but still get a NumberFormatWatcher.
        if (this.inputMode == 1 || this.inputMode == 2 || this.inputMode == 3)
            this.setInputType(InputType.TYPE_CLASS_PHONE);

        if (this.inputMode == 0) {
            this.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence text, int start, int before, int count) {

                }

                public void beforeTextChanged(CharSequence text, int start, int count, int after) {

                }

                public void afterTextChanged(Editable editable) {
                    // Reads the field each time, so a listener set later through setOnChangeText
                    // still receives changes.
                    if (changeListener != null)
                        changeListener.onTextChange();
                }
            });
        } else {
            // The watcher is kept in formatWatcher so setOnChangeText can pass it a later
            // listener.
            this.addTextChangedListener(formatWatcher = new NumberFormatWatcher(this, changeListener, inputMode));
        }
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, FontAttrs.ATTRS);

            try {
                // Must be read before setupTextWatcher, whose choice of watcher depends on it.
                this.inputMode = a.getInteger(FontAttrs.INPUT_MODE, 0);
                loadFont(context, a.getString(FontAttrs.FONT_NAME));
                setupTextWatcher();
            } finally {
                this.invalidate();
                this.requestLayout();
                a.recycle();
            }
        }
    }

    public String getNumberString() {
        // In mode 2 an empty field counts as zero.
        if (this.inputMode == 2 &&
                (this.getText() == null || this.getText().toString().equals("")))
            return "0";
        if (this.getText() == null || this.getText().toString().equals(""))
            return "";

        // Separators and other non-digits are dropped before conversion, so "۱,۲۳۴" gives "1234".
        return DigitUtils.toEnglishDigits(DigitUtils.keepPersianAndEnglishDigits(this.getText().toString()));
    }

    public void loadFont(Context context, String fontName) {
        this.setTypeface(FontManager.getInstance().getTypeface(context, fontName));
    }

    public void setOnChangeText(TextChangeListener listener) {
        this.changeListener = listener;
        // In non-zero modes the watcher holds its own listener reference, so it has to be updated
        // here as well.
        if (this.inputMode != 0)
            this.formatWatcher.setChangeListener(listener);
    }

    public interface TextChangeListener {
        void onTextChange();
    }
}
