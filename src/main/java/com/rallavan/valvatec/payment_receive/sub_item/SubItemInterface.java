/*
 * Declares the two display contracts for editable sub item rows. SubItemView takes names, amounts
 * with their unit, VAT, description and inline errors, and toggles the VAT and sub account title
 * parts. SumSubItemView takes the total and the difference amount for a summary row.
 */
package com.rallavan.valvatec.payment_receive.sub_item;

public interface SubItemInterface {

    public interface SubItemView {
        public void setAccountTitleName(String title);

        public void setSubAccountTitleName(String title);

        public void setCostCenterName(String title);

        /**
         * The amount and its unit arrive as separate strings, so the implementer decides how to
         * lay them out.
         */
        public void setAmount(String amount, String unit);

        public void setVatAmount(String vat, String unit);

        public void setDescription(String description);

        public void hideVatAmount();

        public void showVatAmount();

        public void showSubAccountTitleView();

        public void hideSubAccountTitleView();

        public void showErrorAmount(String error);

        public void hideErrorAmount();

        public void showErrorDescription(String error);

        /**
         * Unlike hideErrorAmount, this takes a position, so the implementer can tell which row it
         * refers to.
         */
        public void hideErrorDescription(int position);
    }

    public interface SumSubItemView {
        public void setSumValue(String Amount);

        public void setDiffAmount(String Amount);

    }
}
