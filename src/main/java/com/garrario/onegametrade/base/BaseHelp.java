package com.garrario.onegametrade.base;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.onegametrade.R;

/**
 * One section of a page: build() inflates setContentView() into the parent, binds the titles
 * (a section with neither title hides the title row), then runs onCreate() and loadData().
 */
public abstract class BaseHelp {

    protected ViewGroup parent;
    protected android.content.Context mContext;
    protected View rootView;
    /**
     * These shared views stay null when the section's layout lacks them.
     */
    protected View linContent;
    protected RecyclerView mRecyclerView;
    protected TextView mTvMore;

    public BaseHelp(ViewGroup parent) {
        this.parent = parent;
        this.mContext = parent.getContext();
    }

    public BaseHelp build() {
        // Not attached on inflate, then appended, so the section gets the parent's layout params
        // and lands after sections built earlier.
        rootView = LayoutInflater.from(mContext).inflate(setContentView(), parent, false);
        parent.addView(rootView);
        linContent = rootView.findViewById(R.id.lin_content);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mTvMore = rootView.findViewById(R.id.tv_more);
        TextView tvTitle = rootView.findViewById(R.id.tv_help_title);
        TextView tvTitle2 = rootView.findViewById(R.id.tv_help_title2);
        // Layouts without tv_help_title skip title binding; a layout that has it must also contain
        // tv_help_title2.
        if (tvTitle != null) {
            tvTitle.setText(setTitle());
            tvTitle2.setText(setTitle2());
            // Example: titles "" and null hide the row holding tv_help_title, while "热门" and ""
            // keep it visible.
            if (TextUtils.isEmpty(setTitle()) && TextUtils.isEmpty(setTitle2())) {
                ((View) tvTitle.getParent()).setVisibility(View.GONE);
            }
        }
        onCreate();
        loadData();
        return this;
    }

    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }

    protected abstract int setContentView();

    protected abstract void onCreate();

    protected abstract void loadData();

    public abstract String setTitle();

    public abstract String setTitle2();
}
