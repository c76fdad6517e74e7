/*
 * Shows the details of one listing, fetched by whichever of unid, cid or scid the launching intent
 * carried, and reacts to four presenter results told apart by their result number: 1 game info, 2
 * card grab, 3 account claim, 4 coupon cards. A successful info result builds a GameDetailsHelp,
 * which fills the content layout and holds the data that the pay, download and tab-scroll handlers
 * read later. The helper also returns a lifecycle listener that pause, destroy and back are
 * forwarded to. Card requests come from the helper's click listener, and the coupon request comes
 * from the account popup.
 */
package com.garrario.onegametrade.game.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseActivity;
import com.garrario.onegametrade.coupon.CouponEveryDayShowActivity;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.LoginEvent;
import com.garrario.onegametrade.game.bean.AccountBean;
import com.garrario.onegametrade.game.bean.CardgetBean;
import com.garrario.onegametrade.game.bean.GameDetailsBean;
import com.garrario.onegametrade.game.help.GameDetailsHelp;
import com.garrario.onegametrade.game.pop.CardInfoPop;
import com.garrario.onegametrade.game.pop.CardPop;
import com.garrario.onegametrade.game.pop.CardTipPop;
import com.garrario.onegametrade.game.pop.ConfirmUsernumgetPop;
import com.garrario.onegametrade.game.pop.DownloadGameTipPop;
import com.garrario.onegametrade.game.pop.UserNumgetErrPop;
import com.garrario.onegametrade.game.pop.UserNumgetPop;
import com.garrario.onegametrade.game.presenter.GameDetailsPresenter;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.main.Mainactivity;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.me.bean.UserInfoUtil;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.view.round.RoundTextView;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class GameDetailsActivity extends BaseActivity<GameDetailsPresenter> {


    private TextView mTvShopInfo;
    private TextView mTvLiucheng;
    private TextView mTvGameGift;
    private RoundTextView mTvPay;
    private LinearLayout linContent;
    /**
     * Only one of unid, cid and scid is set by each launcher, so the other two are null when
     * passed on to gameinfo and usernumget.
     */
    private String unid;
    private String cid;
    /**
     * Set in getCard just before the card request, and read when result 2 arrives so the popup can
     * show it.
     */
    private String cardTime;
    private String scid;
    private NestedScrollView scrollView;

    /**
     * Each launcher puts a single key; initData reads all three keys, so the unset ones come back
     * null.
     */
    public static void toActivityForUid(Context context, String unid) {
        Intent intent = new Intent(context, GameDetailsActivity.class);
        intent.putExtra("unid", unid);
        context.startActivity(intent);
    }

    public static void toActivityForCid(Context context, String cid) {
        Intent intent = new Intent(context, GameDetailsActivity.class);
        intent.putExtra("cid", cid);
        context.startActivity(intent);
    }

    public static void toActivityForScid(Context context, String scid) {
        Intent intent = new Intent(context, GameDetailsActivity.class);
        intent.putExtra("scid", scid);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_game_details;
    }

    @Override
    public GameDetailsPresenter getPersenter() {
        return new GameDetailsPresenter(mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        linContent = findViewById(R.id.lin_content);
        scrollView = findViewById(R.id.scrollView);
        mTvShopInfo = findViewById(R.id.tv_shop_info);
        mTvLiucheng = findViewById(R.id.tv_liucheng);
        mTvGameGift = findViewById(R.id.tv_game_Gift);
        mTvPay = findViewById(R.id.tv_pay);

        // Tapping a tab only moves the scroll position; the scroll listener below then recolours
        // the tabs.
        mTvShopInfo.setOnClickListener(v -> {
            scrollView.setScrollY(0);
        });
        mTvLiucheng.setOnClickListener(v -> {
            // The section views exist only after the helper has built the content, so taps before
            // the first info result do nothing.
            if (help != null && help.lcView != null) {
                scrollView.setScrollY(help.lcView.getTop());
            }
        });
        mTvGameGift.setOnClickListener(v -> {
            if (help != null && help.giftView != null) {
                scrollView.setScrollY(help.giftView.getTop());
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // help is only assigned after the first gameinfo result, so a scroll event before
                // that skips the section checks. The checks run bottom-up: lcView is tested before
                // giftView so that the lower section wins once both tops have scrolled past.
                if (help != null && help.lcView != null && help.lcView.getTop() <= scrollY) {
                    resetTapView(3);
                } else if (help != null && help.giftView != null && help.giftView.getTop() <= scrollY) {
                    resetTapView(2);
                }

                // Being back at the top overrides the section checks above and highlights the
                // first tab.
                if (scrollY == 0) {
                    resetTapView(1);
                }
            }
        });

        mPersenter.observe(new LiveObserver<GameDetailsBean>() {
            @Override
            public void onSuccess(BaseResult<GameDetailsBean> result) {
                // All four observers sit on the same presenter and each ignores results whose
                // number is not its own.
                if (result.getNum() == 1) {
                    if (result.isOk()) {
                        // The gift tab is made visible only when the listing has a non-empty card
                        // list.
                        if (result.getData() != null && result.getData().getCardlist() != null && result.getData().getCardlist().size() > 0) {
                            mTvGameGift.setVisibility(View.VISIBLE);
                        }

                        // Every successful info result replaces the helper and the lifecycle
                        // listener that it returns.
                        help = new GameDetailsHelp();
                        onLifecycleListener = help.setView(linContent, mActivity, result.getData(), onClickListener);

                        if (result != null) {
                            // Type 2 is a paid listing, so the button reads "buy now"; every other
                            // type reads "claim account free", matching the branch in userNumget.
                            if (result.getData().getType() == 2) {
                                mTvPay.setText("立即购买");
                            } else {
                                mTvPay.setText("免费领号");
                            }

                        }
                    } else {
                        ToastUtils.show(result.getMsg());
                    }
                }
            }
        });

        mPersenter.observe(new LiveObserver<CardgetBean>() {
            @Override
            public void onSuccess(BaseResult<CardgetBean> result) {
                if (result.getNum() == 2) {
                    if (result.isOk()) {
                        new XPopup.Builder(mContext)
                                .asCustom(new CardPop(mContext, cardTime, result.getData().getCard()))
                                .show();
                    } else {
                        ToastUtils.show(result.getMsg());
                    }
                }
            }
        });

        mPersenter.observe(new LiveObserver<AccountBean>() {
            @Override
            public void onSuccess(BaseResult<AccountBean> data) {
                if (data.getNum() == 3) {
                    if (data.isOk()) {

                        // isXh is true only for a type 3 listing whose game info has plat_id "3".
                        // The claim is only sent from userNumget after help was checked, so help
                        // is set here.
                        boolean isXh = help.getData().getType() == 3 && "3".equals(help.getData().getGameinfo().getPlat_id());

                        new XPopup.Builder(mContext).
                                asCustom(new UserNumgetPop(mContext, 1, help.getGamename(), data.getData().getUsername()
                                        , data.getData().getPassword(), isXh, false, new UserNumgetPop.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Confirming asks for coupon cards for the claimed
                                        // account's unid, which comes back as result 4.
                                        mPersenter.getPlatCouponCard(data.getData().getUnid());
                                    }

                                    @Override
                                    public void onTofl() {

                                    }
                                }))
                                .show();
                    } else if (data.getState().equals("ok1")) {
                        // State "ok1" opens the same popup in mode 2, with empty credentials and
                        // no listener.
                        new XPopup.Builder(mContext).
                                asCustom(new UserNumgetPop(mContext, 2, help.getGamename(), "", ""
                                        , false, false, null))
                                .show();
                    } else if (data.getState().equals("err1")) {
                        // State "err1" offers a jump to the main screen with position "2".
                        new XPopup.Builder(mContext).asCustom(new UserNumgetErrPop(mContext, new UserNumgetErrPop.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(mContext, Mainactivity.class);
                                intent.putExtra("position", 2 + "");
                                startActivity(intent);
                            }
                        })).show();
                    } else {
                        ToastUtils.show(data.getMsg());
                    }
                }
            }
        });

        mPersenter.observe(new LiveObserver<List<CouponBean>>() {
            @Override
            public void onSuccess(BaseResult<List<CouponBean>> result) {
                if (result.getNum() == 4) {
                    if (result.isOk()) {
                        // A LOGIN event is posted on the "login" bus channel before the coupon
                        // screen opens with the returned list.
                        LiveDataBus.get().with("login").setValue(new LoginEvent(LoginEvent.LOGIN, false));
                        CouponEveryDayShowActivity.ToActivity(mContext, result.getData());
                    } else {
                        ToastUtils.show(result.getMsg());
                    }
                }
            }
        });

    }


    @Override
    public void initData() {
        if (getIntent() != null) {
            unid = getIntent().getStringExtra("unid");
            cid = getIntent().getStringExtra("cid");
            scid = getIntent().getStringExtra("scid");
        }
    }

    @Override
    public void loadData() {
        // The page is marked loaded at once; the content is filled in later by the info observer.
        loadSuccess();

        mPersenter.gameinfo(unid, cid, scid);
    }

    /**
     * Returned by help.setView; null until the first successful info result, so the forwards below
     * are skipped until then.
     */
    private GameDetailsHelp.OnLifecycleListener onLifecycleListener;

    @Override
    protected void onPause() {
        super.onPause();
        if (onLifecycleListener != null) {
            onLifecycleListener.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (onLifecycleListener != null) {
            onLifecycleListener.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        if (onLifecycleListener != null) {
            // Forwarded before super so the helper can act before the activity finishes.
            onLifecycleListener.onBackPressed();
        }
        super.onBackPressed();
    }

    /**
     * Logged-out users go to login, and paid listings (type 2) go to the order screen. For free ==
     * 1, need_integral becomes "" rather than null, so the confirm popup still shows. Only a null
     * need_integral from the data claims without asking: free 0 with "100" shows the popup, and
     * free 0 with null calls usernumget directly. Nothing happens while help is null.
     */
    public void userNumget(View v) {
        if (!MMkvUtils.isLogin()) {
            startActivity(LoginActivity.class);
            return;
        }
        if (help != null && help.getData().getType() == 2) {
            BuyOrderActivity.toActivity(mContext, help.getData());
            return;
        }

        if (help != null) {
            String need_integral = help.getData().getFree() == 1 ? "" : help.getData().getNeed_integral();


            if (need_integral == null) {
                mPersenter.usernumget(unid, cid);
            } else {
                new XPopup.Builder(mContext).asCustom(new ConfirmUsernumgetPop(mContext, need_integral, new ConfirmUsernumgetPop.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mPersenter.usernumget(unid, cid);
                    }
                })).show();
            }
        }


    }

    public void toKefu(View v) {
        // The service screen opens only from the callback that UserInfoUtil.login runs.
        UserInfoUtil.login(new UserInfoUtil.OnLoginCallBack() {
            @Override
            public void onCallBack() {
                UserInfoUtil.toOnLineKeFu(mContext);
            }
        });
    }

    public void download(View v) {
        if (help != null && help.getData() != null) {
            // An empty download URL shows a tip popup instead; otherwise the URL is handed to any
            // app that can view it.
            if (TextUtils.isEmpty(help.getData().getGameinfo().getDownload_url())) {
                new XPopup.Builder(mContext)
                        .asCustom(new DownloadGameTipPop(mContext))
                        .show();
            } else {
                if (help.getData().getGameinfo() != null) {
                    Uri uri = Uri.parse(help.getData().getGameinfo().getDownload_url());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        }
    }
    /**
     * Shared by every handler in this class; null until the first successful info result.
     */
    private GameDetailsHelp help;

    /**
     * Greys all three tabs, then highlights one: 1 shop info, 2 gift, 3 flow. Any other value
     * leaves all three grey, and nothing changes while help is null.
     */
    private void resetTapView(int tap) {
        if (help != null) {
            mTvShopInfo.setTextColor(getC(R.color.c_B3B2BC));
            mTvGameGift.setTextColor(getC(R.color.c_B3B2BC));
            mTvLiucheng.setTextColor(getC(R.color.c_B3B2BC));

            if (tap == 1){
                mTvShopInfo.setTextColor(getC(R.color.teal_200));
            }else if (tap == 2){
                mTvGameGift.setTextColor(getC(R.color.teal_200));
            }else if (tap == 3){
                mTvLiucheng.setTextColor(getC(R.color.teal_200));
            }
        }
    }


    /**
     * Passed to help.setView, so the helper's buttons call back into this activity.
     */
    private GameDetailsHelp.OnClickListener onClickListener = new GameDetailsHelp.OnClickListener() {
        @Override
        public void getCard(String time, String cardid) {
            cardTime = time;
            // The card id is sent with two empty strings; the answer arrives as result 2 and uses
            // the cardTime stored here.
            mPersenter.getCard(cardid, "", "");
        }

        @Override
        public void showCardTip() {
            new XPopup.Builder(mContext)
                    .asCustom(new CardTipPop(mContext))
                    .show();
        }

        @Override
        public void showCardInfo(String content) {
            new XPopup.Builder(mContext)
                    .asCustom(new CardInfoPop(mContext, content))
                    .show();
        }
    };
}
