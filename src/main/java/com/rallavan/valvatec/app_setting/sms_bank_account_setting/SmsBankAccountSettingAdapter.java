/*
 * Renders the project list as checkbox rows and keeps no data of its own: the row count and each
 * row's text and check state come from the presenter. Binding is a two-step handshake. bindItem
 * installs a fresh ItemProjectView that writes into this holder's checkbox, and then
 * bindProjectItem fills it for the position, so these two calls must stay in this order. A tap on
 * a row's layout reports its position to the presenter, which flips and saves the flag and asks
 * for that row to be rebound.
 */
package com.rallavan.valvatec.app_setting.sms_bank_account_setting;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCCheckBox;

public class SmsBankAccountSettingAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final SmsBankAccountSettingPresenter presenter;

    /**
     * سازنده
     *
     * @param activity  اکتیویتی
     * @param presenter پرزنتر
     */
    SmsBankAccountSettingAdapter(Activity activity, SmsBankAccountSettingPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /**
     * محاسبه تعداد آیتم‌های لیست
     *
     * @return تعداد داده‌ها
     */
    @Override
    public int getItemCount() {
        // Delegates to the presenter, which answers 0 before data loads or if reading the size
        // throws.
        return presenter.getDataCount();
    }

    /**
     * اتصال داده به ظاهر کارت
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderItem h = (ViewHolderItem) holder;
        bindItem(h, position);
        // Must follow bindItem, because the presenter writes through the single ItemProjectView
        // set most recently, which bindItem has just pointed at this holder.
        presenter.bindProjectItem(position);
    }

    /**
     * اتصال داده‌ها به ویوها
     *
     * @param h        نگهدارنده آیتم
     * @param position موقعیت
     */
    private void bindItem(ViewHolderItem h, int position) {

        h.layoutData.setOnClickListener(v -> {
            onItemClick(position, v);
        });

        presenter.setItemProjectView(new SmsBankAccountSettingInterface.ItemProjectView() {
            @Override
            public void setCheckValue(boolean value) {
                h.checkBox.setChecked(value);
            }

            @Override
            public void setName(String name) {
                h.checkBox.setText(name);
            }
        });
    }

    /**
     * ساخت ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.global_check_box_item, parent, false);
        return new ViewHolderItem(v);
    }

    /**
     * رویداد کلیک روی آیتم
     */
    private void onItemClick(int position, View v) {
        presenter.onProjectToggled(position);
    }

    /**
     * کلاس ViewHolder
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {
        LinearLayout layoutData;
        DCCheckBox checkBox;

        public ViewHolderItem(View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.checkBox);
            layoutData = itemView.findViewById(R.id.layoutData);
        }
    }
}
