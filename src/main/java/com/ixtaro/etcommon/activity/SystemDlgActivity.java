package com.ixtaro.etcommon.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ixtaro.etcommon.GreatDataHelper;
import com.ixtaro.etcommon.R;
import com.ixtaro.lib.uilib.DialogUtil;

/**
 * Shows the network message CommonCallback starts it with (extra "message"). While it is open
 * CommonCallback shows no second one; closing it clears that flag. The request it tells of gets
 * no answer, so its loading dialog is closed here.
 */
public class SystemDlgActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtil.dismissDialog();
        setContentView(R.layout.etc_system_dlg);
        setFinishOnTouchOutside(false);
        TextView tvMessage = findViewById(R.id.tvMessage);
        tvMessage.setText(getIntent().getStringExtra("message"));
        findViewById(R.id.btnOk).setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GreatDataHelper.getInstance().saveData("SystemDlgActivity_showing", false);
    }
}
