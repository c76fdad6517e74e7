/*
 * Shows a claimed game account: its title, game name, account and password. Buttons copy the
 * account or the password, return to the main screen or open the online service, and for type 3 a
 * button claims a platform coupon card. All of the shown data comes in through extras set by
 * toActivity, including an optional list of recommended games shown in a three-column grid.
 * initData writes into views that initView looks up, so initView must already have run. Presenter
 * results are split by getNum: 2 is the coupon card claim, and 1 replaces the recommendation list.
 */
package com.garrario.onegametrade.game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.library.utils.AppUtils;
import com.garrario.library.utils.ResCompat;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.coupon.CouponEveryDayShowActivity;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.LoginEvent;
import com.garrario.onegametrade.game.adapter.RecommendAdapter;
import com.garrario.onegametrade.game.bean.GameDetailsBean;
import com.garrario.onegametrade.game.presenter.ReceiveGameAccountSuccessPresenter;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.main.Mainactivity;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.me.bean.UserInfoUtil;
import com.garrario.onegametrade.view.RecyclerView;
import com.garrario.onegametrade.view.round.RoundTextView;

import java.io.Serializable;
import java.util.List;

public class ReceiveGameAccountSuccessActivity extends BaseTitleActivity<ReceiveGameAccountSuccessPresenter> {
    private String title;
    private String gameName;
    private String account;
    private String password;
    private String unid;
    /**
     * Account type taken from the extras. The value 3, which is also the default when the extra is
     * missing, shows the coupon card button; any other value hides it.
     */
    private int type;
    /**
     * Recommended games passed in by the caller. They are shown without any request being made.
     */
    private List<GameDetailsBean.ListDTO> list;

    private TextView mTvTitle;
    private TextView mTvGamename;
    private TextView mTvAccount;
    private TextView mTvCopyAccount;
    private TextView mTvPassword;
    private TextView mTvCopyPassword;
    private RoundTextView mTvBigCard;
    private RoundTextView mTvToMain;
    private RecyclerView mRecyclerView;
    private RecommendAdapter adapter;

