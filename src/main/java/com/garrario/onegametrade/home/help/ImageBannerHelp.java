/*
 * Shows HomeBean.SliderListDTO entries as an image carousel through the youth Banner view found in
 * layout_main_banner. onCreate wraps the list in ImageAdapter, sets gallery spacing, rounded
 * corners and a rectangle indicator, and ties the banner to mContext's lifecycle. A tap serializes
 * the tapped entry to JSON with Gson and passes it to AppJumpAction, which decides where to go. No
 * title strings are supplied.
 */
package com.garrario.onegametrade.home.help;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.home.adapter.ImageAdapter;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.kefu.AppJumpAction;
import com.garrario.onegametrade.utils.DpUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class ImageBannerHelp extends BaseHelp {
    private Banner banner;
    private ImageAdapter adapter;
    private List<HomeBean.SliderListDTO> lists;

    public ImageBannerHelp(ViewGroup viewGroup, List<HomeBean.SliderListDTO> lists) {
        super(viewGroup);
        this.lists = lists;
    }

    @Override
    protected int setContentView() {
        return R.layout.layout_main_banner;
    }

    @Override
    protected void onCreate() {
        banner = (Banner) findViewById(R.id.banner);
        adapter = new ImageAdapter(lists);
        banner.setAdapter(adapter);
        banner.setBannerGalleryEffect(18,10);
        banner.setBannerRound2(DpUtils.dip2px(mContext,15));
        // mContext must be a LifecycleOwner here, and an Activity for the click below; any other
        // context throws ClassCastException.
        banner.addBannerLifecycleObserver((LifecycleOwner)mContext);
        banner.setIndicator(new RectangleIndicator(mContext));
        banner.setIndicatorSelectedColor(ResCompat.getColor(R.color.white));
        // The selected and normal indicator colours are both white, so the colour alone does not
        // mark the current page.
        banner.setIndicatorNormalColor(ResCompat.getColor(R.color.white));
        banner.setIndicatorHeight(DpUtils.dip2px(mContext,5));
        banner.setIndicatorWidth(DpUtils.dip2px(mContext,9),DpUtils.dip2px(mContext,5));
        banner.setIndicatorRadius(DpUtils.dip2px(mContext,3));
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Looks the entry up in the constructor list by position instead of using the data
                // argument the banner passes in.
                new AppJumpAction((Activity) mContext).jumpAction(new Gson().toJson(lists.get(position)));
            }
        });
    }


    @Override
    protected void loadData() {

    }


    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public String setTitle2() {
        return null;
    }
}
