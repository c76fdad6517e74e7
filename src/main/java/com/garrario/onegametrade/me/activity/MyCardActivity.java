/*
 * loadData turns the refresh spinner on and calls userCard; the observer takes the num 4 reply,
 * stops the spinner, then fills the list or toasts the message. A pull on the refresh layout
 * repeats the same request, and a tap on a row's copy button puts that row's card code on the
 * clipboard.
 */
package com.garrario.onegametrade.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.AppUtils;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.me.bean.UserCardBean;
import com.garrario.onegametrade.me.presenter.MyUsernumPresenter;
import com.garrario.onegametrade.view.RecyclerView;

import java.util.List;

/**
 * The gift cards the user took (userCard): game, content, validity and the code with a copy button.
 */
public class MyCardActivity extends BaseTitleActivity<MyUsernumPresenter> {
    private SwipeRefreshLayout mRefreshLayout;
    private Adapter adapter;

    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, MyCardActivity.class));
    }

    @Override
    public String getTitleName() {
        return "我的礼包";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_card;
    }

    @Override
    public MyUsernumPresenter getPersenter() {
        return new MyUsernumPresenter(mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
        // Shown by the adapter in place of rows whenever the list is empty, with its text set to
        // the no-gift-cards message.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null);
        ((TextView) emptyView.findViewById(R.id.ep_msg)).setText("暂无礼包");
        adapter.setEmptyView(emptyView);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_copy) {
                // The item at the tapped position is cast to UserCardBean, the adapter's item
                // type, and its card string is copied.
                AppUtils.putTextIntoClip(mContext, ((UserCardBean) adapter.getItem(position)).getCard());
            }
        });
        // Refresh reuses the same request; the layout already shows its spinner on a pull, so
        // setRefreshing(true) is not called here.
        mRefreshLayout.setOnRefreshListener(() -> mPersenter.userCard());
    }

    @Override
    public void initData() {
        mPersenter.observe(new LiveObserver<List<UserCardBean>>() {
            @Override
            public void onSuccess(BaseResult<List<UserCardBean>> data) {
                // The presenter's stream carries other requests too; only num 4 is the gift card
                // list.
                if (data.getNum() == 4) {
                    // The spinner stops for both outcomes, so a failed load does not leave it
                    // running.
                    mRefreshLayout.setRefreshing(false);
                    if (data.isOk()) {
                        // setList replaces the whole list, so a refresh never appends duplicates.
                        adapter.setList(data.getData());
                    } else {
                        ToastUtils.show(data.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void loadData() {
        mRefreshLayout.setRefreshing(true);
        mPersenter.userCard();
    }

    /** One gift card row (item_my_card); tv_copy copies the code. */
    static class Adapter extends BaseQuickAdapter<UserCardBean, BaseViewHolder> {
        Adapter() {
            super(R.layout.item_my_card);
            // Registering tv_copy is what routes its taps to the child click listener set in
            // initView.
            addChildClickViewIds(R.id.tv_copy);
        }

        @Override
        protected void convert(BaseViewHolder holder, UserCardBean item) {
            // The validity date gets a 有效期至 prefix; the other fields are shown as received.
            holder.setText(R.id.tv_gamename, item.getGamename())
                    .setText(R.id.tv_cardcontent, item.getCardcontent())
                    .setText(R.id.tv_youxiaoqi, "有效期至：" + item.getYouxiaoqi())
                    .setText(R.id.tv_card, item.getCard());
        }
    }
}
