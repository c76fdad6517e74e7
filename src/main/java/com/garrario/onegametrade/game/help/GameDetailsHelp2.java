/*
 * Builds a game detail page by inflating section layouts into a caller-supplied LinearLayout,
 * driven by one GameDetailsBean. setView must be called first: it stores the container, activity,
 * data and callback that every private section builder reads, then appends sections in a fixed
 * order (banner, title block, coupon tip, tab bar, account info, process text, welfare text,
 * display chart, gift list, statement, recommendations), each only when its data is present. The
 * tab bar switches between the gift section and the account, process, welfare and chart sections,
 * which is why those views are kept in fields. Actions that need dialogs or network work are
 * handed to the host through OnClickListener, and the returned OnLifecycleListener lets the host
 * pause and release the video player.
 */
package com.garrario.onegametrade.game.help;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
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
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.game.activity.VerifyAccountActivity;
import com.garrario.onegametrade.game.adapter.BannerAdapter;
import com.garrario.onegametrade.game.adapter.DiaplayChartAdapter;
import com.garrario.onegametrade.game.adapter.GiftAdapter;
import com.garrario.onegametrade.game.adapter.RecommendAdapter;
import com.garrario.onegametrade.game.bean.GameDetailsBean;
import com.garrario.onegametrade.game.pop.GameIntroducePop;
import com.garrario.onegametrade.imageselector.Image;
import com.garrario.onegametrade.imageselector.PreviewActivity;
import com.garrario.onegametrade.me.activity.MyCardActivity;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.utils.TimeUtils;
import com.garrario.onegametrade.view.ExpandableTextView;
import com.garrario.onegametrade.view.RecyclerView;
import com.garrario.onegametrade.view.round.RoundTextView;
import com.lxj.xpopup.XPopup;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves one page; a second setView call appends a second set of sections to the
 * container, because nothing here removes views, and overwrites the section fields the tabs
 * toggle.
 */
public class GameDetailsHelp2 {

    /**
     * Process section, set only by liucheng when process text exists; stays null otherwise, which
     * the tab listeners check before toggling it.
     */
    public View lcView;
    /**
     * Gift section, created only when the card list is non-empty and added hidden, so it appears
     * only after the second tab is chosen.
     */
    public View giftView;
    /**
     * Stored so the tabs can hide it; null when gameinfo was missing and no account block was
     * built.
     */
    private View accountView;
    /**
     * Welfare section, non-null only for type 3 data with non-empty welfare text.
     */
    private View flView;
    /**
     * Non-null only when unkzinfo carried at least one picture.
     */
    private View displayChartView;
    private Activity activity;
    private GameDetailsBean data;
    /**
     * Non-null only after setVideoBanner ran; the lifecycle hooks read it at call time and skip it
     * when null.
     */
    private StandardGSYVideoPlayer videoPlayer;
    /**
     * Each successful setView returns this same instance, so the host gets hooks tied to whichever
     * player this helper currently holds.
     */
    private OnLifecycleListener onLifecycleListener = new OnLifecycleListener() {

        @Override
        public void onDestroy() {
            // releaseAllVideos is a static manager call, so it runs even when this page built no
            // player.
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
            if (videoPlayer != null) {
                // Dropping the callback set before leaving keeps the player from reporting further
                // playback events to listeners of a closing page.
                videoPlayer.setVideoAllCallBack(null);
            }
        }
    };
    /**
     * Optional; every call site checks it for null, so a null listener just makes those buttons do
     * nothing.
     */
    public OnClickListener onClickListener;
    private LinearLayout linContent;

    /**
     * Returns an empty string instead of null whenever data, gameinfo or the name is missing, so
     * callers can put the result straight into text.
     */
    public String getGamename() {
        if (data != null && data.getGameinfo() != null && !TextUtils.isEmpty(data.getGameinfo().getGamename())) {
           return data.getGameinfo().getGamename();

        }
        return "";
    }

    public GameDetailsBean getData() {
        return this.data;
    }

