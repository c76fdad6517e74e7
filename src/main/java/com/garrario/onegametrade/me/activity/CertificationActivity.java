/*
 * The submit click hands both fields to the presenter, and the observer handles its num 1 reply:
 * the server's message is toasted either way, and only an ok result finishes the screen.
 */
package com.garrario.onegametrade.me.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.me.presenter.CertificationPresenter;

/**
 * 实名认证: sends the real name and ID number; on success the screen closes (newbie task 1 becomes
 * claimable), a refusal shows the server's message.
 */
public class CertificationActivity extends BaseTitleActivity<CertificationPresenter> {

    private EditText mEtName;
    private EditText mEtIdcard;

    @Override
    public CertificationPresenter getPersenter() {
        return new CertificationPresenter(mActivity);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_certification;
    }

    @Override
    public String getTitleName() {
        return "实名认证";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mEtName = findViewById(R.id.et_name);
        mEtIdcard = findViewById(R.id.et_idcard);
        // Both fields are trimmed and sent as typed; whether they are empty or well formed is left
        // to the server's reply.
        findViewById(R.id.tv_submit).setOnClickListener(v -> mPersenter.certification(
                mEtName.getText().toString().trim(), mEtIdcard.getText().toString().trim()));
        mPersenter.observe(new LiveObserver<Object>() {
            @Override
            public void onSuccess(BaseResult<Object> result) {
                // Other nums on the shared stream are ignored.
                if (result.getNum() == 1) {
                    ToastUtils.show(result.getMsg());
                    if (result.isOk()) {
                        // A refusal keeps the screen open with the inputs intact, so the user can
                        // correct them and submit again.
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData() {
    }
}
