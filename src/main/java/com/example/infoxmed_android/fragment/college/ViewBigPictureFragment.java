/*
 * Shows one image, loaded with Glide from the "url" argument, beside the "title" argument rendered
 * as HTML in a TextView. newInstance stores both strings in the arguments, and onCreateView
 * inflates the layout, binds the views and then loads them, so initViews must run before loadData.
 */
package com.example.infoxmed_android.fragment.college;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.example.infoxmed_android.R;

public class ViewBigPictureFragment extends Fragment {
    private ImageView imageView;
    private TextView tv_id;


    public static ViewBigPictureFragment newInstance(String url, String title) {

        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        ViewBigPictureFragment fragment = new ViewBigPictureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so the view is not attached here; the returned view is added by
        // the fragment manager.
        View view = inflater.inflate(R.layout.view_big_picture_layout, null);
        initViews(view);
        loadData();
        return view;
    }

    public void initViews(View view) {
        imageView = (ImageView) view.findViewById(R.id.image);
        tv_id = (TextView) view.findViewById(R.id.tv_id);

    }

    public void loadData() {
         String url = getArguments().getString("url");
        // Glide.with(getActivity()) ties the load to the host activity's lifecycle.
        Glide.with(getActivity()).load(url).into(imageView);
        // Html.fromHtml parses any markup in the title into styled text.
        tv_id.setText(Html.fromHtml(getArguments().getString("title")));
    }
}
