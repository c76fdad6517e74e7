/*
 * Builds a game detail screen by inflating one section view after another and appending each to a
 * caller-supplied LinearLayout, driven by a GameDetailsBean. setView is the entry point: it stores
 * the activity, data and click listener in fields that the section builders and their click
 * handlers read later. It then calls the builders in a fixed order, and that order is the
 * on-screen order. Which sections appear depends on the bean's type, 2 or 3, and on which
 * sub-objects are non-null. setView returns a lifecycle listener that the host forwards pause,
 * destroy and back events to, so the banner video player follows the screen.
 */
package com.garrario.onegametrade.game.help;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.AttrUtils;
import com.garrario.onegametrade.game.activity.GameCouponActivity;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.game.activity.VerifyAccountActivity;
import com.garrario.onegametrade.game.adapter.BannerAdapter;
import com.garrario.onegametrade.game.adapter.DiaplayChartAdapter;
import com.garrario.onegametrade.game.adapter.GiftAdapter;
import com.garrario.onegametrade.game.adapter.RecommendAdapter;
import com.garrario.onegametrade.game.bean.GameDetailsBean;
import com.garrario.onegametrade.imageselector.Image;
import com.garrario.onegametrade.imageselector.PreviewActivity;
import com.garrario.onegametrade.me.activity.MyCardActivity;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.utils.TimeUtils;
import com.garrario.onegametrade.view.RecyclerView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GameDetailsHelp {
    private Activity activity;
    private LinearLayout linContent;

    //视频播放
    private StandardGSYVideoPlayer videoPlayer;

    /**
     * lcView is assigned by shengming and again by liucheng, so after setView it holds the 流程
     * section. giftView stays null unless the card list was non-empty.
     */
    public View lcView, giftView;
    private GameDetailsBean data;

    public OnClickListener onClickListener;

    /**
     * videoPlayer is set only when the video banner was built, hence the null checks. onDestroy
     * releases videos through GSYVideoManager whether or not this screen created one.
     */
    private OnLifecycleListener onLifecycleListener = new OnLifecycleListener() {
        @Override
        public void onDestroy() {
            GSYVideoManager.releaseAllVideos();
        }

        @Override
        public void onPause() {
            if (videoPlayer != null) {
                videoPlayer.onVideoPause();
            }
        }

        @Override
        public void onBackPressed() {
            if (videoPlayer!=null){
                videoPlayer.setVideoAllCallBack(null);
            }
        }
    };

    /**
     * Returns "" instead of null when the data, its game info or the name is missing, so callers
     * can use the result directly as text.
     */
    public String getGamename() {
        if (data != null && data.getGameinfo() != null && !TextUtils.isEmpty(data.getGameinfo().getGamename())) {
            return data.getGameinfo().getGamename();
        }
        return "";
    }


    public GameDetailsBean getData() {
        return data;
    }

    /**
     * Returns null and adds nothing when data is null. It never clears linContent, so calling it
     * twice on the same layout appends every section a second time.
     */
    public OnLifecycleListener setView(LinearLayout linContent,Activity activity, GameDetailsBean data, OnClickListener onClickListener) {
        if (data == null) return null;
        this.linContent = linContent;
        this.activity = activity;

        this.onClickListener = onClickListener;
        this.data = data;
        //banner
        if (data.getGameinfo() != null && !TextUtils.isEmpty(data.getGameinfo().getVideo_url())
                && !TextUtils.isEmpty(data.getGameinfo().getVideo_pic())) {
            setVideoBanner(data.getGameinfo().getVideo_pic(), data.getGameinfo().getVideo_url());
        } else if (data.getGameinfo() != null) {
            setImagevBanner(data.getGameinfo().getPics());
        }

        // The title source goes by priority: type 2 uses scinfo with no time, then an unkzinfo
        // title with its logtime, then the game info title.
        if (data.getType() == 2) {
            setTitleView(data.getScinfo().getTitle(), "");
        } else if (data.getUnkzinfo() != null && !TextUtils.isEmpty(data.getUnkzinfo().getTitle())) {
            setTitleView(data.getUnkzinfo().getTitle(), data.getUnkzinfo().getLogtime());
        } else if (data.getGameinfo() != null) {
            setTitleView(data.getGameinfo().getTitle(), "");
        }


        //优惠券
        if (data.getGameinfo() != null && !TextUtils.isEmpty(data.getGameinfo().getCoupontxt())) {
            coupontxt(data.getGameinfo().getCoupontxt());
        }

        //账号信息
        if (data.getGameinfo() != null && data.getUnkzinfo() != null) {
            setAccountInfo(data.getGameinfo().getGamename(),
                    data.getGameinfo().getGenre(),
                    data.getUnkzinfo().getServername(), data.getUnkzinfo().getPaytotal(), data.getGameinfo().getPlatname());
        } else if (data.getGameinfo() != null) {
            setAccountInfo(data.getGameinfo().getGamename(),
                    data.getGameinfo().getGenre(), "全区全服", "", data.getGameinfo().getPlatname());
        }

        //福利
        if (data.getFlinfo() != null&&!TextUtils.isEmpty(data.getFlinfo().getFldes())) {
            fuli(data.getFlinfo().getFldes());
        }

        //号商
        if (data.getUnkzinfo() != null) {
            displayChart(data.getUnkzinfo().getPics());
        }

        //游戏简介
        if (data.getGameinfo() != null && data.getGameinfo().getGamedes() != null) {
            gameDec(data.getGameinfo().getGamedes());
        }

        // The gift section, and so giftView, exists only for a non-empty card list.
        if (data.getCardlist() != null && data.getCardlist().size() > 0) {
            gameGift(data.getCardlist());
        }

        //声明
        shengming();
        //流程
        liucheng();

        //推荐
        if (data.getList() != null) {
            recomment(data.getList());
        }

        return onLifecycleListener;

    }

    /**
     * The thumbnail shows the placeholder at once and then lets Glide replace it with the cover.
     * The player's back button is hidden because the banner sits inside the page.
     */
    private void setVideoBanner(String cover, String url) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_game_details_video, null, false);
        videoPlayer = view.findViewById(R.id.videoPlayer);
        videoPlayer.setUp(url, true, "");

        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.ic_place_holder);
        GlideUtils.loadImg(cover, imageView, R.drawable.ic_place_holder);

        videoPlayer.setThumbImageView(imageView);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        linContent.addView(view);
    }

    /**
     * The Image list is built from the same list, in the same order, as the adapter's items, so
     * the clicked position indexes the matching picture in the preview.
     */
    private void setImagevBanner(List<String> data) {
        // A missing picture list shows an empty banner, as an empty one does.
        if (data == null) data = new ArrayList<>();
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_game_details_banner, null, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        BannerAdapter adapter = new BannerAdapter(R.layout.item_game_details_banner);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setList(data);
        ArrayList<Image> images = new ArrayList<>();
        for (String item : data) {
            Image image = new Image();
            image.setType(1);
            image.setHigh_path(item);
            image.setPath(item);
            images.add(image);
        }

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PreviewActivity.openActivity(activity, images, true, position, true);
            }
        });

        linContent.addView(view);
    }

    /**
     * The view is skipped only when both title and time are empty. time must be a numeric string,
     * because Long.parseLong throws NumberFormatException on anything else.
     */
    private void setTitleView(String title, String time) {
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(time)) return;
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_game_details_titleview, null, false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_time = view.findViewById(R.id.tv_time);
        tv_title.setText(title);

        if (TextUtils.isEmpty(time)) {
            tv_time.setVisibility(View.GONE);
        } else {
            tv_time.setText("发布于" + TimeUtils.getDateToString(Long.parseLong(time), "yyyy-MM-dd HH:mm:ss"));
        }

        // For type 2, the price is shown next to a struck-through total, and the discount row
        // opens account verification for this game's id, icon and name.
        if (data.getType() == 2) {
            view.findViewById(R.id.lin_price).setVisibility(View.VISIBLE);
            TextView tv_price = view.findViewById(R.id.tv_price);
            TextView tv_total = view.findViewById(R.id.tv_total);
            tv_price.setText("￥" + data.getScinfo().getPrice());
            tv_total.setText("￥" + data.getScinfo().getTotal());
            //设置中划线
            tv_total.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中间划线

            //预计返现金额
            view.findViewById(R.id.lin_discount).setVisibility(View.VISIBLE);

            view.findViewById(R.id.lin_discount).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VerifyAccountActivity.toActivity(activity, data.getGameinfo().getGameid(), data.getGameinfo().getGameicon(), data.getGameinfo().getGamename());
                }
            });

            TextView tv_discount = view.findViewById(R.id.tv_discount);
            tv_discount.setText(data.getScinfo().getN_pay_discount());
        } else {
            view.findViewById(R.id.lin_price).setVisibility(View.GONE);
            view.findViewById(R.id.lin_discount).setVisibility(View.GONE);
        }

        TextView tvIntegral = view.findViewById(R.id.tv_integral);
        TextView tvFreeIntegral = view.findViewById(R.id.tv_free_integral);
        // An empty need_integral hides the whole points row. When free is 1, the row shows "0积分"
        // with the normal cost struck through beside it; otherwise it shows only the cost, for
        // example "50积分".
        if (TextUtils.isEmpty(data.getNeed_integral())) {
            view.findViewById(R.id.lin_integral).setVisibility(View.GONE);
        } else {
            if (data.getFree() == 1) {
                tvIntegral.setText("0积分");
                tvFreeIntegral.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvFreeIntegral.setText(data.getNeed_integral() + "积分");
            } else {
                tvIntegral.setText(data.getNeed_integral() + "积分");
                tvFreeIntegral.setVisibility(View.GONE);
            }
        }

        // Exactly one of the two labels is visible: tv_label2 for type 2, tv_label1 for every
        // other type.
        if (data.getType() == 2) {
            view.findViewById(R.id.tv_label1).setVisibility(View.GONE);
            view.findViewById(R.id.tv_label2).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.tv_label1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_label2).setVisibility(View.GONE);
        }

        linContent.addView(view);
    }

    /**
     * 优惠券
     */
    private void coupontxt(String txt) {
        if (TextUtils.isEmpty(txt)) return;
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_game_details_coupontxt, null, false);

        TextView tv_coupontxt = view.findViewById(R.id.tv_coupontxt);
        tv_coupontxt.setText(txt);
        view.findViewById(R.id.show_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A plat_id of "3" with a non-empty cid opens the coupon screen for that cid.
                // Otherwise the host's showCardTip handles the tap, and nothing happens when there
                // is no game info or no listener.
                if (data.getGameinfo() != null) {
                    if ("3".equals(data.getGameinfo().getPlat_id())
                            && data.getFlinfo() != null && !TextUtils.isEmpty(data.getFlinfo().getCid())) {
                        GameCouponActivity.toActivity(activity, data.getFlinfo().getCid());
                    } else if (onClickListener != null) {
                        onClickListener.showCardTip();
                    }
                }

            }
        });

        linContent.addView(view);

    }

    /**
     * 账号信息
     */
    private void setAccountInfo(String gamename, String genre, String servername, String paytotal, String platname) {
        View accountView = LayoutInflater.from(activity).inflate(R.layout.layout_game_details_account_info, null, false);

        TextView tv_gamename = accountView.findViewById(R.id.tv_gamename);
        TextView tv_genre = accountView.findViewById(R.id.tv_genre);
        TextView tv_servername = accountView.findViewById(R.id.tv_servername);
        TextView tv_paytotal = accountView.findViewById(R.id.tv_paytotal);
        TextView tv_platname = accountView.findViewById(R.id.tv_platname);

        tv_gamename.setText(gamename);
        tv_genre.setText(genre);
        tv_servername.setText(servername);
        // An empty pay total hides its row. Otherwise "元" is appended, so "300" shows as "300元".
        if (TextUtils.isEmpty(paytotal)) {
            accountView.findViewById(R.id.lin_paytotal).setVisibility(View.GONE);
        } else {
            tv_paytotal.setText(paytotal + "元");
        }
        // Only the platform name is dynamic; the "安卓-" prefix is fixed.
        tv_platname.setText("安卓-" + platname);

        linContent.addView(accountView);
    }

    /**
     * 福利
     *
     * @param fldes
     */
    private void fuli(String fldes) {
        // The welfare text is shown only for type 3 beans, even though setView calls this method
        // for any bean with fldes.
        if (data.getType() == 3) {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_game_details_fuli, null, false);
            TextView tv_fldes = inflate.findViewById(R.id.tv_fldes);
            tv_fldes.setText(fldes);
            linContent.addView(inflate);
        }
    }

    /**
     * 展示图表
     */
    private void displayChart(List<String> data) {
        if (data == null || data.size() == 0) return;
        // At most four pictures are kept, filling the two-column grid's two rows. For example, 6
        // pictures become the first 4, and a list of 3 stays as is.
        if (data.size() >= 4) {
            data = data.subList(0, 4);
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.layout_game_details_display_chart, null, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        DiaplayChartAdapter adapter = new DiaplayChartAdapter(R.layout.item_game_details_diaplay_chart);

        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.setAdapter(adapter);

        adapter.setList(data);

        linContent.addView(view);

        // This list is built from the trimmed list, so the preview pages through the same at most
        // four pictures the grid shows.
        ArrayList<Image> images = new ArrayList<>();
        for (String item : data) {
            Image image = new Image();
            image.setType(1);
            image.setHigh_path(item);
            image.setPath(item);
            images.add(image);
        }

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                AttrUtils.pushEventObject(activity);
                PreviewActivity.openActivity(activity, images, true, position, true);
            }
        });
    }

    /**
     * 游戏简介
     *
     * @param gamedes
     */
    private void gameDec(String gamedes) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_game_details_game_dec, null, false);
        TextView tv_dec = inflate.findViewById(R.id.tv_dec);
        tv_dec.setText(gamedes);

        linContent.addView(inflate);
    }

    /**
     * 游戏礼包
     */
    private void gameGift(List<GameDetailsBean.Card> data) {
        giftView = LayoutInflater.from(activity).inflate(R.layout.layout_game_details_game_gift, null, false);
        RecyclerView recyclerView = giftView.findViewById(R.id.recyclerView);
        GiftAdapter adapter = new GiftAdapter(R.layout.item_game_details_gift);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setList(data);

        giftView.findViewById(R.id.tv_my_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCardActivity.toActivity(linContent.getContext());
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // Child clicks are ignored without a host listener. tv_lq claims the card, passing
                // its validity text and id, and info shows the card's content.
                if (onClickListener != null) {
                    GameDetailsBean.Card item = (GameDetailsBean.Card) baseQuickAdapter.getItem(position);
                    if (view.getId() == R.id.tv_lq) {
                        String youxiaoqi = item.getYouxiaoqi();
                        onClickListener.getCard(youxiaoqi, item.getCardid());
                    } else if (view.getId() == R.id.info) {
                        String cardcontent = item.getCardcontent();
                        onClickListener.showCardInfo(cardcontent);
                    }
                }
            }
        });

        linContent.addView(giftView);
    }

    /**
     * 声明
     */
    private void shengming() {
        // The 声明 section is added only for type 2.
        if (data.getType() != 2) return;

        lcView = LayoutInflater.from(activity).inflate(R.layout.layout_game_details_liucheng_dec, null, false);
        TextView tv_title = lcView.findViewById(R.id.tv_title);
        TextView tv_text = lcView.findViewById(R.id.tv_text);

        tv_title.setText("声明");
        tv_text.setText(ResCompat.getString(R.string.game_details_shengming));

        linContent.addView(lcView);
    }

    /**
     * 流程
     */
    private void liucheng() {
        lcView = LayoutInflater.from(activity).inflate(R.layout.layout_game_details_liucheng_dec, null, false);
        TextView tv_text = lcView.findViewById(R.id.tv_text);
        // The same layout serves both types; only the process text differs between type 2 and the
        // rest.
        if (data.getType() == 2) {
            tv_text.setText(ResCompat.getString(R.string.game_details_liucheng2));
        } else {
            tv_text.setText(ResCompat.getString(R.string.game_details_liucheng));
        }
        linContent.addView(lcView);
    }

    /**
     * 推荐
     *
     * @param data
     */
    private void recomment(List<GameDetailsBean.ListDTO> data) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_game_details_recommend, null, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        RecommendAdapter adapter = new RecommendAdapter(R.layout.item_home_delicious);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(adapter);
        adapter.setList(data);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                GameDetailsBean.ListDTO        item = (GameDetailsBean.ListDTO) baseQuickAdapter.getItem(position);
                // unid takes priority over cid. An item with neither does nothing on click.
                if (!TextUtils.isEmpty(item.getUnid())) {
                    GameDetailsActivity2.toActivityForUid(linContent.getContext(), item.getUnid());
                } else if (!TextUtils.isEmpty(item.getCid())) {
                    GameDetailsActivity2.toActivityForCid(linContent.getContext(), item.getCid());
                }
            }
        });

        linContent.addView(view);
    }


    /**
     * The host calls these from its own lifecycle, using the object returned by setView, to pause,
     * release or detach the banner video player.
     */
    public interface OnLifecycleListener {
        void onDestroy();

        void onPause();

        void onBackPressed();
    }

    /**
     * Implemented by the host screen. These calls hand off card-related actions that this class
     * does not perform itself: showing the coupon tip, claiming a card with its validity and id,
     * and showing a card's content.
     */
    public interface OnClickListener {
        void showCardTip();

        void getCard(String validity, String id);

        void showCardInfo(String cardcontent);
    }

}