    /**
     * The list travels as a Serializable extra. The cast throws ClassCastException unless the
     * list's class implements Serializable, as ArrayList does. A null list passes through and is
     * skipped in initData.
     */
    public static void toActivity(Context context, String title,String gameName, String account, String password,String unid,int type,List<GameDetailsBean.ListDTO> list){
        Intent intent = new Intent(context,ReceiveGameAccountSuccessActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("gameName",gameName);
        intent.putExtra("account",account);
        intent.putExtra("password",password);
        intent.putExtra("unid",unid);
        intent.putExtra("type",type);
        intent.putExtra("list",(Serializable) list);
        context.startActivity(intent);
    }


    @Override
    public ReceiveGameAccountSuccessPresenter getPersenter() {
        return new ReceiveGameAccountSuccessPresenter(mActivity);
    }

    @Override
    public String getRightText() {
        // Besides returning the right-hand text, this sets its colour.
        setTvRightColor(ResCompat.getColor(R.color.c_FF5353));
        return "在线客服";
    }

    @Override
    public void setTvRightText(CharSequence text) {
        super.setTvRightText(text);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle = findViewById(R.id.tv_game_title);
        mTvGamename = findViewById(R.id.tv_gamename);
        mTvAccount = findViewById(R.id.tv_account);
        mTvCopyAccount = findViewById(R.id.tv_copy_account);
        mTvPassword = findViewById(R.id.tv_password);
        mTvCopyPassword = findViewById(R.id.tv_copy_password);
        mTvBigCard = findViewById(R.id.tv_big_card);
        mTvToMain = findViewById(R.id.tv_to_main);
        mRecyclerView = findViewById(R.id.recyclerView);

        setOnRightClickListener(new OnRightClickListener() {
            @Override
            public void onClick() {
                // The online service page is opened only from the login callback, so the user goes
                // through UserInfoUtil.login first.
                UserInfoUtil.login(new UserInfoUtil.OnLoginCallBack() {
                    @Override
                    public void onCallBack() {
                        UserInfoUtil.toOnLineKeFu(mContext);
                    }
                });
            }
        });

        mTvCopyAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the raw account value, without the label prefix that the displayed text
                // carries.
                AppUtils.putTextIntoClip(mContext,account);
            }
        });

        mTvCopyPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The password is likewise copied without its label.
                AppUtils.putTextIntoClip(mContext,password);
            }
        });

        mTvToMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(Mainactivity.class);
            }
        });

        mTvBigCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Claims the coupon card tied to this account's unid. The outcome arrives in the
                // observer that handles getNum 2.
                mPersenter.getPlatCouponCard(unid);
            }
        });

        adapter = new RecommendAdapter(R.layout.item_home_delicious);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                GameDetailsBean.ListDTO item = (GameDetailsBean.ListDTO) adapter.getItem(position);
                // An item with a unid opens its details by unid, otherwise by cid. An item with
                // neither does nothing when tapped.
                if(!TextUtils.isEmpty(item.getUnid())){
                    GameDetailsActivity2.toActivityForUid(mContext,item.getUnid());
                }else if(!TextUtils.isEmpty(item.getCid())){
                    GameDetailsActivity2.toActivityForCid(mContext,item.getCid());
                }
            }
        });

        mPersenter.observe(new LiveObserver<List<GameDetailsBean.ListDTO>>() {
            @Override
            public void onSuccess(BaseResult<List<GameDetailsBean.ListDTO>> baseResult) {
                // A successful result tagged 1 replaces whatever list came from the intent.
                if(baseResult.getNum() == 1 && baseResult.isOk()){
                    adapter.setList(baseResult.getData());
                }
            }
        });

        mPersenter.observe(new LiveObserver<List<CouponBean>>() {
            @Override
            public void onSuccess(BaseResult<List<CouponBean>> baseResult) {
                // On success, a LoginEvent is posted on the "login" channel of LiveDataBus before
                // the coupon page opens with the returned coupons. On failure, the server message
                // is shown as a toast and the user stays here.
                if(baseResult.getNum() == 2){
                    if(baseResult.isOk()){
                        LiveDataBus.get().with("login").setValue(new LoginEvent(LoginEvent.LOGIN,false));
                        CouponEveryDayShowActivity.ToActivity(mContext,baseResult.getData());
                    }else{
                        ToastUtils.show(baseResult.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        if(getIntent() != null){
            title = getIntent().getStringExtra("title");
            gameName = getIntent().getStringExtra("gameName");
            account = getIntent().getStringExtra("account");
            password = getIntent().getStringExtra("password");
            unid = getIntent().getStringExtra("unid");
            // The default of 3 means a missing type extra still shows the coupon card button.
            type = getIntent().getIntExtra("type",3);
            // Unchecked cast of the serialized extra. It yields null when the extra is absent.
            list = (List<GameDetailsBean.ListDTO>) getIntent().getSerializableExtra("list");

            mTvTitle.setText(title);
            mTvGamename.setText(gameName);
            // The labels are joined by string concatenation, so a null account or password is
            // shown as "null" after its label.
            mTvAccount.setText("账号："+account);
            mTvPassword.setText("密码："+password);
            if(type == 3){
                mTvBigCard.setVisibility(View.VISIBLE);
            }else{
                mTvBigCard.setVisibility(View.GONE);
            }
            // The adapter is filled only when a list was passed. Otherwise the grid stays empty
            // unless a result tagged 1 arrives.
            if(list != null){
                adapter.setList(list);
            }
        }
    }

    @Override
    public void loadData() {
        // Nothing is requested here. The page content comes entirely from the extras read in
        // initData.
        loadSuccess();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_receive_game_account_success;
    }

    @Override
    public String getTitleName() {
        return "领号成功";
    }
}
