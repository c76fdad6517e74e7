/*
 * Lists the finished downloads that DownHelp reports in a RecyclerView and, on a tap, opens or
 * installs the game. Each DownloadEntity carries its game's package name, name and icon as JSON in
 * getStr, which both the click handler and the adapter parse into a DownloadExtendBean. loadData
 * runs again whenever the fragment is shown, so rows reflect downloads finished or apps installed
 * meanwhile.
 */
package com.garrario.onegametrade.wan;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.arialyy.aria.core.download.DownloadEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.AppUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseFragment;
import com.garrario.onegametrade.download.DownHelp;
import com.garrario.onegametrade.download.DownloadExtendBean;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.view.RecyclerView;
import com.google.gson.Gson;

import java.io.File;

/**
 * The "玩" tab: the games the user has downloaded (DownHelp's finished tasks). A tap opens the
 * game when it is installed, or else installs it from its file.
 */
public class WanFragment extends BaseFragment<BasePresenter> {

    private Adapter adapter;

    @Override
    protected int setContentView() {
        return R.layout.fragment_wan;
    }

    @Override
    public BasePresenter getPersenter() {
        // The fragment has no presenter; its rows come straight from DownHelp.
        return null;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new Adapter(R.layout.item_wan);
        // Shown while the list has no rows, e.g. before any download completes.
        adapter.setEmptyView(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            DownloadEntity entity = adapter.getItem(position);
            // The package name is parsed from the entity's JSON on each tap rather than kept by
            // the adapter.
            String pkg = new Gson().fromJson(entity.getStr(), DownloadExtendBean.class).getPackage_name();
            // Opens an installed game; otherwise installs it from the file at the download's path.
            if (AppUtils.isAppInstalled(pkg)) {
                AppUtils.openApp(mContext, pkg);
            } else {
                AppUtils.install(mContext, new File(entity.getFilePath()));
            }
        });
    }

    @Override
    protected void loadData() {
        // Replaces all rows with the complete tasks as they are now.
        adapter.setList(DownHelp.getAllCompleteTask(mContext));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloading only when the fragment becomes visible picks up new downloads and changed
        // install state.
        if (!hidden) {
            loadData();
        }
    }

    /**
     * A finished download: its game's icon, name and whether it is installed.
     */
    static class Adapter extends BaseQuickAdapter<DownloadEntity, BaseViewHolder> {
        Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, DownloadEntity item) {
            // The button label follows the install state at bind time, so it is fresh only after a
            // reload.
            DownloadExtendBean bean = new Gson().fromJson(item.getStr(), DownloadExtendBean.class);
            holder.setText(R.id.tv_gamename, bean.getGame_name())
                    .setText(R.id.tv_open, AppUtils.isAppInstalled(bean.getPackage_name()) ? "打开" : "安装");
            GlideUtils.loadImg(bean.getGame_icon(), holder.getView(R.id.iv_gameicon), R.drawable.ic_place_holder_game);
        }
    }
}
