/*
 * Lists the user's messages on a titled screen. loadData calls statLoad() and then asks the
 * HomePresenter for msgKefumsg. The observer set up in initData acts only on results tagged 8: on
 * success it swaps the list in, otherwise it shows the failure state and a toast. The adapter maps
 * each OrderMsgBean to a row, and the empty view shows when the list is empty.
 */
package com.garrario.onegametrade.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.home.bean.OrderMsgBean;
import com.garrario.onegametrade.home.presenter.HomePresenter;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.utils.TimeUtils;
import com.garrario.onegametrade.view.RecyclerView;

import java.util.List;

/**
 * The signed-in user's messages (msgKefumsg): title, time and text of each. A refusal shows the
 * server's message over the retry view.
 */
public class MessageActivity extends BaseTitleActivity<HomePresenter> {
    private Adapter adapter;

    /**
     * Starts the screen from any Context without extras; everything it shows comes from the
     * request in loadData.
     */
    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    public String getTitleName() {
        return "消息中心";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_message;
    }

    @Override
    public HomePresenter getPersenter() {
        // Each screen gets its own HomePresenter, and its results come back through
        // mPersenter.observe in initData.
        return new HomePresenter(mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new Adapter(R.layout.item_message);
        // This view replaces the list whenever the adapter holds no items, for example after a
        // success that returned an empty list.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty1, null, false);
        ((TextView) emptyView.findViewById(R.id.ep_msg)).setText("暂无消息");
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        mPersenter.observe(new LiveObserver<List<OrderMsgBean>>() {
            @Override
            public void onSuccess(BaseResult<List<OrderMsgBean>> result) {
                // HomePresenter posts several kinds of result to one stream. Tag 8 marks the
                // message list, and any other tag is ignored here.
                if (result.getNum() != 8) {
                    return;
                }
                if (result.isOk()) {
                    loadSuccess();
                    // setList replaces the whole list, so a reload does not add duplicate rows.
                    adapter.setList(result.getData());
                } else {
                    loadFailure();
                    ToastUtils.show(result.getMsg());
                }
            }
        });
    }

    @Override
    public void loadData() {
        // statLoad() runs before the request, so the reply's loadSuccess or loadFailure always
        // comes after it.
        statLoad();
        mPersenter.msgKefumsg();
    }

    /**
     * A message: title, time (addtime is epoch seconds) and text.
     */
    private static class Adapter extends BaseQuickAdapter<OrderMsgBean, BaseViewHolder> {
        Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, OrderMsgBean item) {
            // addtime is parsed as a long and multiplied by 1000 to get milliseconds for
            // formatting. For example, 1600000000 seconds becomes 1600000000000 ms. An addtime
            // that is not a number makes Long.parseLong throw.
            holder.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_time, TimeUtils.getDateToString(Long.parseLong(item.getAddtime()) * 1000, "yyyy-MM-dd HH:mm"))
                    .setText(R.id.tv_content, item.getContent());
        }
    }
}
