/*
 * Registers a person record (a Stranger passed in under the "data" extra), letting the operator
 * edit phone, name, ID number, address and tags before posting them. The address choice lives in
 * StrangerRegisterPresenter, which owns the selected building and room and binds them to the two
 * address text views; submit reads them back from it. Tags go out to ResidentTagActivity through
 * GreatDataHelper and come back as a result that is copied into the shared stranger object. A
 * lookup by phone can fill and lock the identity fields, and when the record is not verified it
 * starts an identity check whose ID-card result is read in onNewIntent.
 */
package com.jalrivik.manager.activity.resident;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jalrivik.manager.R;
import com.jalrivik.manager.activity.auth.AuthTypeActivity;
import com.jalrivik.manager.databinding.ActivityRegisterBinding;
import com.jalrivik.manager.domain.bean.ResidentUnAuth;
import com.jalrivik.manager.domain.bean.Stranger;
import com.jalrivik.manager.domain.bean.Stranger2;
import com.jalrivik.manager.domain.bean.StrangerTag;
import com.jalrivik.manager.domain.http.BuildingApi;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult;
import com.ixtaro.etcommon.GlideUtil;
import com.ixtaro.etcommon.GreatDataHelper;
import com.ixtaro.etcommon.PhoneUtil;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.bean.AuthParameter;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.model.EventNotify;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.uilib.AbstractActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class RegisterActivity extends BaseActivity {
    ActivityRegisterBinding binding;
    /**
     * Shared state for the whole screen: read from the intent, then changed by the tag picker, the
     * phone lookup and onNewIntent, and read again by submit.
     */
    Stranger stranger;
    StrangerRegisterPresenter presenter;
    /**
     * Kept from the last new intent that carried one; only its ID-card result is used here.
     */
    AuthParameter parameter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.getRoot().setOnClickListener(v -> KeyboardUtils.hideSoftInput(this));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            stranger = (Stranger) bundle.getSerializable("data");
        }
        // A missing bundle or extra ends the screen here, before the presenter or any listener
        // exists, so the later methods can rely on stranger being non-null.
        if (stranger == null) {
            toast("需先选择待登记的住户");
            finish();
            return;
        }
        presenter = new StrangerRegisterPresenter(this);
        // Preselects the first entry of buildingListMap so the building view starts filled; with a
        // null or empty map nothing is selected and submit falls back to buildingIds.
        if (stranger.buildingListMap != null && stranger.buildingListMap.size() > 0) {
            presenter.setSelectBuilding(stranger.buildingListMap.get(0), binding.tvBuild, binding.tvRoom);
        }
        presenter.setSelectBuildRoomEvent(binding.tvRoom);
        binding.edtPhone.setText(StringUtils.removeNull(stranger.phone));
        binding.edtName.setText(StringUtils.removeNull(stranger.residentName));
        binding.edtIdNum.setText(StringUtils.removeNull(stranger.idNumber));
        binding.tvSubmit.setOnClickListener(v -> submit());
        binding.tvGoTag.setOnClickListener(v -> {
            // The tag screen gets the current selection from this shared key, not from the intent.
            GreatDataHelper.getInstance().saveData("ResidentTagActivity", stranger.tagList);
            go(ResidentTagActivity.class, new AbstractActivity.OnActivityResultCallBack() {
                @Override
                public void onResultReturn(Intent data) {
                    // A null result intent leaves the tags untouched; a non-null one replaces them
                    // completely, so an empty or missing list in it clears all tags.
                    if (data != null) {
                        ArrayList<StrangerTag> rspData = (ArrayList<StrangerTag>) data.getSerializableExtra("ResidentTagActivity");
                        if (stranger.tagList == null) {
                            stranger.tagList = new ArrayList<>();
                        }
                        stranger.tagList.clear();
                        if (rspData != null && !rspData.isEmpty()) {
                            stranger.tagList.addAll(rspData);
                        }
                        showUserTag();
                    }
                }

                @Override
                public void onFail(Throwable e) {

                }
            });
        });
        if (stranger.facePhoto != null) {
            GlideUtil.canShowBigImage(mContext, stranger.facePhoto, binding.imgHead, R.mipmap.image_loading);
        }
        binding.tvGoKnow.setOnClickListener(v -> {
            //查询是否已认证
            presenter.getAuthedInfo(binding.edtPhone.getText().toString().trim(), new DataCallBack<Stranger2>() {
                @Override
                public void onResponse(Stranger2 data) {
                    super.onResponse(data);
                    // Copies the lookup result into stranger so showRealName and a later submit
                    // work with the identity returned by the server.
                    stranger.phone = binding.edtPhone.getText().toString();
                    stranger.memberId = data.memberId;
                    stranger.idNumber = data.idNumber;
                    stranger.residentId = data.residentId;
                    stranger.residentName = data.residentName;
                    stranger.userId = data.userId;
                    // A verified record gets its fields filled and locked; otherwise an identity
                    // check starts with the phone and member id just copied.
                    boolean realNameAuthed = showRealName();
                    if (!realNameAuthed) {
                        // nextInt(999) yields 0 to 998, so the suffix is 1 to 999; with %03d a
                        // value of 7 becomes 007, always giving three digits.
                        int phoneProfix = new Random().nextInt(999) + 1;
                        String nickName = String.format(Locale.getDefault(), "小石头%03d", phoneProfix);
                        AuthTypeActivity.strangerAuth(RegisterActivity.this,
                                stranger.memberId, stranger.phone, nickName);
                    }
                }
            });
        });
        // Shows the tags passed in and, for a record that is already verified, locks the identity
        // fields.
        showUserTag();
        showRealName();
    }

    /**
     * When stranger.isAuth() holds, fills name and ID from stranger, disables the name, ID and
     * phone inputs and returns true; otherwise changes nothing and returns false, so it never
     * re-enables a field.
     */
    boolean showRealName() {
        if (stranger.isAuth()) {
            binding.edtName.setText(stranger.residentName);
            binding.edtIdNum.setText(stranger.idNumber);
            binding.edtName.setEnabled(false);
            binding.edtIdNum.setEnabled(false);
            binding.edtPhone.setEnabled(false);
            return true;
        }
        return false;
    }

    /**
     * Each tag name is preceded by a comma and substring(1) drops the first one, so tags A and B
     * build ",A,B" and show "A,B"; a null or empty list shows blank text.
     */
    void showUserTag() {
        if (stranger.tagList == null || stranger.tagList.isEmpty()) {
            binding.tvGoTag.setText("");
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (StrangerTag tag : stranger.tagList) {
            builder.append(",").append(tag.tagName);
        }
        binding.tvGoTag.setText(builder.substring(1));
    }

    /**
     * Receives the identity-check result; a missing intent, extras, "parameter" or ID-card result
     * each end the method without a message.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        parameter = (AuthParameter) bundle.getSerializable("parameter");
        if (parameter == null) {
            return;
        }
        EXIDCardResult authResult = parameter.getAuthResult();
        if (authResult == null) {
            return;
        }
        // Name and card number are written into stranger, but showRealName only shows and locks
        // them if stranger.isAuth() is true afterwards.
        stranger.idNumber = authResult.cardNum;
        stranger.residentName = authResult.name;
        showRealName();
    }

    /**
     * Builds the registration request from the visible fields and the presenter's selection;
     * phone, name and ID are only sent when non-empty.
     */
    void submit() {
        Map<String, Object> map = new HashMap<>();
        String phone = binding.edtPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            // The phone format is checked only when a phone is entered; an empty phone is allowed.
            if (!PhoneUtil.isMobileNum(phone)) {
                toast("请输入正确的手机号");
                return;
            }
            map.put("phone", phone);
        }
        String name = binding.edtName.getEditableText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            map.put("residentName", name);
        }
        String idNum = binding.edtIdNum.getEditableText().toString().trim();
        if (!TextUtils.isEmpty(idNum)) {
            map.put("idNumber", idNum);
        }
        // A name alone is not enough: a phone, an ID number or a selected room must be present.
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(idNum) && presenter.getSelectedRoom() == null) {
            toast("手机号、证件号、住址请至少填写一项");
            return;
        }
        map.put("communityId", stranger.communityId);
        // A room without a building is rejected, so roomId is never sent without a buildingId.
        if (presenter.getSelectedRoom() != null) {
            if (presenter.getSelectBuilding() == null) {
                toast("请先选择单元");
                return;
            }
            map.put("roomId", presenter.getSelectedRoom().roomId);
        }
        // The selected building wins; otherwise the first id in stranger.buildingIds is used, and
        // if that list is null or empty no buildingId is sent.
        if (presenter.getSelectBuilding() != null) {
            map.put("buildingId", presenter.getSelectBuilding().buildingId);
        } else {
            if (stranger.buildingIds != null && !stranger.buildingIds.isEmpty()) {
                map.put("buildingId", stranger.buildingIds.get(0));
            }
        }
        map.put("archiveId", stranger.archiveId);
        // With a null tag list the key is left out; an empty list is still passed to getTagIdList.
        if (stranger.tagList != null) {
            map.put("tagIdList", ResidentUnAuth.getTagIdList(stranger.tagList));
        }
        RetrofitUtil.getAPI(BuildingApi.class).strangerRegister(map)
                .enqueue(new CommonCallback<Object, Object>(new DataCallBack<>(this)) {
                    @Override
                    public Object convert(Object data) {
                        toast("登记成功");
                        // A verified person with a chosen building and room is also added to that
                        // room; this second call's failure is handled without a toast, since the
                        // registration itself already succeeded.
                        if (stranger.isAuth() && presenter.getSelectBuilding() != null &&
                                presenter.getSelectedRoom() != null) {
                            //关联房间
                            Map<String, Object> modelRequest = new HashMap<>();
                            modelRequest.put("archiveId", stranger.archiveId);
                            modelRequest.put("communityId", stranger.communityId);
                            modelRequest.put("roomId", presenter.getSelectedRoom().roomId);
                            modelRequest.put("userPhone", stranger.phone);
                            BuildingModel.addResident(modelRequest, new DataCallBack<Void>() {
                                @Override
                                public void onFail(ModelException e) {
                                    super.onFailNoToast(e);
                                }
                            });
                        }
                        // Asks ResidentUnAuthActivity to refresh for this archive id, then opens
                        // it and closes this screen.
                        EventNotify.refresh(RegisterActivity.class.getName(), stranger.archiveId, ResidentUnAuthActivity.class);
                        go(ResidentUnAuthActivity.class);
                        finish();
                        return null;
                    }
                });
    }
}
