/*
 * Shows a plan's features in a vertical list with two row kinds, chosen per position by
 * presenter.getTypeByPosition. Binding follows the duration cards' pattern: register a callback
 * for this holder with the presenter, then ask it to fill the row. Normal rows are filled by
 * position through setDataFeatures. The specific row uses setDataSpecific, which takes no
 * position. Fonts and the gray colour are loaded once, in the constructor.
 */
package com.rallavan.valvatec.purchase.purchase_page.pager_plans;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class FeatureAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final PlanPresenter presenter;
    /**
     * Typeface.createFromAsset throws if the asset path is missing, so renaming either font file
     * breaks adapter construction.
     */
    private final Typeface fontMedium;
    private final Typeface fontNormal;
    private final int grayColor;

    FeatureAdapter(Context context, PlanPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        fontMedium = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile_Bold.ttf");
        fontNormal = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile_Light.ttf");
        grayColor = ContextCompat.getColor(context, R.color.gray_700);
    }

    @Override
    public int getItemCount() {
        return presenter.getSize();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the int from ViewHolderType.getType(), which onCreateViewHolder
        // compares against SPECIFIC.
        return presenter.getTypeByPosition(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than SPECIFIC gets item_feature and an ItemFeatureViewHolder.
        if (viewType == ViewHolderType.SPECIFIC.getType()) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_specific_feature, parent, false);

            return new SpecificFeatureViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_feature, parent, false);

            return new ItemFeatureViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This branch tests NORMAL while onCreateViewHolder tests SPECIFIC. The casts below hold
        // only while those are the only two types getTypeByPosition returns.
        if (presenter.getTypeByPosition(position) == ViewHolderType.NORMAL) {
            bindNormalFeature((ItemFeatureViewHolder) holder);

            // The ItemView is registered first, so the presenter's showText* calls made during
            // setDataFeatures reach this holder.
            presenter.setDataFeatures(position);
        } else {
            bindSpecificFeature((SpecificFeatureViewHolder) holder);

            presenter.setDataSpecific();
        }

    }

    private void bindNormalFeature(ItemFeatureViewHolder holder) {
        presenter.setItemView(new PlanInterface.ItemView() {
            @Override
            public void showTextBold(String text) {
                // Bold rows get a leading space and normal rows a "- " prefix. Both use the same
                // gray, so only the font and the prefix set the two apart.
                holder.text.setText(" " + text);
                holder.text.setTypeface(fontMedium);
                holder.text.setTextColor(grayColor);
            }

            @Override
            public void showTextNormal(String text) {
                holder.text.setText("- " + text);
                holder.text.setTypeface(fontNormal);
                holder.text.setTextColor(grayColor);
            }
        });
    }

    private void bindSpecificFeature(SpecificFeatureViewHolder holder) {
        // The lambda implements SpecificItemView.showText and writes the text as given, with no
        // prefix, font or colour change.
        presenter.setSpecificItemView(text -> setFeatureText(holder, text));
    }

    private static void setFeatureText(SpecificFeatureViewHolder holder, String text) {
        holder.text.setText(text);
    }

    /**
     * Both holders hold only R.id.text. The separate classes keep the holder casts in
     * onBindViewHolder tied to the layout that was inflated.
     */
    class ItemFeatureViewHolder extends RecyclerView.ViewHolder {
        DCTextView text;

        ItemFeatureViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }

    class SpecificFeatureViewHolder extends RecyclerView.ViewHolder {
        DCTextView text;

        SpecificFeatureViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }
}
