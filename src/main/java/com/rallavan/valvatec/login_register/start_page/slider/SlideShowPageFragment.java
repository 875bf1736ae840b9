/*
 * Shows one slide of the start-page slideshow. onCreateView inflates the layout, takes the slide
 * number from the fragment arguments and binds the image, title and description views. It then
 * makes the image a square fitted to the screen and lets SlideShowPagePresenter call back the
 * numbered setters for that slide. Images are loaded with Glide and texts come from string
 * resources.
 */
package com.rallavan.valvatec.login_register.start_page.slider;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_fragment.BaseFragment;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

public class SlideShowPageFragment extends BaseFragment implements SlideShowPageInterface.MainView {

    /**
     * Taken off the shorter screen side to size the image; e.g. a 1080 by 1920 screen gives an 880
     * by 880 image.
     */
    private static final int MARGIN_IMAGE = 200;

    private SlideShowPagePresenter presenter;

    private DCTextView title;
    private DCTextView description;
    private ImageView image;

    /**
     * Slide number 0 to 2; set again from the arguments in onCreateView, so it is also right after
     * the no-argument constructor.
     */
    private int position;
    /**
     * Root view inflated in onCreateView; bindViews looks up children on it, so it must be set
     * first.
     */
    private View view;

    /**
     * The position is also kept in the arguments, so a page the system recreates through the
     * no-argument constructor shows the same slide.
     */
    public SlideShowPageFragment(int positionSlideShow) {
        position = positionSlideShow;
        Bundle arguments = new Bundle();
        arguments.putInt("position", positionSlideShow);
        setArguments(arguments);
    }

    private void bindViews() {
        image = view.findViewById(R.id.image);
        title = view.findViewById(R.id.title);
        description = view.findViewById(R.id.description);
    }

    /**
     * Any failure, such as no attached activity making requireNonNull throw, is printed, and the
     * image keeps its layout size.
     */
    private void adjustImageSize() {
        try {
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            int width = ActivityUtils.getScreenWidth(activity);
            int height = ActivityUtils.getScreenHeight(getActivity());
            int maxSize = Math.min(width, height);

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager()
                    .getDefaultDisplay().getMetrics(displaymetrics);

            image.requestLayout();
            // Both sides get the same value so the image stays square in either orientation.
            image.getLayoutParams().width = maxSize - MARGIN_IMAGE;
            image.getLayoutParams().height = maxSize - MARGIN_IMAGE;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDescriptionPage0() {
        description.setText(getText(R.string.start_page_description_1));
    }

    @Override
    public void setDescriptionPage1() {
        description.setText(getText(R.string.start_page_description_2));
    }

    @Override
    public void setDescriptionPage2() {
        description.setText(getText(R.string.start_page_description_3));
    }

    @Override
    public void setImagePage0() {
        try {
            Context context = getContext();
            Objects.requireNonNull(context);
            // Glide loads the drawable into the image asynchronously; a null context throws before
            // the load and leaves the image empty.
            Glide.with(context)
                    .load(R.drawable.image_welcome_page_introduction)
                    .into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setImagePage1() {
        try {
            Context context = getContext();
            Objects.requireNonNull(context);
            Glide.with(context)
                    .load(R.drawable.image_welcome_page_reports)
                    .into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setImagePage2() {
        try {
            Context context = getContext();
            Objects.requireNonNull(context);
            Glide.with(context)
                    .load(R.drawable.image_welcome_page_easy_access)
                    .into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTitlePage0() {
        title.setText(getText(R.string.start_page_title_1));
    }

    @Override
    public void setTitlePage1() {
        title.setText(getText(R.string.start_page_title_2));
    }

    @Override
    public void setTitlePage2() {
        title.setText(getText(R.string.start_page_title_3));
    }

    public SlideShowPageFragment() {
        //Required empty public constructor
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = layoutInflater.inflate(
                R.layout.slide_show_page_fragment,
                container, false);

        // A new presenter is made on each view creation, with this fragment as its view.
        presenter = new SlideShowPagePresenter(this);
        position = requireArguments().getInt("position");

        // Views must be bound before resizing and before showPage, since both use the image, title
        // and description fields.
        bindViews();
        adjustImageSize();

        presenter.showPage(position);

        return view;
    }
}
