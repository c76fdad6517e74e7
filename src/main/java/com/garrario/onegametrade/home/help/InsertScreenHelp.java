/*
 * Adds one inserted banner card for a HomeBean.ChapingList to a given container. It inflates
 * layout_home_insert_screen, loads the picture through GlideUtils with a placeholder, shows the
 * title row only when a title is present, and makes the image open AppJumpAction with the item
 * serialized by Gson. It keeps no state, so each init call adds a fresh view.
 */
package com.garrario.onegametrade.home.help;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.kefu.AppJumpAction;
import com.garrario.onegametrade.utils.GlideUtils;

public class InsertScreenHelp {
    public void init(Context context, ViewGroup mContainer, int position, HomeBean.ChapingList data){
        // With a null parent the layout_ attributes on the XML root are not applied, so the
        // container gives the view default layout params when it is added.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_insert_screen,null);
        ImageView imageView = view.findViewById(R.id.iv_img);
        TextView tv_title = view.findViewById(R.id.tv_title);
        GlideUtils.loadImg(data.getPic(),imageView,R.drawable.ic_place_holder);
        // TextUtils.isEmpty is true for both null and "", so a missing title hides the whole title
        // row.
        if(TextUtils.isEmpty(data.getTitle())){
            view.findViewById(R.id.lin_title).setVisibility(View.GONE);
        }else {
            view.findViewById(R.id.lin_title).setVisibility(View.VISIBLE);
            tv_title.setText(data.getTitle());
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the image is clickable, and the cast needs context to be an Activity.
                new AppJumpAction((Activity) context).jumpAction(new Gson().toJson(data));
            }
        });

        // -1 appends at the end, otherwise inserts at the given index
        if(position==-1){
            mContainer.addView(view);
        }else {
            mContainer.addView(view,position);
        }

    }
}
