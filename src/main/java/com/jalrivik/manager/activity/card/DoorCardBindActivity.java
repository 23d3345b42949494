/*
 * Binds a door card for a member in the current community. onCreate needs memberId and cardId from
 * the extras and communityId from the logged-in user. The first one missing shows a dialog and
 * returns before the BindCardPresenter is created. When the presenter reports completion, the
 * callback opens DoorCardOkActivity with action "activate" or "config" and finishes this screen.
 */
package com.jalrivik.manager.activity.card;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalrivik.manager.databinding.DoorcardBindActivityBinding;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.activity.presenter.BindCardPresenter;
import com.ixtaro.etcommon.domain.database.LoginUser;

public class DoorCardBindActivity extends BaseActivity {
	DoorcardBindActivityBinding b;
	String communityId, memberId, cardId;
	BindCardPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		b = DoorcardBindActivityBinding.inflate(getLayoutInflater());
		setContentView(b.getRoot());
		Bundle argus = getIntent().getExtras();
		if (argus != null) {
			memberId = argus.getString("memberId");
			cardId = argus.getString("cardId");
		}
		if (TextUtils.isEmpty(memberId)) {
			dialog("缺memberId");
			return;
		}
		if (TextUtils.isEmpty(cardId)) {
			dialog("缺cardId");
			return;
		}
		LoginUser currUser = UserModel.currentUser(mContext);
		if (currUser != null) {
			communityId = currUser.communityId;
		}
		if (TextUtils.isEmpty(communityId)) {
			dialog("请回到首页，选择当前小区");
			return;
		}
		presenter = new BindCardPresenter(b.body, b.topBar.getCentreView(), this,
			memberId, cardId, communityId, activated -> {
				// The flag picks the result text: true sends "activate", false sends "config", the
				// two values DoorCardOkActivity matches.
				Bundle b = new Bundle();
				if (activated) b.putString("action", "activate");
				else b.putString("action", "config");
				go(DoorCardOkActivity.class, b);
				finish();
			});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any early return in onCreate leaves the presenter null.
		if (presenter != null) {
			presenter.release();
		}
	}
}