    /**
     * Returns null and adds nothing when data is null; otherwise appends every section and returns
     * the lifecycle hooks the caller must forward so the video is paused and released. Without
     * gameinfo there is no video or banner.
     */
    public OnLifecycleListener setView(LinearLayout linearLayout, Activity activity, GameDetailsBean data,
                                       OnClickListener onClickListener) {
        if (data == null) {
            return null;
        }
        this.linContent = linearLayout;
        this.activity = activity;
        this.onClickListener = onClickListener;
        this.data = data;
        //视频
        if (data.getGameinfo() != null && !TextUtils.isEmpty(data.getGameinfo().getVideo_url()) &&
                !TextUtils.isEmpty(data.getGameinfo().getVideo_pic())) {
            // The video banner needs both a URL and a cover; if either is empty but gameinfo
            // exists, the image banner from its pictures is used instead.
            setVideoBanner(data.getGameinfo().getVideo_pic(), data.getGameinfo().getVideo_url());
        } else if (data.getGameinfo() != null) {
            //轮播图
            setImagevBanner(data.getGameinfo().getPics());
        }
        //概述
        if (data.getType() == 2) {
            // Type 2 reads scinfo with no null check, so type 2 data must include it; the empty
            // time hides the publish line.
            setTitleView(data.getScinfo().getTitle(), "");
        } else {
            // Other types prefer the unkzinfo title with its log time; if that title is empty the
            // gameinfo title is used with no time, and with neither the title block is skipped.
            if (data.getUnkzinfo() != null && !TextUtils.isEmpty(data.getUnkzinfo().getTitle())) {
                setTitleView(data.getUnkzinfo().getTitle(), data.getUnkzinfo().getLogtime());
            } else {
                if (data.getGameinfo() != null) {
                    setTitleView(data.getGameinfo().getTitle(), "");
                }
            }
        }
        //优惠提示
        if (data.getGameinfo() != null && !TextUtils.isEmpty(data.getGameinfo().getCoupontxt())) {
            coupontxt(data.getGameinfo().getCoupontxt());
        }
        //游戏标签tab
        initTab();
        //账号信息
        if (data.getGameinfo() != null && data.getUnkzinfo() != null) {
            // With unkzinfo, server name and pay total come from it; otherwise the server shows
            // the fixed all-servers text and the empty pay total hides the pay row.
            setAccountInfo(data.getGameinfo().getGamename(), data.getGameinfo().getGenre(),
                    data.getUnkzinfo().getServername()
                    , data.getUnkzinfo().getPaytotal(), data.getGameinfo().getPlatname());
        } else {
            if (data.getGameinfo() != null) {
                setAccountInfo(data.getGameinfo().getGamename(), data.getGameinfo().getGenre(), "全区全服",
                        "", data.getGameinfo().getPlatname());
            }
        }
        //领取流程
        liucheng();
        //福利号福利
        if (data.getFlinfo() != null && !TextUtils.isEmpty(data.getFlinfo().getFldes())) {
            // fuli also returns early unless the type is 3, so non-empty welfare text alone is not
            // enough.
            fuli(data.getFlinfo().getFldes());
        }
        //展示图
        if (data.getUnkzinfo() != null) {
            displayChart(data.getUnkzinfo().getPics());
        }
        //游戏礼包
        if (data.getCardlist() != null && data.getCardlist().size() > 0) {
            gameGift(data.getCardlist());
        }
        //声明
        shengming();
        //推荐
        if (data.getList() != null) {
            // Only null is filtered here; an empty list still adds an empty recommendation
            // section.
            recomment(data.getList());
        }
        return onLifecycleListener;
    }

    /**
     * Every section is inflated without a parent, so the root's layout attributes are ignored and
     * the LinearLayout's default parameters apply when it is added.
     */
    private void setVideoBanner(String videoImg, String videoUrl) {
        View videoView = LayoutInflater.from(activity).inflate(R.layout.layout_game_details_video, null, false);
        videoPlayer = videoView.findViewById(R.id.videoPlayer);
        videoPlayer.setUp(videoUrl, true, "");
        ImageView imageView = new ImageView(activity);
        //增加封面
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder is set before Glide starts, so the cover shows it while the image loads.
        imageView.setImageResource(R.drawable.ic_place_holder);
        GlideUtils.loadImg(videoImg, imageView, R.drawable.ic_place_holder);
        videoPlayer.setThumbImageView(imageView);
        // The player is embedded in the page rather than full screen, so its back button is
        // hidden.
        videoPlayer.getBackButton().setVisibility(View.GONE);
        linContent.addView(videoView);
    }

