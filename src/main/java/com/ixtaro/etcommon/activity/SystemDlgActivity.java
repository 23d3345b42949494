package com.ixtaro.etcommon.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ixtaro.etcommon.GreatDataHelper;
import com.ixtaro.etcommon.R;

/**
 * Shows the network message CommonCallback starts it with (extra "message"). While it is open
 * CommonCallback shows no second one; closing it clears that flag.
 */
public class SystemDlgActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
