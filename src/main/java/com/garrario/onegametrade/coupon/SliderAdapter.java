/*
 * Supplies the pages of the coupon slider banner, one image per SliderList entry. Each page is a
 * bare ImageView created in code that fills the banner and is center-cropped. onBindView loads the
 * entry's picture into it through GlideUtils, with a placeholder until the image arrives.
 */
package com.garrario.onegametrade.coupon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.coupon.bean.CouponCenterTypeBean;
import com.garrario.onegametrade.utils.GlideUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class SliderAdapter extends BannerAdapter<CouponCenterTypeBean.SliderList, SliderAdapter.ViewHolder> {

    public SliderAdapter(List<CouponCenterTypeBean.SliderList> mDatas) {
        super(mDatas);
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindView(ViewHolder holder, CouponCenterTypeBean.SliderList data, int position, int size) {
        GlideUtils.loadCirleImg(data.getPic(), holder.img, R.drawable.ic_place_holder, 15);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;

        public ViewHolder(View view) {
            super(view);
            // The cast holds because onCreateHolder always passes an ImageView as the item view.
            this.img = (ImageView) view;
        }
    }
}