    private void setImagevBanner(List<String> list) {
        // A missing picture list shows an empty banner, as an empty one does.
        if (list == null) list = new ArrayList<>();
        View bannerView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_game_details_banner, null, false);
        RecyclerView recyclerView = bannerView.findViewById(R.id.recyclerView);
        BannerAdapter bannerAdapter = new BannerAdapter(R.layout.item_game_details_banner);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(bannerAdapter);
        bannerAdapter.setList(list);
        // Built in the same order as the adapter list, so the clicked position indexes the
        // matching Image; type 1 with both paths set to the same URL.
        ArrayList<Image> images = new ArrayList<>();
        for (String s : list) {
            Image image = new Image();
            image.setType(1);
            image.setHigh_path(s);
            image.setPath(s);
            images.add(image);
        }
        bannerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                //图片浏览
                PreviewActivity.openActivity(activity, images, true, position, true);
            }
        });
        linContent.addView(bannerView);
    }

    /**
     * Skipped only when both title and time are empty; when skipped, the price, discount, points
     * and introduction controls are not shown either.
     */
    private void setTitleView(String title, String time) {
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(time)) {
            return;
        }
        View titleView = LayoutInflater.from(activity).inflate(R.layout.layout_game_details_titleview, null, false);
        TextView tvTitle = titleView.findViewById(R.id.tv_title);
        TextView tvTime = titleView.findViewById(R.id.tv_time);
        RoundTextView tvTag = titleView.findViewById(R.id.tv_tag);
        // Only types 3, 4 and 5 set the tag text and color; any other type keeps the layout's
        // defaults.
        if (data.getType() == 3) {
            tvTag.setText("福利号");
            tvTag.setBackgroungColor(ResCompat.getColor(R.color.c_FFAC35));
        } else if (data.getType() == 4) {
            tvTag.setText("氪金号");
            tvTag.setBackgroungColor(ResCompat.getColor(R.color.c_9792FF));

        } else if (data.getType() == 5) {
            tvTag.setText("折扣号");
            tvTag.setBackgroungColor(ResCompat.getColor(R.color.c_FF599F));
        }
        tvTitle.setText(title);
        if (TextUtils.isEmpty(time)) {
            tvTime.setVisibility(View.GONE);
        } else {
            // The time must be a numeric string: it is parsed as a long, and non-numeric text
            // throws NumberFormatException here.
            tvTime.setText("发布于" + TimeUtils.getDateToString(Long.parseLong(time), "yyyy-MM-dd HH:mm:ss"));
        }
        // gameinfo is read when clicked, not when built, so the popup needs gameinfo present at
        // that moment.
        titleView.findViewById(R.id.tv_introduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //游戏介绍
                new XPopup.Builder(activity).asCustom(new GameIntroducePop(activity,
                        data.getGameinfo().getGamedes())).show();
            }
        });
        //价格与折扣显示
        if (data.getType() == 2) {
            titleView.findViewById(R.id.lin_price).setVisibility(View.VISIBLE);
            TextView tv_price = titleView.findViewById(R.id.tv_price);
            TextView tv_total = titleView.findViewById(R.id.tv_total);
            tv_price.setText("￥" + data.getScinfo().getPrice());
            tv_total.setText("￥" + data.getScinfo().getTotal());
            // setFlags replaces all paint flags, so ANTI_ALIAS_FLAG is included to keep smoothing
            // while adding the strike-through.
            tv_total.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            titleView.findViewById(R.id.lin_discount).setVisibility(View.VISIBLE);

            // Opens account verification using gameinfo id, icon and name, so type 2 data must
            // also carry gameinfo for this click.
            titleView.findViewById(R.id.lin_discount).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //验证账号
                    VerifyAccountActivity.toActivity(activity, data.getGameinfo().getGameid(),
                            data.getGameinfo().getGameicon(), data.getGameinfo().getGamename());
                }
            });
            TextView tv_discount = titleView.findViewById(R.id.tv_discount);
            tv_discount.setText(data.getScinfo().getN_pay_discount());
        } else {
            //折扣隐藏
            titleView.findViewById(R.id.lin_price).setVisibility(View.GONE);
            titleView.findViewById(R.id.lin_discount).setVisibility(View.GONE);
        }

        TextView tvIntegral = titleView.findViewById(R.id.tv_integral);
        TextView tvFreeIntegral = titleView.findViewById(R.id.tv_free_integral);
        // An empty points value hides the whole points row; with free == 1 a value of "100" shows
        // "0积分" plus a struck-through "100积分", otherwise only "100积分".
        if (TextUtils.isEmpty(data.getNeed_integral())) {
            titleView.findViewById(R.id.lin_integral).setVisibility(View.GONE);
        } else {
            if (data.getFree() == 1) {
                //免费领
                tvIntegral.setText("0积分");
                tvFreeIntegral.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint
                        .ANTI_ALIAS_FLAG);
                tvFreeIntegral.setText(data.getNeed_integral() + "积分");
            } else {
                //需要积分
                tvIntegral.setText(data.getNeed_integral() + "积分");
                tvFreeIntegral.setVisibility(View.GONE);
            }
        }

        // Label visibility is set only for types 2 to 5; other types keep whatever the layout
        // declares.
        if (data.getType() == 2) {
            titleView.findViewById(R.id.tv_label1).setVisibility(View.GONE);
            titleView.findViewById(R.id.tv_label2).setVisibility(View.VISIBLE);
        } else if (data.getType() == 3) {
            titleView.findViewById(R.id.tv_label1).setVisibility(View.VISIBLE);
            titleView.findViewById(R.id.tv_lq).setVisibility(View.VISIBLE);
            titleView.findViewById(R.id.tv_jf).setVisibility(View.GONE);
            titleView.findViewById(R.id.tv_label2).setVisibility(View.GONE);
        } else if (data.getType() == 4) {
            titleView.findViewById(R.id.tv_label1).setVisibility(View.VISIBLE);
            titleView.findViewById(R.id.tv_lq).setVisibility(View.GONE);
            titleView.findViewById(R.id.tv_jf).setVisibility(View.VISIBLE);
            titleView.findViewById(R.id.tv_label2).setVisibility(View.GONE);
        } else if (data.getType() == 5) {
            titleView.findViewById(R.id.tv_label1).setVisibility(View.VISIBLE);
            titleView.findViewById(R.id.tv_lq).setVisibility(View.GONE);
            titleView.findViewById(R.id.tv_jf).setVisibility(View.GONE);
            titleView.findViewById(R.id.tv_label2).setVisibility(View.GONE);
        }
        linContent.addView(titleView);
    }


    /**
     * Returns without adding a view on empty text, so the method can be called without the
     * caller's check.
     */
    private void coupontxt(String coupontxt) {
        if (TextUtils.isEmpty(coupontxt)) {
            return;
        }
        View coupontxtView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_game_details_coupontxt, null, false);

        TextView tvProvide = coupontxtView.findViewById(R.id.tv_coupontxt);
        tvProvide.setText(coupontxt);
        coupontxtView.findViewById(R.id.show_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getGameinfo() != null) {
                    // Platform id "3" with a non-empty welfare cid asks the host for platform
                    // coupons; every other case shows the card tip, and nothing happens if
                    // gameinfo is null at click time.
                    if ("3".equals(data.getGameinfo().getPlat_id()) && data.getFlinfo() != null && !TextUtils.isEmpty(data.getFlinfo().getCid())) {
                        if (onClickListener != null) {
                            onClickListener.getPlatCouponList();
                        }
                    } else {
                        if (onClickListener != null) {
                            onClickListener.showCardTip();
                        }
                    }
                }
            }
        });
        linContent.addView(coupontxtView);
    }

    private void setAccountInfo(String gamename, String genre, String servername,
                                String paytotal, String platname) {
        // Kept in a field because the tabs hide it while gifts are shown.
        accountView = LayoutInflater.from(activity).inflate(R.layout.layout_game_details_account_info, null, false);
        TextView tvGameName = accountView.findViewById(R.id.tv_gamename);
        TextView tvGenre = accountView.findViewById(R.id.tv_genre);
        TextView tvServername = accountView.findViewById(R.id.tv_servername);
        TextView tvPaytotal = accountView.findViewById(R.id.tv_paytotal);
        TextView platName = accountView.findViewById(R.id.tv_platname);


        tvGameName.setText(gamename);
        tvGenre.setText(genre);
        tvServername.setText(servername);
        // An empty pay total hides the whole row instead of showing a bare "元".
        if (TextUtils.isEmpty(paytotal)) {
            accountView.findViewById(R.id.lin_paytotal).setVisibility(View.GONE);
        } else {
            tvPaytotal.setText(paytotal + "元");
        }

        platName.setText("安卓-" + platname);

        linContent.addView(accountView);
    }

    private void fuli(String fldes) {
        // Only type 3 pages show welfare text; other types return and leave flView null.
        if (data.getType() != 3) {
            return;
        }
        flView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_game_details_fuli, null, false);

        ExpandableTextView tvFldes = flView.findViewById(R.id.tv_fldes);
        // Available width is screen width minus 60dp, e.g. a 1080px screen at density 3 gives 1080
        // − 180 = 900px, which is passed to initWidth before the text is set.
        int with = activity.getWindowManager().getDefaultDisplay().getWidth() - DpUtils.dip2px(activity,60);
        tvFldes.initWidth(with);
        tvFldes.setMaxLines(3);
        tvFldes.setHasAnimation(true);
        tvFldes.setCloseInNewLine(true);
        tvFldes.setOpenSuffixColor(ResCompat.getColor(R.color.cFF5C6A));
        tvFldes.setCloseSuffixColor(ResCompat.getColor(R.color.cFF5C6A));
        // The text goes in last, after width, line limit and suffix colors are already configured.
        tvFldes.setOriginalText(fldes);
        linContent.addView(flView);
    }

    private void displayChart(List<String> pics) {
        // Null or empty picture lists add nothing and leave displayChartView null.
        if (pics == null || pics.size() == 0) {
            return;
        }
        if (pics.size() >= 4) {
            // At most four pictures are kept, e.g. six give the first four in a 2×2 grid; subList
            // is a view over the bean's own list, not a copy.
            pics = pics.subList(0, 4);
        }

        displayChartView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_game_details_display_chart, null, false);
        RecyclerView recyclerView = displayChartView.findViewById(R.id.recyclerView);
        DiaplayChartAdapter adapter = new DiaplayChartAdapter(R.layout.item_game_details_diaplay_chart);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.setAdapter(adapter);
        adapter.setList(pics);
        linContent.addView(displayChartView);
        // Built from the trimmed list, so preview positions match grid positions.
        ArrayList<Image> images = new ArrayList<>();
        for (String s : pics) {
            Image image = new Image();
            image.setType(1);
            image.setHigh_path(s);
            image.setPath(s);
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

    private void gameDec(String gamedes) {
        View dectxtView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_game_details_game_dec, null, false);
        TextView textView = dectxtView.findViewById(R.id.tv_dec);
        textView.setText(gamedes);
        linContent.addView(dectxtView);
    }

    /**
     * Reads gameinfo's platform id without a null check, so a non-empty card list requires
     * gameinfo too.
     */
    private void gameGift(List<GameDetailsBean.Card> cards) {
        giftView = LayoutInflater.from(activity).inflate(R.layout.layout_game_details_game_gift, null, false);
        RecyclerView recyclerView = giftView.findViewById(R.id.recyclerView);
        GiftAdapter adapter = new GiftAdapter(R.layout.item_game_details_gift);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setList(cards);
        giftView.findViewById(R.id.tv_my_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCardActivity.toActivity(linContent.getContext());
            }
        });
        // The claim-all button is made visible only for platform id "3"; otherwise it keeps its
        // layout visibility.
        if ("3".equals(data.getGameinfo().getPlat_id())) {
            giftView.findViewById(R.id.tv_all_lq).setVisibility(View.VISIBLE);
        }
        giftView.findViewById(R.id.tv_all_lq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.getAllCard();
                }
            }
        });
        // Child clicks are told apart by view id: the claim button passes validity and card id,
        // the info button passes card content; the cast assumes adapter items are Card objects.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (onClickListener != null) {
                    GameDetailsBean.Card item = (GameDetailsBean.Card) adapter.getItem(position);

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
        // Hidden right after adding, so the page opens showing the first tab's sections.
        giftView.setVisibility(View.GONE);
    }

    /**
     * Statement appears only for type 2, with a fixed title and string resource, reusing the
     * process layout.
     */
    private void shengming() {
        if (data.getType() != 2) {
            return;
        }
        View dectxtView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_game_details_liucheng_dec, null, false);
        TextView tv_title = dectxtView.findViewById(R.id.tv_title);
        TextView textView = dectxtView.findViewById(R.id.tv_text);
        tv_title.setText("声明");
        textView.setText(ResCompat.getString(R.string.game_details_shengming));
        linContent.addView(dectxtView);
    }

    /**
     * Type 2 shows its fixed process string, but only when gameinfo's process text is non-empty,
     * since that check comes first.
     */
    private void liucheng() {
        if (data == null || data.getGameinfo() == null
                || TextUtils.isEmpty(data.getGameinfo().getLinghaoliucheng())) {
            return;
        }
        lcView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_game_details_liucheng_dec, null, false);
        TextView textView = lcView.findViewById(R.id.tv_text);
        if (data.getType() == 2) {
            textView.setText(ResCompat.getString(R.string.game_details_liucheng2));
        } else {
            textView.setText(data.getGameinfo().getLinghaoliucheng());
        }

        linContent.addView(lcView);
    }

    /**
     * Recommendations use a three-column grid; a click prefers unid, falls back to cid, and does
     * nothing when both are empty.
     */
    private void recomment(List<GameDetailsBean.ListDTO> list) {
        View recommendView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_game_details_recommend, null, false);
        RecyclerView recyclerView = recommendView.findViewById(R.id.recyclerView);
        RecommendAdapter adapter = new RecommendAdapter(R.layout.item_home_delicious);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(adapter);
        adapter.setList(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                GameDetailsBean.ListDTO item = (GameDetailsBean.ListDTO) adapter.getItem(position);

                if (!TextUtils.isEmpty(item.getUnid())) {
                    GameDetailsActivity2.toActivityForUid(linContent.getContext(), item.getUnid());
                } else {
                    if (!TextUtils.isEmpty(item.getCid())) {
                        GameDetailsActivity2.toActivityForCid(linContent.getContext(), item.getCid());
                    }
                }
            }
        });
        linContent.addView(recommendView);
    }

    private void initTab() {
        // No cards means no tab bar; gameGift is skipped for the same condition, so nothing is
        // left hidden without a way to show it.
        if (data.getCardlist() == null || data.getCardlist().size() <= 0) {
            return;
        }
        View tabView = LayoutInflater.from(activity).inflate(R.layout.layout_game_details_tab, null, false);
        // Added before the sections that follow it, so it sits above them in the container.
        linContent.addView(tabView);
        LinearLayout linTab1 = tabView.findViewById(R.id.lin_tab1);
        LinearLayout linTab2 = tabView.findViewById(R.id.lin_tab2);
        TextView tvTab1 = tabView.findViewById(R.id.tv_tab1);
        TextView tvTab2 = tabView.findViewById(R.id.tv_tab2);
        RoundTextView line1 = tabView.findViewById(R.id.line1);
        RoundTextView line2 = tabView.findViewById(R.id.line2);

        // First tab: bold highlighted label and its underline; the other underline is INVISIBLE,
        // not GONE, so it keeps its space and the bar does not shift.
        linTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTab1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTab2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                tvTab1.setTextColor(ResCompat.getColor(R.color.cFF5C6A));
                tvTab2.setTextColor(ResCompat.getColor(R.color.c_47));
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.INVISIBLE);
                // Shows the account, process, welfare and chart sections and hides gifts; banner,
                // title, coupon, statement and recommendations are never touched by either tab.
                if (giftView != null) {
                    giftView.setVisibility(View.GONE);
                }

                if (accountView != null) {
                    accountView.setVisibility(View.VISIBLE);
                }
                if (lcView != null) {
                    lcView.setVisibility(View.VISIBLE);
                }

                if (flView != null) {
                    flView.setVisibility(View.VISIBLE);
                }

                if (displayChartView != null) {
                    displayChartView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Second tab mirrors the first: it shows only the gift section among the toggled views and
        // hides the other four.
        linTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTab1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTab2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTab1.setTextColor(ResCompat.getColor(R.color.c_47));
                tvTab2.setTextColor(ResCompat.getColor(R.color.cFF5C6A));
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.VISIBLE);
                if (giftView != null) {
                    giftView.setVisibility(View.VISIBLE);
                }

                if (accountView != null) {
                    accountView.setVisibility(View.GONE);
                }

                if (lcView != null) {
                    lcView.setVisibility(View.GONE);
                }

                if (flView != null) {
                    flView.setVisibility(View.GONE);
                }
                if (displayChartView != null) {
                    displayChartView.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Implemented by the host; this class only forwards user actions through it and performs no
     * requests itself.
     */
    public interface OnClickListener {
        //查看全部礼包
        void getAllCard();

        //领取
        void getCard(String youxiaoqi, String cardid);

        //显示提示
        void showCardTip();

        //查看详情
        void showCardInfo(String cardcontent);

        //获取平台优惠券列表
        void getPlatCouponList();
    }

    /**
     * The host forwards its own lifecycle events here so the video is paused, detached and
     * released with the page.
     */
    public interface OnLifecycleListener {
        void onDestroy();

        void onPause();

        /**
         * 返回键
         */
        void onBackPressed();
    }
}
