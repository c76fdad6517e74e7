/*
 * Download manager screen with two lists: unfinished tasks and finished tasks. Each list holds
 * MyDownloadEntity copies of Aria's DownloadEntity records. initView builds both adapters and
 * their listeners, then fills both lists, and onResume refreshes the finished list again. loadData
 * registers the activity with Aria so the listener proxy can deliver callbacks. Start, progress,
 * stop, fail and pre-processing events patch the unfinished adapter in place, while complete and
 * cancel events rebuild both lists. The module field switches between normal and edit mode; in
 * edit mode, row taps toggle selection, and the bottom bar offers select-all and delete-selected
 * through a confirmation popup whose listener cancels tasks by id.
 */
package com.garrario.onegametrade.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.garrario.library.utils.AppUtils;
import com.garrario.library.utils.ILog;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.view.RecyclerView;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends BaseTitleActivity {


    private RecyclerView mRecyclerView1;
    private RecyclerView mRecyclerView2;
    private DownloadingAdapter downloadingAdapter;
    /**
     * Both backing lists are cleared and refilled on every refresh before being handed to their
     * adapter.
     */
    private List<MyDownloadEntity> downloadingList = new ArrayList<>();
    private List<MyDownloadEntity> downloadCompleteList = new ArrayList<>();
    private DownloadingAdapter downloadCompleteAdapter;
    /**
     * Only the values 1 and 2 occur; the right-button handler flips between them.
     */
    private int module = 1;//1---下载 2---编辑

    @Override
    public String getRightText() {
        // Getting the right-button text also sets its colour as a side effect.
        setTvRightColor(ResCompat.getColor(R.color.c_FF5353));
        return "编辑";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_download;
    }

    @Override
    public BasePresenter getPersenter() {
        return null;
    }

    @Override
    public String getTitleName() {
        return "下载管理";
    }

    @Override
    public void initData() {

    }


    @Override
    public void initView(Bundle savedInstanceState) {
        mRecyclerView1 = findViewById(R.id.recyclerView1);
        mRecyclerView2 = findViewById(R.id.recyclerView2);

        downloadingAdapter = new DownloadingAdapter(R.layout.item_down_ing);
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView1.setAdapter(downloadingAdapter);

        // Only the unfinished list gets an empty-state view; the finished list shows nothing when
        // it is empty.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty1, null);
        TextView ep_msg = emptyView.findViewById(R.id.ep_msg);
        ep_msg.setText("暂无正在下载的任务");
        downloadingAdapter.setEmptyView(emptyView);

        downloadCompleteAdapter = new DownloadingAdapter(R.layout.item_down_ing);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView2.setAdapter(downloadCompleteAdapter);

        setOnRightClickListener(new OnRightClickListener() {
            @Override
            public void onClick() {
                // The mode is flipped first, and the branch below then applies the new mode.
                if (module == 1)
                    module = 2;
                else if (module == 2)
                    module = 1;
                if (module == 1) {
                    setTvRightText("编辑");
                    // Edit mode is passed to both adapters so that the two lists always switch
                    // together.
                    downloadingAdapter.setEdit(false);
                    downloadCompleteAdapter.setEdit(false);
                    // The bottom bar, with its select-all and delete controls, is visible only in
                    // edit mode.
                    findViewById(R.id.lin_bottom).setVisibility(View.GONE);
                } else if (module == 2) {
                    setTvRightText("取消");
                    downloadingAdapter.setEdit(true);
                    downloadCompleteAdapter.setEdit(true);
                    findViewById(R.id.lin_bottom).setVisibility(View.VISIBLE);
                }
            }
        });

        findViewById(R.id.tv_all_selecte).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If every row in both lists is already selected, this clears all selections;
                // otherwise it selects every row. For example, with 3 rows and 2 selected,
                // isAllSelected is false, so all 3 become selected.
                toAllSelecte(!isAllSelected());
            }
        });
        findViewById(R.id.tv_all_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The id -1 tells onDeleteListener to delete every selected task rather than a
                // single one.
                new XPopup.Builder(mContext).asCustom(new GameDowloadDeletePop(mContext, -1, onDeleteListener)).show();
            }
        });
        downloadingAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter,
                                         View view,
                                         int position) {

                MyDownloadEntity item = (MyDownloadEntity) adapter.getItem(position);
                // The button acts as a toggle. A running or waiting task is stopped, and a stopped
                // or failed task is resumed; any other state does nothing.
                if (view.getId() == R.id.tv_cancel) {
                    if (item.getState() == DownloadEntity.STATE_RUNNING) {
                        DownHelp.stopDownload(mContext, item.getId());

                    } else if (item.getState() == DownloadEntity.STATE_STOP) {
                        DownHelp.resumeDownload(mContext, item.getId());

                    } else if (item.getState() == DownloadEntity.STATE_FAIL) {
                        DownHelp.resumeDownload(mContext, item.getId());

                    }else if (item.getState() == DownloadEntity.STATE_WAIT) {
                        DownHelp.stopDownload(mContext, item.getId());
                    }

                } else if (view.getId() == R.id.iv_close) {

                    // A single-row delete passes this task's id, and the listener cancels the task
                    // with file deletion once confirmed.
                    new XPopup.Builder(mContext).asCustom(new GameDowloadDeletePop(mContext, item.getId(),
                            onDeleteListener)).show();

                }

            }
        });
        downloadingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Taps change selection only in edit mode. setData then re-binds the row so that
                // the new selection state is drawn.
                if (module == 2) {
                    MyDownloadEntity item = (MyDownloadEntity) adapter.getItem(position);
                    if (item.isSelecte())
                        item.setSelecte(false);
                    else
                        item.setSelecte(true);
                    ((DownloadingAdapter) adapter).setData(position, item);
                }

            }
        });
        downloadCompleteAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyDownloadEntity item = (MyDownloadEntity) adapter.getItem(position);


                // The extend field is parsed as JSON into DownloadExtendBean on every child tap,
                // including taps on the close icon.
                DownloadExtendBean bean = new Gson().fromJson(item.getStr(), DownloadExtendBean.class);


                if (view.getId() == R.id.tv_cancel) {
                    // A finished download opens the app if its package is already installed;
                    // otherwise it installs the APK from the download path.
                    if (item.getState() == DownloadEntity.STATE_COMPLETE) {

                        if (AppUtils.isAppInstalled(bean.getPackage_name()))
                            AppUtils.openApp(mContext, bean.getPackage_name());
                        else{
                            AppUtils.install(mContext,new File(item.getDownloadPath()) );}
                    }

                } else if (view.getId() == R.id.iv_close) {

                    new XPopup.Builder(mContext).asCustom(new GameDowloadDeletePop(mContext, item.getId(),
                            onDeleteListener)).show();



                }

            }
        });
        downloadCompleteAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (module == 2) {
                    MyDownloadEntity item = (MyDownloadEntity) adapter.getItem(position);
                    if (item.isSelecte())
                        item.setSelecte(false);
                    else
                        item.setSelecte(true);
                    ((DownloadingAdapter) adapter).setData(position, item);
                }

            }
        });

        // Runs after both adapters exist, because it calls setList on each of them.
        initListData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the finished list whenever the screen returns, so it reflects installs or file
        // deletions made elsewhere.
        completeData();
    }

    @Override
    public void loadData() {
        loadSuccess();
        // This registration lets Aria's callbacks reach the task methods below. onDestroy undoes
        // it.
        DownHelp.registerAria(mContext);
    }

    private void initListData() {
        downloadingList.clear();
        // Takes a fresh snapshot of the unfinished tasks and copies each one field by field into a
        // MyDownloadEntity.
        List<DownloadEntity> allNotCompleteTask = DownHelp.
                getAllNotCompleteTask(mContext);
        if (allNotCompleteTask != null && allNotCompleteTask.size() > 0) {
            for (DownloadEntity entity : allNotCompleteTask) {
                MyDownloadEntity myDownloadEntity = new MyDownloadEntity();
                myDownloadEntity.setState(entity.getState());
                myDownloadEntity.setStr(entity.getStr());
                myDownloadEntity.setId(entity.getId());
                myDownloadEntity.setFileSize(entity.getFileSize());
                myDownloadEntity.setCurrentProgress(entity.getCurrentProgress());
                myDownloadEntity.setPercent(entity.getPercent());
                myDownloadEntity.setConvertSpeed(entity.getConvertSpeed());
                myDownloadEntity.setDownloadPath(entity.getFilePath());

                downloadingList.add(myDownloadEntity);
            }
        }
        downloadingAdapter.setList(downloadingList);
        // Every rebuild of the unfinished list also rebuilds the finished list.
        completeData();

    }

    private void completeData() {

        downloadCompleteList.clear();
        List<DownloadEntity> allCompleteTask = DownHelp.getAllCompleteTask(mContext);
        if (allCompleteTask != null && allCompleteTask.size() > 0) {
            for (DownloadEntity entity : allCompleteTask) {

                // The package name from the extend field decides, together with the file's
                // existence, whether a finished record is kept.
                DownloadExtendBean bean = new Gson().fromJson(entity.getStr(), DownloadExtendBean.class);
                //文件已被删除且应用未安装时，清除该下载记录
                if (!AppUtils.isFileExists(new File(entity.getFilePath())) && !AppUtils.isAppInstalled(bean.getPackage_name())) {

                    // Cancel with file deletion drops the stale record; the loop goes on with the
                    // next finished task.
                    DownHelp.cancel(mContext, entity.getId(), true);
                    continue;
                }

                // A finished record is kept while its file exists or its app is installed, and is
                // copied the same way as the unfinished ones.
                MyDownloadEntity myDownloadEntity = new MyDownloadEntity();
                myDownloadEntity.setState(entity.getState());
                myDownloadEntity.setStr(entity.getStr());
                myDownloadEntity.setId(entity.getId());
                myDownloadEntity.setFileSize(entity.getFileSize());
                myDownloadEntity.setCurrentProgress(entity.getCurrentProgress());
                myDownloadEntity.setPercent(entity.getPercent());
                myDownloadEntity.setConvertSpeed(entity.getConvertSpeed());
                myDownloadEntity.setDownloadPath(entity.getFilePath());

                downloadCompleteList.add(myDownloadEntity);
            }
        }
        downloadCompleteAdapter.setList(downloadCompleteList);
    }


    //开始下载监听
    void taskStart(DownloadTask task) {
        ILog.d("DownloadTask", "开始");
        // Start and progress-type events only patch the matching entry in the unfinished adapter,
        // without rebuilding either list.
        notifData(task.getEntity());
    }

    //下载监听中
    void running(DownloadTask task) {
        ILog.d("DownloadTask", "执行中...");
        notifData(task.getEntity());
    }

    //下载停止监听
    void taskStop(DownloadTask task) {
        ILog.d("DownloadTask", "停止");
        notifData(task.getEntity());
    }

    //下载失败监听
    void taskFail(DownloadTask task) {
        ILog.d("DownloadTask", "失败");
        notifData(task.getEntity());
    }

    //下载完成监听
    void taskComplete(DownloadTask task) {
        ILog.d("DownloadTask", "完成");
        // Completion moves a task from one list to the other, so both lists are rebuilt rather
        // than patched.
        initListData();
    }


    //预处理监听
    void onPre(DownloadTask task) {
        ILog.d("DownloadTask", "预处理");
        notifData(task.getEntity());
    }

    //下载删除监听
    void taskCancel(DownloadTask task) {
        ILog.d("DownloadTask", "删除");
        // A cancelled task may be in either list, so both lists are rebuilt.
        initListData();
    }

    private void notifData(DownloadEntity entity) {
        downloadingAdapter.updateState(entity);
    }


    private GameDowloadDeletePop.OnDeleteListener onDeleteListener = new GameDowloadDeletePop.OnDeleteListener() {
        @Override
        public void onDelete(long id) {

            // Three cases: -1 comes from the bottom bar and deletes all selected tasks; 0 is
            // ignored; any other id cancels that single task with its file.
            if (id == -1) {//全部删除

               toAllDelete();

            } else if (id != 0) {
                DownHelp.cancel(mContext, id, true);
            }

        }
    };

    /**
     * 判断是否是全选
     */
    private boolean isAllSelected() {
        // A missing or empty list counts as fully selected. When both lists are empty this method
        // returns true, so select-all clears selections instead.
        boolean downloadingAllSelected = downloadingAdapter==null||downloadingAdapter.getData() == null || downloadingAdapter.getData().size() <= 0 ? true : false;
        if (!downloadingAllSelected) {
            boolean allSelected = true;
            for (MyDownloadEntity data : downloadingAdapter.getData()

            ) {
                if (!data.isSelecte()) {
                    allSelected = false;
                    break;
                }
            }
            downloadingAllSelected = allSelected;
        }
        // The finished list is checked the same way; an empty finished list alone does not affect
        // the unfinished list's result.
        boolean completeAllSelected = downloadCompleteAdapter==null|| downloadCompleteAdapter.getData() == null || downloadCompleteAdapter.getData().size() <= 0 ? true : false;
        if (!completeAllSelected) {
            boolean allSelected = true;
            for (MyDownloadEntity data : downloadCompleteAdapter.getData()

            ) {
                if (!data.isSelecte()) {
                    allSelected = false;
                    break;
                }
            }
            completeAllSelected = allSelected;
        }

        // True only when both lists are fully selected or empty.
        return downloadingAllSelected && completeAllSelected ? true : false;
    }

    /**
     * 设置全选状态
     */
    private void toAllSelecte(boolean allSelecte) {


        if (downloadingAdapter !=null&& downloadingAdapter.getData() != null && downloadingAdapter.getData().size() > 0) {
            for (int i = 0; i < downloadingAdapter.getData().size(); i++) {
                downloadingAdapter.getData().get(i).setSelecte(allSelecte);
                // Each changed row is notified separately so that it redraws its selection state.
                downloadingAdapter.notifyItemChanged(i);
            }
        }

        if (downloadCompleteAdapter !=null&& downloadCompleteAdapter.getData() != null && downloadCompleteAdapter.getData().size() > 0) {
            for (int i = 0; i < downloadCompleteAdapter.getData().size(); i++) {

                downloadCompleteAdapter.getData().get(i).setSelecte(allSelecte);
                downloadCompleteAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * 删除所有选中的任务
     */
    private void toAllDelete() {
        if (downloadingAdapter !=null&& downloadingAdapter.getData() != null && downloadingAdapter.getData().size() > 0) {
            for (int i = 0; i < downloadingAdapter.getData().size(); i++) {

                if(downloadingAdapter.getData().get(i).isSelecte()) {
                    // Each selected task is cancelled with its file deleted. Removing rows is left
                    // to the list rebuild in taskCancel when Aria reports the cancel.
                    DownHelp.cancel(mContext,downloadingAdapter.getData().get(i).getId(),true);
                    downloadingAdapter.notifyItemChanged(i);
                }
            }
        }

        if (downloadCompleteAdapter !=null&& downloadCompleteAdapter.getData() != null && downloadCompleteAdapter.getData().size() > 0) {
            for (int i = 0; i < downloadCompleteAdapter.getData().size(); i++) {

                if(downloadCompleteAdapter.getData().get(i).isSelecte()) {
                    // Finished tasks are handled the same way; their rows also drop out on the
                    // rebuild that follows a cancel.
                    DownHelp.cancel(mContext,downloadCompleteAdapter.getData().get(i).getId(),true);
                    downloadCompleteAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops Aria from delivering callbacks to this activity after it has been
        // destroyed.
        DownHelp.unRegister(mContext);
    }
}
