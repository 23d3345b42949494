/*
 * Second step of resident registration: shows the person's verified name and ID, lets the user
 * pick a building and room, and submits the registration. The Stranger arrives in the intent
 * extras or in saved state. Identity comes either from an already authenticated Stranger or from
 * an ID card result delivered through onNewIntent. The visibility of the g1 group acts as the
 * verified flag that submit and onSaveInstanceState both read. StrangerRegisterPresenter owns the
 * building and room selection, and a successful submit refreshes the resident list and returns to
 * it.
 */
package com.jalrivik.manager.activity.resident;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalrivik.manager.activity.auth.AuthTypeActivity;
import com.jalrivik.manager.databinding.ActivityResgisterSecondBinding;
import com.jalrivik.manager.domain.bean.Stranger;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.bean.AuthParameter;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.EventNotify;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

@Deprecated
public class RegisterSecondActivity extends BaseActivity {
    ActivityResgisterSecondBinding binding;
    Stranger stranger;
    AuthParameter parameter;
    /**
     * Holds the chosen building and room; the pickers are wired to tvBuild and tvRoom in onCreate,
     * and submit reads the selection back.
     */
    StrangerRegisterPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((binding = ActivityResgisterSecondBinding.inflate(getLayoutInflater())).getRoot());
        // Extras take priority; saved state is only consulted when the intent carried no Stranger.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            stranger = (Stranger) bundle.getSerializable("user");
        }
        if (stranger == null && savedInstanceState != null) {
            stranger = (Stranger) savedInstanceState.getSerializable("user");
        }
        presenter = new StrangerRegisterPresenter(this);
        // An already authenticated Stranger skips the auth button, and the first entry of
        // buildingListMap preselects the building.
        if (stranger != null && stranger.isAuth()) {
            binding.tvGoAuth.setVisibility(View.GONE);
            binding.g1.setVisibility(View.VISIBLE);
            binding.tvName.setText(stranger.residentName);
            binding.tvId.setText(stranger.idNumber);
            if (stranger.buildingListMap != null && stranger.buildingListMap.size() > 0) {
                presenter.setSelectBuilding(stranger.buildingListMap.get(0), binding.tvBuild, binding.tvRoom);
            }
        }
        // Runs after the Stranger check so that a verification restored from saved state,
        // including one that came through onNewIntent, is shown again.
        if (savedInstanceState != null && savedInstanceState.getBoolean("verified")) {
            binding.tvName.setText(savedInstanceState.getString("verifiedName"));
            binding.tvId.setText(savedInstanceState.getString("verifiedId"));
            binding.g1.setVisibility(View.VISIBLE);
            binding.tvGoAuth.setVisibility(View.GONE);
        }
        binding.tvGoAuth.setOnClickListener(v -> {
            // nextInt(999) yields 0..998, so xx runs 1..999, and %03d pads it: 7 becomes 007 at
            // the end of the generated name passed to the auth screen.
            Random random = new Random();
            int xx = random.nextInt(999) + 1;
            String name = String.format(Locale.getDefault(), "小石头%03d", xx);
            AuthTypeActivity.strangerAuth(this, stranger.memberId, stranger.phone, name);
        });
        // Building choices are scoped by the Stranger's communityId.
        presenter.setSelectBuildEvent(binding.tvBuild, stranger.communityId, binding.tvRoom);
        presenter.setSelectBuildRoomEvent(binding.tvRoom);

        binding.tvSubmit.setOnClickListener(v -> {
            submit();
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("user", stranger);
        // Stores the g1 visibility and the shown texts so onCreate can restore a verification that
        // exists only in the views.
        outState.putBoolean("verified", binding.g1.getVisibility() == View.VISIBLE);
        outState.putString("verifiedName", binding.tvName.getText().toString());
        outState.putString("verifiedId", binding.tvId.getText().toString());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Only the EXIDCardResult inside the parameter is used here.
                parameter = (AuthParameter) bundle.getSerializable("parameter");
                if (null != parameter) {
                    EXIDCardResult result = parameter.getAuthResult();
                    // A non-null result counts as a successful verification: its name and card
                    // number fill the fields, and the auth button is hidden.
                    if (null != result) {
                        //认证成功
                        binding.tvName.setText(result.name);
                        binding.tvId.setText(result.cardNum);
                        binding.g1.setVisibility(View.VISIBLE);
                        binding.tvGoAuth.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    void submit() {
        // Checks run in order: verified, name and ID present, building chosen, room chosen. The
        // first failure shows a toast and stops.
        if (binding.g1.getVisibility() != View.VISIBLE) {
            toast("请先认证");
            return;
        }
        String name = binding.tvName.getText().toString();
        String idNumber = binding.tvId.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
            toast("请先认证");
            return;
        }
        if (presenter.getSelectBuilding() == null) {
            toast("请选择单元");
            return;
        }
        if (presenter.getSelectedRoom() == null) {
            toast("请选择房间");
            return;
        }
        // The request sends the archive, community, chosen room and phone; the name and ID read
        // above only gate submission.
        Map<String, Object> map = new HashMap<>();
        map.put("archiveId", stranger.archiveId);
        map.put("communityId", stranger.communityId);
        map.put("roomId", presenter.getSelectedRoom().roomId);
        map.put("userPhone", stranger.phone);
        BuildingModel.addResident(map, new DataCallBack<Void>(
                mContext) {
            @Override
            public void onResponse(Void data) {
                super.onResponse(data);
                // Notifies the resident fragment to refresh for this archiveId before opening the
                // unauthenticated resident list and closing this screen.
                EventNotify.refresh(RegisterSecondActivity.class.getName(), stranger.archiveId, ResidentUnAuthActivity.ResidentFragment.class);
                go(ResidentUnAuthActivity.class);
                toast("登记成功");
                finish();
            }
        });
    }
}
