/*
 * Renders the coding rows of GlobalCoding plus a trailing add row. Each code row shows a level
 * title, a type dropdown and a code field, shown or hidden according to the CodingMode and the
 * row's type. Edits in either field are written straight into the shared Coding objects through
 * the static dispatch helpers. Adding, deleting and renumbering change the list in place, and
 * deleting the last row calls offSwitch. After setCheckError(true), binds mark empty required
 * fields.
 */
package com.rallavan.valvatec.custom_view.global_coding;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.AccountingCodeTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.utils.CompareUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.List;

public class GlobalCodingAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final CodingMode codingMode;
    /**
     * The same list instance GlobalCoding holds, so every change made here is visible there.
     */
    private final List<Coding> codings;
    private final OnActionGlobalListCoding onActionGlobalListCoding;
    private boolean isShowSubAccountTitle;

    /**
     * Off until validate fails; after that each bind marks a missing type or code as required.
     */
    private boolean checkError = false;

    public GlobalCodingAdapter(Context context, CodingMode codingMode, List codings, boolean isShowSubAccountTitle, OnActionGlobalListCoding onActionGlobalListCoding) {
        this.context = context;
        this.codingMode = codingMode;
        this.codings = codings;
        this.onActionGlobalListCoding = onActionGlobalListCoding;
        this.isShowSubAccountTitle = isShowSubAccountTitle;
    }

    @Override
    public int getItemCount() {
        try {
            if (codingMode == CodingMode.SINGLE) {
                // SINGLE shows at most one row and never the add row, even if the list holds more.
                return codings.size() > 0 ? 1 : 0;
            }
            // Other modes add an add row until 20 codings exist. For example, 3 codings give 4
            // rows with the add row at position 3, while 20 codings give 20 rows and no add row.
            return codings.size() >= 20 ? codings.size() : codings.size() + 1;
        } catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind follows from position alone: any position past the last coding is the add
        // row.
        return getItemType(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemType(position) == ItemType.CODE) {
            bindCodeHolder((CodeHolder) holder, position);
        } else {
            bindAddHolder((AddHolder) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the int from ItemType, so CODE inflates a coding row and any other value
        // inflates an add row.
        if (viewType == ItemType.CODE.getType()) {
            View v = LayoutInflater.from(context).inflate(R.layout.layout_global_item_coding, parent, false);
            return new CodeHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.layout_global_add_coding, parent, false);
            return new AddHolder(v);
        }
    }

    // ===============================
    // ViewHolders
    // ===============================



    public class CodeHolder extends RecyclerView.ViewHolder {

        DCTextView title;
        TextInputLayout layoutType;
        AutoCompleteTextView type;
        TextInputLayout layoutCode;
        DCEditText code;
        MaterialCardView layoutDelete;

        CodeHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            layoutType = itemView.findViewById(R.id.layoutType);
            type = itemView.findViewById(R.id.type);
            layoutCode = itemView.findViewById(R.id.layoutCode);
            code = itemView.findViewById(R.id.code);
            layoutDelete = itemView.findViewById(R.id.layoutDelete);

            // === TextWatchers ===
            code.setOnChangeText(this::onNumberChanged);

            // Fires on every text change, including the setText in bindTypeField. onCodeEdited
            // returns early when the text already matches the row's type, which stops the
            // resulting rebind from looping.
            type.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    dispatchCodeEdited(GlobalCodingAdapter.this, s, getLayoutPosition());
                }
            });
        }

        private void onNumberChanged() {
            // Passes the field's number string and the holder's position to onCodeTextChanged.
            dispatchCodeChanged(GlobalCodingAdapter.this, code.getNumberString(), getAdapterPosition());
        }
    }

    /**
     * Static bridges from the inner holders to the adapter's private handlers.
     */
    static void dispatchCodeChanged(GlobalCodingAdapter a, String t, int i) { a.onCodeTextChanged(t, i); }
    static void dispatchCodeEdited(GlobalCodingAdapter a, Editable s, int i) { a.onCodeEdited(s, i); }


    // === Logic: Code Changed ===
    private void onCodeTextChanged(String newValue, int position) {
        // The new code is stored on the row. While errors are shown, notifyItemChanged is called only when the
        // code goes from empty to filled, so other keystrokes don't rebind the field being typed
        // in.
        try {
            Coding coding = codings.get(position);
            String oldValue = coding.getCode();
            coding.setCode(newValue);

            if (checkError) {
                // For example, old null and new "7" rebinds to drop the required error, while old
                // "7" and new "72" does not.
                if (CompareUtils.isDifferentString(oldValue, newValue) && (oldValue == null || oldValue.isEmpty()))
                    notifyItemChanged(position);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public class AddHolder extends RecyclerView.ViewHolder {

        MaterialCardView addCode;

        AddHolder(View v) {
            super(v);
            addCode = v.findViewById(R.id.addCode);
        }
    }

    // === Logic: Type Edit ===
    private void onCodeEdited(Editable s, int position) {
        try {
            Coding coding = codings.get(position);

            // Nothing to do when both the text and the stored type are empty.
            if ((s == null || s.toString().isEmpty()) && coding.getType() == null) return;
            // Text equal to the current type's label is the echo of a bind, not a new choice.
            if (s != null && coding.getType() != null && !CompareUtils.isDifferentString(s.toString(), coding.getType().getCode(context)))
                return;

            // Maps the chosen label back to an enum value; null text is passed on as null.
            coding.setType(AccountingCodeTypeEnum.fromCode(context, s == null ? null : s.toString()));

            // Only CONSTANT rows keep a code, so switching to any other type drops the typed code.
            if (coding.getType() != AccountingCodeTypeEnum.CONSTANT)
                coding.setCode(null);

            // Rebinding shows or hides the code field for the new type.
            notifyItemChanged(position);
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    // ===============================
    // Binding Functions
    // ===============================
    private void bindCodeHolder(CodeHolder holder, int position) {
        Coding coding = codings.get(position);

        bindTitleAndHint(holder, coding);
        bindTypeField(holder, coding);
        bindCodeValue(holder, coding);
        bindDeleteVisibility(holder);
        bindTypeAdapter(holder);
        bindDeleteButton(holder, position);
    }

    private void bindCodeValue(CodeHolder holder, Coding coding) {
        // The code field shows for a typed row that is CONSTANT, or for any typed row in
        // ALWAYS_CONSTANT mode, and never in TEMPLATE mode. For example, a CONSTANT row in FULL
        // mode shows it, but an untyped row does not.
        if (coding.getType() != null && (coding.getType() == AccountingCodeTypeEnum.CONSTANT || codingMode == CodingMode.ALWAYS_CONSTANT) && codingMode != CodingMode.TEMPLATE) {
            holder.layoutCode.setVisibility(View.VISIBLE);

            if (checkError && (coding.getCode() == null || coding.getCode().isEmpty())) {
                holder.layoutCode.setErrorEnabled(true);
                holder.layoutCode.setError(context.getString(R.string.required));
            } else {
                holder.layoutCode.setErrorEnabled(false);
            }
            
            // Stored codes are displayed in Persian digits; a null code shows as an empty field.
            holder.code.setText(coding.getCode() == null ? "" : ShowNumberUtils.toPersianDigits(coding.getCode()));
        } else {
            holder.layoutCode.setVisibility(View.GONE);
            // A hidden field is emptied so a recycled view doesn't carry another row's code.
            holder.code.setText("");
        }
    }

    private void bindDeleteButton(CodeHolder holder, int position) {
        // The captured position stays valid because adding and deleting both call
        // notifyDataSetChanged, which rebinds every row.
        holder.layoutDelete.setOnClickListener(v -> onDeleteClicked(position, v));
    }

    private void bindDeleteVisibility(CodeHolder holder) {
        // SINGLE rows can't be deleted here; turning the switch off is the only way to remove
        // them.
        holder.layoutDelete.setVisibility(codingMode == CodingMode.SINGLE ? View.GONE : View.VISIBLE);
    }

    private void bindTypeField(CodeHolder holder, Coding coding) {
        // In SINGLE and ALWAYS_CONSTANT modes the user doesn't pick the type, so the picker is
        // hidden.
        if (codingMode == CodingMode.SINGLE || codingMode == CodingMode.ALWAYS_CONSTANT) {
            holder.layoutType.setVisibility(View.GONE);
        } else {
            holder.layoutType.setVisibility(View.VISIBLE);

            if (coding.getType() == null) {
                holder.type.setText("");

                if (checkError) {
                    holder.layoutType.setErrorEnabled(true);
                    holder.layoutType.setError(context.getString(R.string.required));
                    // Returning here keeps the error from being cleared by the line below.
                    return;
                }
            } else {
                holder.type.setText(coding.getType().getCode(context));
            }

            holder.layoutType.setErrorEnabled(false);
        }
    }

    private void bindTitleAndHint(CodeHolder holder, Coding coding) {
        String hint;

        if (codingMode == CodingMode.SINGLE) {
            holder.title.setVisibility(View.GONE);
            hint = context.getString(R.string.accounting_code);
        } else {
            holder.title.setVisibility(View.VISIBLE);

            // Levels 1 and 2 have their own titles. Deeper levels, such as level 3, use the
            // generic level label with the number in Persian digits.
            if (coding.getLevel() == 1) {
                holder.title.setText(context.getString(R.string.level_1_code_title));
                hint = context.getString(R.string.code) + " " + context.getString(R.string.level_1_code_title);
            } else if (coding.getLevel() == 2) {
                holder.title.setText(context.getString(R.string.level_2_code_title));
                hint = context.getString(R.string.code) + " " + context.getString(R.string.level_2_code_title);
            } else {
                holder.title.setText(context.getString(R.string.level) + " " + ShowNumberUtils.toPersianNumber(coding.getLevel()));
                hint = context.getString(R.string.code) + " " + context.getString(R.string.level) + " " + ShowNumberUtils.toPersianNumber(coding.getLevel());
            }
        }

        holder.layoutCode.setHint(hint);
    }

    private void bindTypeAdapter(CodeHolder holder) {
        if (codingMode != CodingMode.SINGLE && codingMode != CodingMode.ALWAYS_CONSTANT) {
            // A new dropdown adapter is built on each bind, with labels from
            // AccountingCodeTypeEnum.getCodeLabels.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    context,
                    R.layout.layout_global_item_coding_type,
                    AccountingCodeTypeEnum.getCodeLabels(context, isShowSubAccountTitle)
            );

            holder.type.setAdapter(adapter);
        }
    }

    private void bindAddHolder(AddHolder holder) {
        holder.addCode.setOnClickListener(this::addNewCoding);
    }

    // ===============================
    // Other Logic
    // ===============================

    private void onDeleteClicked(int index, View view) {
        removeCoding(index);
    }

    private void removeCoding(int index) {
        try {
            codings.remove(index);
            // Removing the last row calls offSwitch, which in GlobalCoding empties the view and
            // unchecks the switch; otherwise the levels are renumbered to close the gap.
            if (codings.size() == 0)
                onActionGlobalListCoding.offSwitch();
            else
                renumberCodings();

            notifyDataSetChanged();
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    private void addNewCoding(View view) {
        Coding coding = new Coding();
        coding.setCode(null);
        coding.setType(codingMode == CodingMode.ALWAYS_CONSTANT ? AccountingCodeTypeEnum.CONSTANT : null);
        // A new row gets the next level, for example level 3 after two rows. It starts as CONSTANT
        // in ALWAYS_CONSTANT mode and untyped in other modes.
        coding.setLevel(codings.size() + 1);
        codings.add(coding);
        notifyDataSetChanged();
    }


    private ItemType getItemType(int position) {
        return position >= codings.size() ? ItemType.ADD : ItemType.CODE;
    }

    private void renumberCodings() {
        // Levels are 1-based and follow list order; for example, deleting level 2 from levels 1,
        // 2, 3 leaves 1 and 2.
        for (int level = 0; level < codings.size(); level++)
            codings.get(level).setLevel(level + 1);
    }

    /**
     * Set by GlobalCoding.validate on failure; the caller then calls notifyDataSetChanged to show
     * the errors.
     */
    public void setCheckError(boolean checkError) {
        this.checkError = checkError;
    }

}
