/*
 * Shows the result of a bind. Action "config" or "activate" from the extras picks the message, and
 * any other or missing action keeps the layout's own text. It fires a refresh event for
 * DoorCardActivity on every create, and the button only closes the screen.
 */
package com.jalrivik.manager.activity.card;

import android.os.Bundle;

import com.jalrivik.manager.databinding.DoorcardOkActivityBinding;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.model.EventNotify;

public class DoorCardOkActivity extends BaseActivity {
	DoorcardOkActivityBinding b;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		b = DoorcardOkActivityBinding.inflate(getLayoutInflater());
		setContentView(b.getRoot());
		b.btnSubmit.setOnClickListener(v -> finish());
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// The empty default keeps a missing action out of both branches.
			String action = b.getString("action", "");
			if (action.equals("config")) {
				this.b.tv1.setText("配卡成功");
				this.b.tv2.setText("您可以在门卡设置页面激活其他的刷卡器");
			} else if (action.equals("activate")) {
				this.b.tv1.setText("刷卡器激活成功");
				this.b.tv2.setText("您可以在门卡设置页面激活其他的刷卡器");
			}
		}
		notifyMemberRefresh();
	}

	/**
	 * 通知门卡页面刷新
	 */
	private void notifyMemberRefresh() {
		EventNotify.refresh(getClass().getName(), DoorCardActivity.class);
	}
}
