/*
 * Takes an account name for one game, sends it with the game id to the presenter to be checked,
 * and shows either a success popup or the server's message. toActivity packs the game id, icon and
 * name into the Intent, and initData reads them back into fields and fills the header. The verify
 * click handler relies on gameId having been read from the Intent by then. The observer registered
 * in initView receives every check result, and loadData only marks the page as loaded.
 */
package com.garrario.onegametrade.game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.game.bean.VerifyAccountBean;
import com.garrario.onegametrade.game.pop.VerifyAccountSuccessPop;
import com.garrario.onegametrade.game.presenter.VerifyAccountPresenter;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.utils.GlideUtils;
import com.lxj.xpopup.XPopup;

public class VerifyAccountActivity extends BaseTitleActivity<VerifyAccountPresenter> {

    private ImageView mIvGameicon;
    private TextView mTvGamename;
    private EditText mEtAccount;

    /**
     * These are filled from the Intent extras in initData; gameId stays null if the caller left it
     * out, and the verify click checks for that case.
     */
    private String gameId, gameName, gameIco;

    @Override
    public int getContentView() {
        return R.layout.activity_verify_account;
    }

    @Override
    public String getTitleName() {
        return "首充号续充";
    }

    /**
     * The extra keys here must match the ones read in initData; if they differ, the fields stay
     * null and the verify button shows the data-error toast.
     */
    public static void toActivity(Context context, String gameId, String gameIco, String gameName) {
        Intent intent = new Intent(context, VerifyAccountActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("gameIco", gameIco);
        intent.putExtra("gameName", gameName);
        context.startActivity(intent);
    }

    @Override
    public VerifyAccountPresenter getPersenter() {
        return new VerifyAccountPresenter(mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mIvGameicon = findViewById(R.id.iv_gameicon);
        mTvGamename = findViewById(R.id.tv_gamename);
        mEtAccount = findViewById(R.id.et_account);

        findViewById(R.id.tv_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is trimmed, so input made only of spaces counts as empty; the same
                // trimmed text is what gets sent below.
                if (TextUtils.isEmpty(mEtAccount.getText().toString().trim())) {
                    ToastUtils.show("请输入账号");
                    return;
                }

                if (TextUtils.isEmpty(gameId)) {
                    ToastUtils.show("数据错误");
                    return;
                }

                mPersenter.platUsernameCheck(gameId, mEtAccount.getText().toString().trim());
            }
        });

        // Registered once, so every later check result arrives here; an ok result opens a popup
        // that a touch outside cannot dismiss, and any other result toasts the server's message.
        mPersenter.observe(new LiveObserver<VerifyAccountBean>() {
            @Override
            public void onSuccess(BaseResult<VerifyAccountBean> data) {
                if (data.isOk()) {
                    new XPopup.Builder(mContext)
                            .dismissOnTouchOutside(false)
                            .asCustom(new VerifyAccountSuccessPop(mContext, data.getData())).show();
                } else {
                    ToastUtils.show(data.getMsg());
                }
            }
        });
    }

    @Override
    public void initData() {
        // A missing extra becomes a null field, and the name view then shows no text.
        if (getIntent() != null) {
            gameId = getIntent().getStringExtra("gameId");
            gameName = getIntent().getStringExtra("gameName");
            gameIco = getIntent().getStringExtra("gameIco");

            GlideUtils.loadImg(gameIco, mIvGameicon, R.drawable.ic_place_holder_game);

            mTvGamename.setText(gameName);
        }
    }

    @Override
    public void loadData() {
        // Nothing is fetched up front; the only request is the one the verify button sends.
        loadSuccess();
    }
}
