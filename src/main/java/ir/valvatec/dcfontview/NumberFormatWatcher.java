/*
 * Reformats an EditText after every edit according to a numeric input mode, while keeping the
 * cursor in place. beforeTextChanged records where the edit ends and the formatted text as it was
 * before the edit. afterTextChanged formats the new text, writes it back, shifts the cursor by the
 * change in formatted length and then notifies the optional listener.
 */
package ir.valvatec.dcfontview;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class NumberFormatWatcher implements TextWatcher {
    private final EditText editText;
    private final int inputMode;
    private DCEditText.TextChangeListener changeListener;
    private String previousText;
    private int selectionStart;

    NumberFormatWatcher(EditText editText, DCEditText.TextChangeListener textChangeListener, int i) {
        this.editText = editText;
        this.changeListener = textChangeListener;
        this.inputMode = i;
    }

    private String formatText(String str) {
        String keepNumericChars;
        // Mode 1 keeps digits, mode 2 keeps digits grouped with commas, and mode 3 keeps digits
        // and dots, adding a zero before a leading dot. Each of these results is then shown in
        // Persian digits, while any other mode returns the text untouched.
        int i = this.inputMode;
        if (i == 1) {
            keepNumericChars = DigitUtils.keepPersianAndEnglishDigits(str);
        } else if (i == 2) {
            keepNumericChars = DigitUtils.addThousandSeparators(DigitUtils.keepPersianAndEnglishDigits(str));
        } else if (i != 3) {
            return str;
        } else {
            keepNumericChars = DigitUtils.prefixLeadingDot(DigitUtils.keepNumericChars(str));
        }

        return DigitUtils.toPersianDigits(keepNumericChars);
    }

    public void afterTextChanged(Editable editable) {
        // The watcher is removed before setText because setText fires text watchers again, which
        // would otherwise re-enter this method.
        this.editText.removeTextChangedListener(this);
        String formatText = formatText(editable.toString());
        this.editText.setText(formatText);

        // For example, with "۱,۲۳۴" (5 chars) and the cursor at its end, typing a digit gives
        // "۱۲,۳۴۵" (6 chars), so the cursor moves from 5 to 6.
        int i = this.selectionStart + (formatText.length() - this.previousText.length());
        // Clamped at zero so a large shrink from deletions never passes a negative index to
        // setSelection.
        if (i < 0) {
            i = 0;
        }
        this.editText.setSelection(i);

        if (this.changeListener != null) {
            this.changeListener.onTextChange();
        }

        this.editText.addTextChangedListener(this);
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // start plus count is where the replaced region ends in the old text.
        this.selectionStart = start + count;
        this.previousText = formatText(charSequence.toString());
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    public void setChangeListener(DCEditText.TextChangeListener textChangeListener) {
        this.changeListener = textChangeListener;
    }
}
