/*
 * Bottom sheet that takes a promo code, sends it with the premium cost data to the server for a
 * price recalculation, and hands the resulting invoice back to the caller. onCreateView inflates
 * the layout and binds the field and button, then opens the keyboard and wires the submit click.
 * Submitting shows a progress dialog, writes the code into the shared cost entity and starts the
 * request. Success passes the invoice to the registered callback and closes the sheet, while
 * either error path clears the code from the entity again and shows a toast.
 */
package com.rallavan.valvatec.dialog.check_poromocode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_dialog.BaseBottomSheetDialogFragment;
import com.rallavan.valvatec.dialog.send_data_to_server.SendDataToSeverDialog;
import com.rallavan.valvatec.model.server.premium.CalculatePricePremiumService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.purchase.entity.PremiumCostEntity;
import com.rallavan.valvatec.purchase.entity.PremiumInvoiceEntity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;

import java.util.List;

public class PromoCodeDialog extends BaseBottomSheetDialogFragment {

    public static final String TAG = "promo_code";
    private View view;
    private PoromoCodeInterface poromoCodeInterface;
    /**
     * Shared with the caller: the entered code is written into this object before the request and
     * removed again on failure, so the caller sees it change.
     */
    private final PremiumCostEntity premiumCostEntity;
    private final Long ownerId;
    private final String appliedLimits;
    private DCEditText promoCode;
    private MaterialCardView submit;

    public PromoCodeDialog(PremiumCostEntity premiumCostEntity, Long ownerId, String appliedLimits) {
        this.premiumCostEntity = premiumCostEntity;
        this.ownerId = ownerId;
        this.appliedLimits = appliedLimits;
    }

    private void setupListeners() {
        try {
            // Keyboard errors are swallowed so a failure here cannot stop the submit listener
            // below from being attached.
            ActivityUtils.showKeyboard(getActivity(),promoCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        submit.setOnClickListener(this::onSubmitClick);
    }

    private void bindViews() {
        promoCode = view.findViewById(R.id.promoCode);
        submit = view.findViewById(R.id.submit);
    }

    private void onSubmitClick(View view) {
        submitPromoCode();
    }

    private void submitPromoCode() {

        String code = promoCode.getText().toString();
        // An empty field never reaches the server; only an error toast is shown.
        if (code.isEmpty()) {
            showErrorToast(getString(R.string.discount_code_incorrect));
        } else {
            // The progress dialog is handed to applyDiscountCode, where the success and both error
            // callbacks dismiss it.
            SendDataToSeverDialog sendDataToSeverDialog = new SendDataToSeverDialog(getContext());
            sendDataToSeverDialog.show();
            applyDiscountCode(sendDataToSeverDialog, code);
        }

    }

    private void applyDiscountCode(SendDataToSeverDialog sendDataToSeverDialog, String discountCode) {
        // The code must be on the entity before the service is built, since the service is
        // constructed from this entity.
        premiumCostEntity.setPromoCode(discountCode);
        CalculatePricePremiumService calculatePricePremiumService = new CalculatePricePremiumService(ownerId, appliedLimits, premiumCostEntity);
        calculatePricePremiumService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List entities) {

            }

            @Override
            public void onSuccess(String message) {
                try {
                    sendDataToSeverDialog.dismiss();
                    // The invoice is read from the service object after success, not from the
                    // message argument.
                    PremiumInvoiceEntity premiumInvoiceEntity = calculatePricePremiumService.getPremiumInvoiceEntity();
                    // Without a registered callback the result is dropped, but the sheet still
                    // closes.
                    if (poromoCodeInterface != null)
                        poromoCodeInterface.success(premiumInvoiceEntity, discountCode);
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                try {
                    // Clearing the code keeps a rejected code from staying on the caller's cost
                    // entity.
                    premiumCostEntity.setPromoCode(null);
                    sendDataToSeverDialog.dismiss();
                    showErrorToast(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                try {
                    premiumCostEntity.setPromoCode(null);
                    sendDataToSeverDialog.dismiss();
                    // The error code object supplies the text shown to the user, resolved against
                    // the current context.
                    showErrorToast(errorCodeServer.getDisplayMessage(getContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {

            }
        });
        calculatePricePremiumService.send();
    }


    public void setPoromoCodeInterface(PoromoCodeInterface poromoCodeInterface) {
        this.poromoCodeInterface = poromoCodeInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.poromocode_dialog, container, false);
        super.configureDialogWindow();

        try {
            // Resize mode lets the sheet shrink above the on-screen keyboard so the field and
            // submit button stay visible; a null dialog lands in the catch.
            if (getDialog().getWindow() != null)
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Views must be bound before setupListeners, which uses promoCode and submit.
        bindViews();

        setupListeners();

        return view;
    }
}
