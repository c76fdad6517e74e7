/*
 * Bottom popup for choosing a points redemption tier to apply against a price. onCreate reads the
 * user's points balance and splits six fixed tiers into usable and unusable lists shown in two
 * recyclers. It puts a "no use" entry first in the usable list and preselects it. Confirm reports
 * the selected usable bean to the listener. The selection is held by SelecteIntegralAdapter, so
 * clicks only move it until confirm.
 */
package com.garrario.onegametrade.game.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.adapter.SelecteIntegralAdapter;
import com.garrario.onegametrade.game.adapter.SelecteIntegralBean;
import com.garrario.onegametrade.game.adapter.UnSelecteIntegralAdapter;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.view.RecyclerView;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

public class SelecteIntegralPop extends BottomPopupView {

    private RecyclerView mSelecteRecycler, mNoRecycler;
    private TextView mTvIntegral;
    private SelecteIntegralAdapter selecteIntegralAdapter;
    private UnSelecteIntegralAdapter unselecteIntegralAdapter;

    /**
     * The default 50 is overwritten by the only constructor.
     */
    private double price = 50;

    private OnSelecteClickListener onSelecteClickListener;

    public SelecteIntegralPop(Context context, double price, OnSelecteClickListener onSelecteClickListener) {
        super(context);
        this.price = price;
        this.onSelecteClickListener = onSelecteClickListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mSelecteRecycler = findViewById(R.id.selecte_recycler);
        mNoRecycler = findViewById(R.id.no_recycler);

        mTvIntegral = findViewById(R.id.tv_integral);
        // The balance shown here is the same stored user-center value parsed below.
        mTvIntegral.setText("积分余额：" + MMkvUtils.getUserCenter().getIntegral());

        selecteIntegralAdapter = new SelecteIntegralAdapter(R.layout.item_selecte_integra);
        unselecteIntegralAdapter = new UnSelecteIntegralAdapter(R.layout.item_unselecte_integra);

        mSelecteRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mSelecteRecycler.setAdapter(selecteIntegralAdapter);

        mNoRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mNoRecycler.setAdapter(unselecteIntegralAdapter);

        selecteIntegralAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Selecting a row reports nothing; the choice is read only on confirm.
                selecteIntegralAdapter.setSelectedPosition(position);
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the checks, so an invalid selection just closes it
                // without a callback.
                toggle();
                if (onSelecteClickListener != null) {
                    int position = selecteIntegralAdapter.getSelectedPosition();
                    // Rejects indices outside the usable list, e.g. -1 when nothing is selected.
                    if(position < 0 || position > selecteIntegralAdapter.getData().size() - 1){
                        return;
                    }

                    SelecteIntegralBean selecteIntegralBean = selecteIntegralAdapter.getData().get(position);
                    onSelecteClickListener.onSelect(selecteIntegralBean);
                }
            }
        });

        // Cap on a tier's M value: a price of 50 gives m = 5.
        double m = price / 10;

        List<SelecteIntegralBean> resultList = new ArrayList<>();


        // Fixed tiers; in every pair the second argument is 200 times the first.
        resultList.add(new SelecteIntegralBean(1, 200));
        resultList.add(new SelecteIntegralBean(6, 1200));
        resultList.add(new SelecteIntegralBean(10, 2000));
        resultList.add(new SelecteIntegralBean(30, 6000));
        resultList.add(new SelecteIntegralBean(50, 10000));
        resultList.add(new SelecteIntegralBean(100, 20000));

        // Built with the default constructor and marked as in use. It is always index 0 of the
        // usable list, so a valid preselection always exists.
        SelecteIntegralBean noUseBean = new SelecteIntegralBean();
        noUseBean.setUse(true);

        List<SelecteIntegralBean> usableList = new ArrayList<>();
        List<SelecteIntegralBean> unusableList = new ArrayList<>();
        usableList.add(noUseBean);

        // The stored balance must parse as a number; Double.parseDouble throws otherwise and
        // onCreate stops here.
        double integral = Double.parseDouble(MMkvUtils.getUserCenter().getIntegral());

        for (SelecteIntegralBean mPoint : resultList) {
            if (mPoint.getI() <= integral) {
                if (mPoint.getM() <= m) {
                    usableList.add(mPoint);
                } else {
                    unusableList.add(mPoint);
                }
            } else {
                unusableList.add(mPoint);
            }
        }

        selecteIntegralAdapter.setList(usableList);
        unselecteIntegralAdapter.setList(unusableList);

        // Preselects the "no use" entry.
        selecteIntegralAdapter.setSelectedPosition(0);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_selecte_integral;
    }


    public interface OnSelecteClickListener {
        void onSelect(SelecteIntegralBean mPoint);
    }

}
