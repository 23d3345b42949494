/*
 * Shows one door card and starts the binding flow for it. onCreate reads the card and member from
 * the intent extras, falls back to the saved state that onSaveInstanceState writes under the same
 * keys, and fills in the card views. Only when both are present does it wire the bind button and
 * create a DoorCardPresenter. Tapping bind passes memberId and cardId to DoorCardBindActivity, and
 * onDestroy releases the presenter if one was made.
 */
package com.jalrivik.manager.activity.card;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalrivik.manager.R;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.activity.presenter.DoorCardPresenter;
import com.ixtaro.etcommon.databinding.DoorcardActivityBinding;
import com.ixtaro.etcommon.domain.bean.MemberCard;
import com.ixtaro.etcommon.domain.database.ECCardBean;
import com.ixtaro.etcommon.domain.model.AlertModel;

public class DoorCardActivity extends BaseActivity {
	DoorcardActivityBinding b;
	DoorCardPresenter presenter;
	MemberCard member;
	ECCardBean selected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		b = DoorcardActivityBinding.inflate(getLayoutInflater());
		setContentView(b.getRoot());

		b.topBar.setBackgroundResource(R.color.mgr_topBar);
		b.topBar.getBackView().setImageResource(R.mipmap.back);
		b.topBar.getCentreView().setTextColor(getColor(R.color.mgr_topBarTitle));

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			selected = (ECCardBean) bundle.getSerializable("card");
			member = (MemberCard) bundle.getSerializable("member");
		}
		// Intent extras win; saved state is read only for a value the intent did not supply, so a
		// recreated activity can still find both.
		if (selected == null && savedInstanceState != null) {
			//还原数据
			selected = (ECCardBean) savedInstanceState.getSerializable("card");
		}
		if (member == null && savedInstanceState != null) {
			//还原数据
			member = (MemberCard) savedInstanceState.getSerializable("member");
		}
		if (selected != null) {
			b.tvCard.setText(selected.getUuid());
			b.tvCardType.setText(selected.getCardTypeStr());
			// Card type "3" gets the second background; every other type, including null, gets the
			// first.
			if ("3".equals(selected.getCardType())) {
				b.r1.setBackgroundResource(R.mipmap.doorcard_bg_2);
			} else {
				b.r1.setBackgroundResource(R.mipmap.doorcard_bg_1);
			}
		}
		if (selected == null) {
			AlertModel.alert(getClass(), "参数异常，缺门卡信息");
			b.tvBindTitle.setText("您还没有绑定门卡");
			b.tvBindTip.setText("绑卡前准备一张芯片卡（例如原门禁卡）");
		} else {
			b.tvBindTitle.setText("暂无数据");
			if (member == null) {
				AlertModel.alert(getClass(), "参数异常，缺成员信息");
			} else {
				findViewById(R.id.tvBind).setOnClickListener(v -> {

					// Rechecked at tap time because a non-null member can still lack a memberId.
					if (member == null || TextUtils.isEmpty(member.memberId)) {
						toast("参数异常，缺成员信息");
						return;
					}
					Bundle bundle1 = new Bundle();
					bundle1.putString("memberId", member.memberId);
					bundle1.putString("cardId", selected.cardId);

					go(DoorCardBindActivity.class, bundle1);
				});
				// Created only when both card and member exist, which is why onDestroy null-checks
				// it.
				presenter = new DoorCardPresenter(this, member, selected, b, null);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		//保存数据
		outState.putSerializable("member", member);
		outState.putSerializable("card", selected);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.release();
		}
	}
}
