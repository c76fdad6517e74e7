/*
 * Drop-down filter popup that offers seven account options and highlights the one at the current
 * position in red, with the rest in the default color. onCreate binds the views and hides one
 * block based on a stored switch. It then collects the seven views into viewList in a fixed order,
 * and initView attaches the click handler and paints the colors. A click reports the option's
 * index (0 to 6) to the listener and dismisses the popup. Callers move the highlight with
 * initViewColor(int).
 */
package com.garrario.onegametrade.game.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

//选择账号
public class GameAccountPop extends PartShadowPopupView implements View.OnClickListener {
    private TextView mTvAll, mTvKj, mTvFl, mTvZk, mTvSc, mTvXc,mTvHisKj;

    private OnSelecteListener onSelecteListener;

    private List<TextView> viewList;
    /**
     * Index into viewList, so it must be 0 to 6 or get throws IndexOutOfBoundsException when the
     * highlight is painted.
     */
    private int position;

    public GameAccountPop(Context context,int position, OnSelecteListener onSelecteListener) {
        super(context);
        this.position = position;
        this.onSelecteListener = onSelecteListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mTvAll = findViewById(R.id.tv_all);
        mTvKj = findViewById(R.id.tv_kj);
        mTvFl = findViewById(R.id.tv_fl);
        mTvZk = findViewById(R.id.tv_zk);
        mTvSc = findViewById(R.id.tv_sc);
        mTvXc = findViewById(R.id.tv_xc);
        mTvHisKj = findViewById(R.id.tv_his_kj);

        // When the stored switch is "2" the lin_fufei block is hidden; any other value, including
        // null, shows it.
        if ("2".equals(MMkvUtils.getFufeiSwite())) {
            findViewById(R.id.lin_fufei).setVisibility(GONE);
        } else {
            findViewById(R.id.lin_fufei).setVisibility(VISIBLE);
        }

        // This order must match the indices sent in onClick, e.g. tv_zk is index 3 in both.
        viewList = new ArrayList<>();
        viewList.add(mTvAll);
        viewList.add(mTvKj);
        viewList.add(mTvFl);
        viewList.add(mTvZk);
        viewList.add(mTvSc);
        viewList.add(mTvXc);
        viewList.add(mTvHisKj);

        initView();
    }

    private void initView() {
        for (TextView textView : viewList) {
            textView.setOnClickListener(this::onClick);
            textView.setTextColor(ResCompat.getColor(R.color.c_151216));
        }

        initViewColor();

    }

    /**
     * Only paints the highlight; it relies on initView having reset every other option first.
     */
    public void initViewColor(){
        viewList.get(position)
                .setTextColor(ResCompat.getColor(R.color.cFF5C6A));
    }

    /**
     * Usable only after onCreate, since viewList is null before then. It resets all seven colors
     * before highlighting the new position.
     */
    public void initViewColor(int position){
        this.position = position;

        for (TextView textView : viewList) {
            textView.setTextColor(ResCompat.getColor(R.color.c_151216));
        }

        viewList.get(position)
                .setTextColor(ResCompat.getColor(R.color.cFF5C6A));
    }

    /**
     * Clicking does not move the highlight itself; the listener gets the index and the popup
     * closes.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_all) {
            if (onSelecteListener != null) {
                onSelecteListener.onSelecte(0);
            }
        } else if (v.getId() == R.id.tv_kj) {
            if (onSelecteListener != null) {
                onSelecteListener.onSelecte(1);
            }
        } else if (v.getId() == R.id.tv_fl) {
            if (onSelecteListener != null) {
                onSelecteListener.onSelecte(2);
            }
        } else if (v.getId() == R.id.tv_zk) {
            if (onSelecteListener != null) {
                onSelecteListener.onSelecte(3);
            }
        } else if (v.getId() == R.id.tv_sc) {
            if (onSelecteListener != null) {
                onSelecteListener.onSelecte(4);
            }
        } else if (v.getId() == R.id.tv_xc) {
            if (onSelecteListener != null) {
                onSelecteListener.onSelecte(5);
            }
        } else if (v.getId() == R.id.tv_his_kj) {
            if (onSelecteListener != null) {
                onSelecteListener.onSelecte(6);
            }
        }

        // Dismisses on every click, even when no listener is set.
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_game_account;
    }

    public interface OnSelecteListener {
        void onSelecte(int position);
    }
}
