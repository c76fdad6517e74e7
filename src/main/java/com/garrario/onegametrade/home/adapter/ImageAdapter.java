/*
 * Feeds the home banner. The banner library asks onCreateHolder for one ImageView per page, and
 * onBindView loads each slide's pic into it with the general placeholder.
 */
package com.garrario.onegametrade.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.GlideUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Home banner pages: each page is a full-size, center-cropped ImageView of the slide's pic.
 */
public class ImageAdapter extends BannerAdapter<HomeBean.SliderListDTO, ImageAdapter.ViewHolder> {

    public ImageAdapter(List<HomeBean.SliderListDTO> mDatas) {
        super(mDatas);
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The holder's view is the ImageView itself, built in code with no layout file, so
        // ViewHolder can cast its view straight to ImageView.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the whole page and cuts off what overflows, so slides of another
        // aspect ratio leave no empty bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindView(ViewHolder holder, HomeBean.SliderListDTO data, int position, int size) {
        GlideUtils.loadImg(data.getPic(), holder.img, R.drawable.ic_place_holder);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;

        public ViewHolder(View view) {
            super(view);
            // The cast holds only because onCreateHolder always hands over an ImageView.
            this.img = (ImageView) view;
        }
    }
}
