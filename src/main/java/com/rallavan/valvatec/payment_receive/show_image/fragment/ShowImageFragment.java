package com.rallavan.valvatec.payment_receive.show_image.fragment;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_fragment.BaseFragment;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import f1.q_2;

import gesture.d_2;

import j9.b_2;

import java.io.File;

import v1.a_2;

import w1.i_2;

public class ShowImageFragment extends BaseFragment implements ShowImageFragmentInterface.MainView {

    private View view;
    private ShowImageFragmentPresenter showImageFragmentPresenter;
    private ImageView imageView;
    private d_2 photoViewAttacher;

    /**
     * The path is held by the presenter until onCreateView asks it to show the image, so no view
     * work happens here.
     */
    public ShowImageFragment(String pathImage) {
        showImageFragmentPresenter = new ShowImageFragmentPresenter(this, pathImage);
    }

    public ShowImageFragment() {
    }

    /**
     * Must run after the layout is inflated, because it looks the image view up in it.
     */
    private void initViews() {
        imageView = view.findViewById(R.id.imageView);
    }

    @Override
    public void setImage(String pathImage) {
        try {
            Uri imagePath;
            File file = new File(pathImage);
            if (file.exists()) {
                imagePath = Uri.fromFile(file);
            } else
                imagePath = b_2.d(R.drawable.default_image);
            a_2 requestOptions = new v1.f_2();
            requestOptions.i();
            v1.e_2<Drawable> requestListener = new v1.e_2<Drawable>() {
                @Override
                public boolean a(q_2 e, Object model, i_2<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean b(Drawable resource, Object model, i_2<Drawable> target, d1.a_2 dataSource, boolean isFirstResource) {
                    // Zoom support is attached once the image has been loaded
                    photoViewAttacher = new d_2(imageView);
                    photoViewAttacher.J();
                    return false;
                }
            };
            // A fresh UUID is generated for every call, so each load receives a different value
            // here.
            Glide.with(getContext())
                    .load(imagePath)
                    .d0(new y1.d_2(MyTimeUtils.generateUuid()))
                    .y0(requestListener)
                    .a(requestOptions)
                    .into(imageView)
                    .g(ContextCompat.getDrawable(getContext(), R.drawable.default_image));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.show_image_fragment, container, false);
        initViews();
        // Views are looked up first because setImage uses imageView straight away.
        showImageFragmentPresenter.showImage();
        return view;
    }
}
