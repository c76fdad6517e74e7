/*
 * The constructor keeps the three strings, and onCreate writes them into the layout and wires the
 * copy and confirm buttons.
 */
package com.garrario.onegametrade.me;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrario.library.utils.AppUtils;
import com.garrario.onegametrade.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * A bought account: game name, account and password, each of the two with a copy button.
 */
public class SeekAccountPop extends CenterPopupView {
    private final String username;
    private final String password;
    private final String gamename;

    public SeekAccountPop(@NonNull Context context, String username, String password, String gamename) {
        super(context);
        this.username = username;
        this.password = password;
        this.gamename = gamename;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_gamename)).setText(gamename);
        ((TextView) findViewById(R.id.tv_account)).setText(username);
        ((TextView) findViewById(R.id.tv_password)).setText(password);
        // Each copy button puts the exact string passed to the constructor on the clipboard, so
        // what is copied matches what is shown.
        findViewById(R.id.tv_copy_account).setOnClickListener(v -> AppUtils.putTextIntoClip(getContext(), username));
        findViewById(R.id.tv_copy_pass).setOnClickListener(v -> AppUtils.putTextIntoClip(getContext(), password));
        // Confirm only dismisses; nothing is reported back to the caller.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_seek_account;
    }
}
