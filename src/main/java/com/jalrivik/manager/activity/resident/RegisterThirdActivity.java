/*
 * Last step for registering someone without a confirmed phone: shows editable phone, name and ID
 * fields prefilled from the Stranger, lets the user pick a building and room, and posts the
 * registration through BuildingApi.strangerRegister. The Stranger is read from GreatDataHelper
 * under the key that RegisterStartActivity stores it with, and without it the screen closes at
 * once. StrangerRegisterPresenter holds the building and room selection that submit reads. On
 * success the resident list is told to refresh and is shown again.
 */
package com.jalrivik.manager.activity.resident;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jalrivik.manager.databinding.ActivityRegisterThirdBinding;
import com.jalrivik.manager.domain.bean.Stranger;
import com.jalrivik.manager.domain.http.BuildingApi;
import com.ixtaro.etcommon.GreatDataHelper;
import com.ixtaro.etcommon.PhoneUtil;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.model.EventNotify;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class RegisterThirdActivity extends BaseActivity {
    ActivityRegisterThirdBinding binding;
    Stranger stranger;
    StrangerRegisterPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((binding = ActivityRegisterThirdBinding.inflate(getLayoutInflater())).getRoot());
        binding.getRoot().setOnClickListener((v) -> KeyboardUtils.hideSoftInput(this));
        stranger = (Stranger) GreatDataHelper.getInstance().getData("RegisterThirdActivity");
        // finish alone does not stop onCreate, so the return keeps the presenter and listeners
        // from using a null Stranger.
        if (stranger == null) {
            toast("需先选择待登记的住户");
            finish();
            return;
        }
        presenter = new StrangerRegisterPresenter(this);
        // The first entry of buildingListMap, when present, preselects the building.
        if (stranger.buildingListMap!=null&&stranger.buildingListMap.size()>0){
            presenter.setSelectBuilding(stranger.buildingListMap.get(0), binding.tvBuild, binding.tvRoom);
        }
        presenter.setSelectBuildEvent(binding.tvBuild, stranger.communityId, binding.tvRoom);
        presenter.setSelectBuildRoomEvent(binding.tvRoom);

        binding.edtPhone.setText(StringUtils.removeNull(stranger.phone));
        binding.edtName.setText(StringUtils.removeNull(stranger.residentName));
        binding.edtIdNum.setText(StringUtils.removeNull(stranger.idNumber));
        binding.tvSubmit.setOnClickListener((v) -> {
            submit();
        });

    }

    /**
     * Only non-empty fields go into the request, and a phone, if given, must pass
     * PhoneUtil.isMobileNum.
     */
    void submit() {
        Map<String, Object> map = new HashMap<>();
        String t = binding.edtPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(t)) {
            if (!PhoneUtil.isMobileNum(t)) {
                toast("请输入正确的手机号");
                return;
            }
            map.put("phone", t);
        }
        t = binding.edtName.getEditableText().toString().trim();
        if (!TextUtils.isEmpty(t)) {
            map.put("residentName", t);
        }
        t = binding.edtIdNum.getEditableText().toString().trim();
        if (!TextUtils.isEmpty(t)) {
            map.put("idNumber", t);
        }
        t = binding.edtPhone.getText().toString().trim();
        // At least one of phone, ID or selected room is required, and a name alone is not enough:
        // with only the name filled, the toast shows and nothing is sent.
        if (TextUtils.isEmpty(t) && TextUtils.isEmpty(binding.edtIdNum.getEditableText().toString().trim()) && presenter.getSelectedRoom() == null) {
            toast("手机号、证件号、住址请至少填写一项");
            return;
        }
        map.put("communityId", stranger.communityId);

        // A selected room also needs its building, so a room without a building is rejected.
        if (presenter.getSelectedRoom() != null) {
            if (presenter.getSelectBuilding() == null) {
                toast("请先选择单元");
                return;
            }
            map.put("roomId", presenter.getSelectedRoom().roomId);
        }
        // buildingId falls back to the first entry of stranger.buildingIds when no building is
        // selected: ids [b1, b2] send b1. With neither source, no buildingId is sent.
        if (presenter.getSelectBuilding() != null) {
            map.put("buildingId", presenter.getSelectBuilding().buildingId);
        } else if (stranger.buildingIds != null && !stranger.buildingIds.isEmpty()) {
            map.put("buildingId", stranger.buildingIds.get(0));
        }
        map.put("archiveId", stranger.archiveId);
        // On success, convert shows a toast, notifies the resident fragment for this archiveId and
        // returns to the resident list.
        RetrofitUtil.getAPI(BuildingApi.class).strangerRegister(map).enqueue(new CommonCallback<Object, Object>(new DataCallBack<Object>(RegisterThirdActivity.this)) {
            @Override
            public Object convert(Object input) {
                toast("登记成功");
                EventNotify.refresh(RegisterThirdActivity.class.getName(), stranger.archiveId, ResidentUnAuthActivity.ResidentFragment.class);
                go(ResidentUnAuthActivity.class);
                finish();
                return null;
            }
        });
    }
}
