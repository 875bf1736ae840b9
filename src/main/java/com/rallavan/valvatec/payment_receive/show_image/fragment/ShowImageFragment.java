/*
 * Shows one image, given as a file path, in a page with zoom support. The path goes into a
 * presenter when the fragment is built. When the system recreates the fragment, the path is read
 * back from the arguments instead. onCreateView inflates the layout, finds the ImageView and asks
 * the presenter to show the image, which calls back into setImage. setImage loads the file through
 * Glide, or a bundled default drawable when the file is missing, and attaches zoom once a load
 * succeeds.
 */
package com.rallavan.valvatec.payment_receive.show_image.fragment;

import android.content.ContentResolver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_fragment.BaseFragment;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import gesture.ImageZoomHandler;

import java.io.File;

public class ShowImageFragment extends BaseFragment implements ShowImageFragmentInterface.MainView {

    private View view;
    private ShowImageFragmentPresenter showImageFragmentPresenter;
    private ImageView imageView;
    /**
     * Null until the first successful load, then replaced by a new handler on every successful
     * load.
     */
    private ImageZoomHandler photoViewAttacher;

    /**
     * The path is held by the presenter until onCreateView asks it to show the image, so no view
     * work happens here. It is also kept in the arguments for a page the system recreates.
     */
    public ShowImageFragment(String pathImage) {
        showImageFragmentPresenter = new ShowImageFragmentPresenter(this, pathImage);
        Bundle arguments = new Bundle();
        arguments.putString("path", pathImage);
        setArguments(arguments);
    }

    /**
     * Leaves the presenter null, so onCreateView must rebuild it from the "path" argument;
     * requireArguments throws when no arguments were set.
     */
    public ShowImageFragment() {
    }

    private void initViews() {
        imageView = view.findViewById(R.id.imageView);
    }

    @Override
    public void setImage(String pathImage) {
        try {
            Uri imagePath;
            // A null path makes the File constructor throw, and the catch below swallows it, so
            // nothing is loaded.
            File file = new File(pathImage);
            if (file.exists()) {
                imagePath = Uri.fromFile(file);
            } else
                imagePath = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getContext().getPackageName() + "/" + R.drawable.default_image);
            BaseRequestOptions requestOptions = new RequestOptions();
            // Turns off Glide's animations for this request through the options applied below.
            requestOptions.dontAnimate();
            RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide go on with its normal failure handling for the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Zoom support is attached once the image has been loaded
                    photoViewAttacher = new ImageZoomHandler(imageView);
                    photoViewAttacher.update();
                    // Returning false lets Glide still put the drawable into imageView itself.
                    return false;
                }
            };
            Glide.with(getContext())
                    .load(imagePath)
                    .signature(new ObjectKey(MyTimeUtils.generateUuid()))
                    .listener(requestListener)
                    .apply(requestOptions)
                    .into(imageView)
                    .onLoadStarted(ContextCompat.getDrawable(getContext(), R.drawable.default_image));
        } catch (Exception e) {
            // Any failure, such as a null context once the fragment is detached, is only logged
            // and the view keeps what it had.
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.show_image_fragment, container, false);
        if (showImageFragmentPresenter == null) {
            // Recreated by the system through the no-argument constructor.
            showImageFragmentPresenter = new ShowImageFragmentPresenter(this, requireArguments().getString("path"));
        }
        initViews();
        // Must come after initViews, because the presenter calls back into setImage, which writes
        // into imageView.
        showImageFragmentPresenter.showImage();
        return view;
    }
}
