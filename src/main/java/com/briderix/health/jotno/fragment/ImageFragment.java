package com.briderix.health.jotno.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briderix.health.jotno.R;

/**
 * Shows the image whose full URL is in the argument "images".
 */
public class ImageFragment extends DialogFragment {

    public static ImageFragment newInstance() {
        return new ImageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_image, container, false);
        ImageView IVImage = (ImageView) v.findViewById(R.id.image_preview);
        String url = getArguments().getString("images");
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.icon1)
                .error(R.drawable.icon1)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(IVImage);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The layout is inflated without a parent, so the window is sized here to hold the image.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
