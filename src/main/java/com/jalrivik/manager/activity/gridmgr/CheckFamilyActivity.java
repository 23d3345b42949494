/*
 * Lets a manager verify one resident record passed in under the "data" extra, then save it as a
 * draft, submit a verification, or submit a verification for a resident without real-name status.
 * The shared ResidentUnAuth object holds the state. Text watchers, the room picker, the date
 * pickers and the result callbacks all write into it, and showRealName repaints the form from it.
 * submit checks the form first; for residents without real-name status it runs a face check before
 * the verification request. Each successful request posts a Bundle on EventBus and closes the
 * screen, unless the user chooses to go on to OtherCheckListActivity through query.
 */
package com.jalrivik.manager.activity.gridmgr;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jalrivik.manager.R;
import com.jalrivik.manager.activity.auth.AuthTypeActivity;
import com.jalrivik.manager.activity.resident.BaseResidentPresenter;
import com.jalrivik.manager.activity.resident.ResidentTagActivity;
import com.jalrivik.manager.databinding.ActivityCheckFamilyBinding;
import com.jalrivik.manager.domain.bean.FaceResult;
import com.jalrivik.manager.domain.bean.OtherVerificationInfo;
import com.jalrivik.manager.domain.bean.ResidentUnAuth;
import com.jalrivik.manager.domain.bean.Stranger2;
import com.jalrivik.manager.domain.bean.VerificationResponse;
import com.jalrivik.manager.domain.http.MemberApi;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult;
import com.ixtaro.bledev.tool.DateUtil;
import com.ixtaro.etcommon.GlideUtil;
import com.ixtaro.etcommon.GreatDataHelper;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.bean.AuthParameter;
import com.ixtaro.etcommon.domain.bean.SelectBuildItem;
import com.jalrivik.manager.domain.bean.StoreyRoomItem;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.ixtaro.lib.toolslib.TextTool;
import com.ixtaro.lib.uilib.AbstractActivity;
import com.ixtaro.lib.uilib.datepicker.CustomDatePicker;
import com.ixtaro.lib.uilib.datepicker.DateFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class CheckFamilyActivity extends BaseActivity implements View.OnClickListener {
    ActivityCheckFamilyBinding binding;
    ResidentUnAuth resident;
    /**
     * Becomes true once identity comes from an ID-card result in onNewIntent or from an
     * authenticated lookup in onClick. It locks the name, ID and phone fields in showRealName, and
     * submit sends it as realFlag.
     */
    boolean hasReal = false;
    /**
     * Set only when the incoming record has a non-empty originalRoomId; save and submit send it as
     * oldRoomId only when it is non-empty.
     */
    String oldRoomId;
    /**
     * Room id as it was when the screen opened; query compares it with the current roomId to see
     * whether the room was changed.
     */
    String prevRoomId;
    BaseResidentPresenter presenter;
    /**
     * Built lazily on the first date tap and reused for both move dates; initDatePicker swaps its
     * callback each time.
     */
    private CustomDatePicker mDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCheckFamilyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Without a resident every later step would dereference null, so the screen shows a prompt
        // and closes, and the return stops onCreate.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            resident = (ResidentUnAuth) bundle.getSerializable("data");
        }
        if (resident == null) {
            toast("请先选择要核验的住户");
            finish();
            return;
        }

        if (StringUtils.isNotEmptyAndNull(resident.originalRoomId)) {
            oldRoomId = resident.originalRoomId;
        }
        // Keeps the original live status even after save overwrites liveType from the radios;
        // submit sends it as lastLiveType.
        if (resident.lastLiveType == null) {
            resident.lastLiveType = resident.liveType;
        }
        prevRoomId = resident.roomId;

        presenter = new BaseResidentPresenter(this);
        GlideUtil.canShowBigImage(mContext, resident.residentPhoto, binding.imgHead, R.mipmap.cmm_empty_img);
        // Tag display, getTagIdList and the tag-result handler that calls clear() all expect a
        // non-null list, so an absent list becomes an empty one.
        if (resident.tagInfo == null) {
            resident.tagInfo = new ArrayList<>();
        }
        binding.tvUserTag.setText(BuildingModel.showUserTag(resident.tagInfo, ""));



        // Tapping any empty part of the layout closes the soft keyboard.
        binding.getRoot().setOnClickListener(v -> KeyboardUtils.hideSoftInput(this));
        LoginUser loginUser = LoginUser.current(this);
        if (loginUser != null) {
            // Uses the logged-in user's community only when the record has none; loadData repeats
            // this fallback through BaseUserModel.currentUser.
            if (!StringUtils.isNotEmptyAndNull(resident.communityId)) {
                resident.communityId = loginUser.communityId;
            }
        }

        binding.tvRecognise.setOnClickListener(this);
        binding.help.setOnClickListener(this);
        binding.tvUserTag.setOnClickListener(this);
        binding.tvMoveIn.setOnClickListener(this);
        binding.tvMoveOut.setOnClickListener(this);
        // Moving in shows only the move-in row. Moving out shows both rows, because the move-out
        // date is checked against the move-in date.
        binding.rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == binding.rdbIn.getId()) {
                    binding.llMoveOut.setVisibility(View.GONE);
                    binding.llMoveIn.setVisibility(View.VISIBLE);
                } else {
                    binding.llMoveOut.setVisibility(View.VISIBLE);
                    binding.llMoveIn.setVisibility(View.VISIBLE);
                }
            }
        });
        // Live type 2 checks "in" and 3 checks "out"; any other value leaves both radios
        // unchecked, which submit rejects until one is picked.
        binding.rdbIn.setChecked(resident.liveType == 2);
        binding.rdbOut.setChecked(resident.liveType == 3);
        // The watchers copy each trimmed edit into resident. showRealName rewrites these fields
        // from resident, so without the watchers typed text would be lost on the next repaint.
        binding.edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                resident.contactPhone = s.toString().trim();
            }
        });
        binding.edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                resident.residentName = s.toString().trim();
            }
        });
        binding.edtIdNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                resident.idNumber = s.toString().trim();
            }
        });
        binding.edtNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                resident.note = s.toString().trim();
            }
        });

        binding.tvSubmit.setOnClickListener(this);
        binding.tvSubmit2.setOnClickListener(this);
        binding.tvSave.setOnClickListener(this);

        // The note is filled only here; showRealName never touches it, and the watcher keeps
        // resident.note current.
        binding.edtNote.setText(StringUtils.removeNull(resident.note));

        // Seeds the presenter with the record's building so the room picker on tvAddress starts
        // there. The callback runs when a room is chosen and copies that room into resident. For
        // example, building "B1", storey "3F" and room "301" give the address "B13F301"; a null
        // storey adds nothing.
        presenter.setSelectBuilding(new SelectBuildItem(resident.buildingId, resident.buildingName),
                null, null);
        presenter.setSelectBuildRoomEvent(binding.tvAddress, new DataCallBack<Void>() {
            @Override
            public void onResponse(Void aVoid) {
                super.onResponse(aVoid);
                StoreyRoomItem roomItem = presenter.getSelectedRoom();
                if (roomItem != null) {
                    resident.roomId = roomItem.roomId;
                    resident.roomName = roomItem.roomName;
                    resident.storeyName = roomItem.storeyName;
                    resident.address = resident.buildingName + StringUtils.removeNull(roomItem.storeyName, "") + roomItem.roomName;
                    showRealName();
                }
            }
        }, true);
        // Paints the form once from the incoming record, then fetches the appearance statistics.
        showRealName();
        loadData();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                AuthParameter parameter = (AuthParameter) bundle.getSerializable("parameter");
                if (parameter != null) {
                    EXIDCardResult result = parameter.getAuthResult();
                    if (result != null) {
                        resident.idNumber = result.cardNum;
                        resident.residentName = result.name;
                        hasReal = true;
                        showRealName();
                    }
                }
            }
        }
    }

    /**
     * Repaints every resident-driven field. It returns true when identity is locked because
     * realType is 1 or hasReal is set; the callers in this class ignore the return value. The
     * setText calls also fire the text watchers, which write the values back into resident.
     */
    boolean showRealName() {
        binding.help.setVisibility(View.VISIBLE);
        binding.edtName.setText(resident.residentName);
        binding.edtPhone.setText(resident.contactPhone);
        if (StringUtils.isNotEmptyAndNull(resident.address)) {
            binding.tvAddress.setTextColor(Color.parseColor("#1F95FF"));
            // The building name keeps the dark colour, and the room part after the last occurrence
            // of the building name is underlined. For "B13F301" with building "B1", lastIndexOf is
            // 0, the span starts at 2, and "3F301" is underlined.
            SpannableString string = TextTool.formatStr(resident.address, resident.buildingName, Color.parseColor("#333333"));
            if (StringUtils.isNotEmptyAndNull(resident.buildingName)) {
                // If the building name is missing from the address, lastIndexOf returns -1 and the
                // start shifts. The catch keeps a bad span range from stopping the rest of the
                // repaint.
                try {
                    int index = resident.address.lastIndexOf(resident.buildingName) + resident.buildingName.length();
                    UnderlineSpan span = new UnderlineSpan();
                    string.setSpan(span, index, resident.address.length(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            binding.tvAddress.setText(string);
        } else {
            // With no address there is no room yet, so only the building name is shown, in plain
            // colour.
            binding.tvAddress.setTextColor(Color.parseColor("#333333"));
            binding.tvAddress.setText(resident.buildingName);
        }

        binding.tvMoveIn.setText(StringUtils.removeNull(resident.moveIntoTime, ""));
        binding.tvMoveOut.setText(StringUtils.removeNull(resident.moveAwayTime, ""));
        binding.edtIdNum.setText(resident.idNumber);
        // A real-name record, or one just authenticated, cannot have its name, ID or phone edited,
        // and the recognise button is hidden.
        if (resident.realType == 1 || hasReal) {
            binding.edtName.setEnabled(false);
            binding.edtIdNum.setEnabled(false);
            binding.edtPhone.setEnabled(false);
            binding.tvRecognise.setVisibility(View.GONE);
            return true;
        } else {
            binding.edtName.setEnabled(true);
            binding.edtIdNum.setEnabled(true);
            binding.edtPhone.setEnabled(true);
            binding.tvRecognise.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * The picker allows dates from 1970-01-01 to 2100-01-01 and opens at the current time. Because
     * the instance is reused, the callback must be set before every show so the right date field
     * is filled.
     */
    private void initDatePicker(CustomDatePicker.Callback callback) {
        if (mDatePicker == null) {
            long beginTimestamp = DateFormatUtils.str2Long("1970-01-01", false);
            long endTimestamp = DateFormatUtils.str2Long("2100-01-01", false);
            mDatePicker = new CustomDatePicker(this, null, beginTimestamp, endTimestamp);
            mDatePicker.setCancelable(false);
            mDatePicker.setCanShowPreciseTime(true);
            mDatePicker.setScrollLoop(false);
            mDatePicker.setCanShowAnim(false);
        }
        mDatePicker.setCallback(callback);
        mDatePicker.show(DateUtil.getDateToString5(System.currentTimeMillis()));
    }

    /**
     * Saves a draft without the checks that submit makes. Name, phone and ID are read straight
     * from the edit boxes. The checked radio is also written into resident.liveType; with neither
     * radio checked, no liveType key is sent.
     */
    void save() {
        Map<String, Object> map = new HashMap<>();
        map.put("archiveId", resident.archiveId);
        map.put("buildingId", resident.buildingId);
        map.put("communityId", resident.communityId);
        String userName = binding.edtName.getEditableText().toString();
        String userPhone = binding.edtPhone.getEditableText().toString();

        map.put("idNumber", binding.edtIdNum.getEditableText().toString());
        map.put("residentName", userName);
        map.put("phone", userPhone);

        if (binding.rdbIn.isChecked()) {
            map.put("liveType", 2);
            resident.liveType = 2;
        }
        if (binding.rdbOut.isChecked()) {
            map.put("liveType", 3);
            resident.liveType = 3;
        }

        // A real-name resident must still have a room; the request is not sent without one.
        if (resident.realType == 1) {
            if (StringUtils.isEmptyOrNull(resident.roomId)) {
                toast("请重新选择居住房间");
                return;
            }
        }
        if (StringUtils.isNotEmptyAndNull(resident.memberId)) {
            map.put("memberId", resident.memberId);
        }
        // The move-in time is always sent, even when null. The move-out time is sent only when
        // moving out, and a move-out earlier than move-in stops the save.
        map.put("moveIntoTime", resident.moveIntoTime);
        if (StringUtils.isNotEmptyAndNull(resident.moveAwayTime) && binding.rdbOut.isChecked()) {
            long timeIn = DateUtil.getTime(resident.moveIntoTime);
            long timeOut = DateUtil.getTime(resident.moveAwayTime);
            if (timeOut < timeIn) {
                toast("搬离时间不能早于入住时间");
                return;
            }
            map.put("moveAwayTime", resident.moveAwayTime);
        }
        if (StringUtils.isNotEmptyAndNull(oldRoomId)) {
            map.put("oldRoomId", oldRoomId);
        }
        if (StringUtils.isNotEmptyAndNull(resident.residentId)) {
            map.put("residentId", resident.residentId);
        }
        if (StringUtils.isNotEmptyAndNull(resident.roomId)) {
            map.put("roomId", resident.roomId);
        }
        map.put("tagIdList", ResidentUnAuth.getTagIdList(resident.tagInfo));

        map.put("note", binding.edtNote.getEditableText().toString().trim());

        // A successful draft save posts an "update" event rather than "remove", because the record
        // is still unverified, and then closes the screen.
        RetrofitUtil.getAPI(MemberApi.class).draftSave(map).enqueue(new CommonCallback<Object,Object>(new DataCallBack(mContext)) {
            @Override
            public Object convert(Object data) {
                toast("保存成功");
                refreshOtherPage(false);
                finish();
                return null;
            }
        });

    }

    /**
     * Checks run in this order and each one stops the submit: ID number, a chosen live status, a
     * logged-in user, a move-in time when moving in, a move-out time no earlier than move-in when
     * moving out, and a room for real-name residents. The form values are read now, so later edits
     * while requests are in flight are not sent.
     */
    void submit() {
        String userName = binding.edtName.getEditableText().toString();
        String userPhone = binding.edtPhone.getEditableText().toString();
        String idNum = binding.edtIdNum.getEditableText().toString();
        if (TextUtils.isEmpty(idNum)) {
            toast("请补充住户的证件号");
            return;
        }
        if (!binding.rdbIn.isChecked() && !binding.rdbOut.isChecked()) {
            toast("请选择住户的居住状态");
            return;
        }

        LoginUser loginUser = LoginUser.current(mContext);
        if (loginUser == null) {
            toast("请重新登录");
            return;
        }
        Map<String, Object> pam = new HashMap<>();
        // A move-in time is needed only for "in"; for "out" it is sent when present and otherwise
        // left out.
        if (StringUtils.isNotEmptyAndNull(resident.moveIntoTime)) {
            pam.put("moveIntoTime", resident.moveIntoTime);
        } else if (binding.rdbIn.isChecked()) {
            toast("请填写入住时间");
            return;
        }
        if (StringUtils.isNotEmptyAndNull(resident.moveAwayTime) && binding.rdbOut.isChecked()) {
            long timeIn = DateUtil.getTime(resident.moveIntoTime);
            long timeOut = DateUtil.getTime(resident.moveAwayTime);
            if (timeOut < timeIn) {
                toast("搬离时间不能早于入住时间");
                return;
            }
            pam.put("moveAwayTime", resident.moveAwayTime);
        } else if (binding.rdbOut.isChecked()) {
            toast("请填写搬离时间");
            return;
        }


        if (resident.realType == 1) {
            if (StringUtils.isEmptyOrNull(resident.roomId)) {
                toast("请重新选择居住房间");
                return;
            }
        }
        // Builds the rest of the request and sends it. pam is shared with the face-check callback,
        // so similarity and failArchiveIds added there are included when this runs.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                pam.put("archiveId", resident.archiveId);
                if (StringUtils.isNotEmptyAndNull(userName)) {
                    pam.put("residentName", userName);
                }
                if (StringUtils.isNotEmptyAndNull(userPhone)) {
                    pam.put("phone", userPhone);
                }
                pam.put("idNumber", idNum);
                pam.put("buildingId", resident.buildingId);
                pam.put("communityId", resident.communityId);
                // Sent as the string "2" or "3" here, whereas save sends an integer.
                pam.put("liveType", binding.rdbIn.isChecked() ? "2" : "3");
                if (resident.lastLiveType != null) {
                    pam.put("lastLiveType", resident.lastLiveType);
                }
                if (StringUtils.isNotEmptyAndNull(resident.memberId)) {
                    pam.put("memberId", resident.memberId);
                }
                if (StringUtils.isNotEmptyAndNull(resident.residentId)) {
                    pam.put("residentId", resident.residentId);
                }
                if (StringUtils.isNotEmptyAndNull(oldRoomId)) {
                    pam.put("oldRoomId", oldRoomId);
                }

                // A room id of "-1" is treated like no room and is not sent.
                if (StringUtils.isNotEmptyAndNull(resident.roomId) && !resident.roomId.equals("-1")) {
                    pam.put("roomId", resident.roomId);
                }
                pam.put("tagIdList", ResidentUnAuth.getTagIdList(resident.tagInfo));
                pam.put("userId", loginUser.id);
                pam.put("realFlag", hasReal);
                pam.put("note", binding.edtNote.getEditableText().toString().trim());

                RetrofitUtil.getAPI(MemberApi.class).mgrResidentCheck(pam).enqueue(new CommonCallback<VerificationResponse, Object>(new DataCallBack(mContext)) {
                    @Override
                    public Object convert(VerificationResponse response) {
                        // On success, other pages are told to remove this record. If the server
                        // reports more unverified residents in the same room, a dialog offers to
                        // close the screen or go on to verify them through query. On failure the
                        // screen stays open.
                        if (response.checkFlag) {
                            toast("核验成功");
                            refreshOtherPage(true);
                            if (response.relatedCheckFlag && StringUtils.isNotEmptyAndNull(resident.roomId)) {
                                dialog("系统检测到该房间仍有待核验的住户，是否立即去核验", "取消", i -> finish(), "立即核验", i -> {
                                    query();
                                });
                            } else {
                                finish();
                            }
                        } else {
                            toast("核验失败");
                        }
                        return null;
                    }
                });
            }
        };
        if (resident.realType == 1) {
            runnable.run();
        } else {
            // 非实名，先做人脸识别
            Map<String, String> faceMap = new HashMap<>();
            faceMap.put("archiveId", resident.archiveId);
            faceMap.put("communityId", resident.communityId);
            faceMap.put("idNumber", resident.idNumber);
            RetrofitUtil.getAPI(MemberApi.class).checkFace(faceMap).enqueue(new CommonCallback<FaceResult, FaceResult>(new DataCallBack(mContext)) {
                @Override
                public FaceResult convert(FaceResult face) {
                    if (!face.results) {
                        dialog("该证件号与当前住户可能不匹配，是否仍要核验？", new AbstractActivity.OnDialogClickListener() {
                            @Override
                            public void onClick(int which) {
                                pam.put("similarity", face.similarity);
                                pam.put("failArchiveIds", face.failArchiveIds);
                                runnable.run();
                            }
                        });
                    } else {
                        runnable.run();
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Verification path for residents without real-name status. It needs a logged-in user, an
     * archive id and at least one tag, and it sends only the community, building, user, archive,
     * tags and note.
     */
    void submit2() {
        LoginUser loginUser = LoginUser.current(mContext);
        if (loginUser == null) {
            toast("请重新登录");
            return;
        }
        if (TextUtils.isEmpty(resident.archiveId)) {
            toast("非实名住户缺档案id");
            return;
        }
        if (resident.tagInfo == null || resident.tagInfo.isEmpty()) {
            toast("非住户请先选择人员标签");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("communityId", resident.communityId);
        map.put("buildingId", resident.buildingId);
        map.put("userId", loginUser.id);
        map.put("archiveId", resident.archiveId);
        map.put("tagIdList", ResidentUnAuth.getTagIdList(resident.tagInfo));
        map.put("note", binding.edtNote.getEditableText().toString().trim());

        RetrofitUtil.getAPI(MemberApi.class).mgrResidentNoRealCheck(map).enqueue(new CommonCallback<Object,Object>(new DataCallBack(mContext)) {
            @Override
            public Object convert(Object data) {
                toast("核验成功");
                refreshOtherPage(true);
                finish();
                return null;
            }
        });
    }


    /**
     * prev and next differ only in the room id, so they are equal when the room has not changed
     * since the screen opened; a null part becomes "null" in both strings. Only then are CLEAR_TOP
     * and SINGLE_TOP set, so an OtherCheckListActivity already in the task is brought back instead
     * of a new one being stacked. This screen closes either way.
     */
    void query() {
        String prev = resident.communityId + resident.buildingId + resident.roomId;
        String next = resident.communityId + resident.buildingId + prevRoomId;
        Intent intent = new Intent(mContext, OtherCheckListActivity.class);
        intent.putExtra("resident", resident);
        if (prev.equals(next)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(intent);
        finish();
    }


    /**
     * 通知其他页面刷新数据
     * remove:删除本条
     * update:更新本条
     */
    void refreshOtherPage(boolean isRemove) {
        // Posts a plain Bundle on the default EventBus. "from" lets subscribers tell this sender
        // apart, "resident" carries the edited record, and "result" is "remove" after a
        // verification and "update" after a draft save.
        Bundle bundle = new Bundle();
        bundle.putString("from", CheckFamilyActivity.class.getName());
        bundle.putSerializable("resident", resident);
        bundle.putString("result", isRemove ? "remove" : "update");
        EventBus.getDefault().post(bundle);
    }

    void loadData() {
        if (!StringUtils.isNotEmptyAndNull(resident.communityId)) {
            LoginUser user = BaseUserModel.currentUser(this);
            if (user != null) {
                resident.communityId = user.communityId;
            }
        }
        // For real-name residents, the ID-card address line replaces the suspected-room line and
        // is filled at once from the record. The server reply may overwrite it below.
        if (resident.realType == 1) {
            binding.tvLine4.setVisibility(View.GONE);
            binding.tvLine5.setVisibility(View.VISIBLE);
            binding.tvLine5.setText("证件住址:" + StringUtils.removeNull(resident.domicileAddress));
        } else {
            binding.tvLine4.setVisibility(View.VISIBLE);
            binding.tvLine5.setVisibility(View.GONE);
        }


        // Fetches appearance statistics for the archive in this community and building, then fills
        // lines one to four. Line five is replaced only when the reply carries an address.
        RetrofitUtil.getAPI(MemberApi.class).otherVerificationInfo(
                resident.archiveId,
                resident.communityId,
                resident.buildingId)
                .enqueue(new CommonCallback<OtherVerificationInfo, Object>(new DataCallBack(mContext)) {
                    @Override
                    public Object convert(OtherVerificationInfo info) {
                        binding.tvLine1.setText(TextTool.formatStr(new TextTool.FormatStyle("首次出现时间:", "#666666"),
                                new TextTool.FormatStyle(info.firstAppearTime, "#333333")));
                        binding.tvLine2.setText(TextTool.formatStr(new TextTool.FormatStyle("最近出现时间:", "#666666"),
                                new TextTool.FormatStyle(info.lastAppearTime, "#333333")));
                        // LinkMovementMethod lets spans in tvLine3 receive taps, so the day count
                        // can open the trail screen.
                        binding.tvLine3.setMovementMethod(LinkMovementMethod.getInstance());
                        binding.tvLine3.setText(TextTool.formatStr(new TextTool.FormatStyle("近两个月出现天数:", "#666666"),
                                new TextTool.FormatStyle(info.appearDays + "天", "#4C90F5")
                                        .setClick(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The trail screen gets the first and last
                                                // appearance times as its start and end dates, along
                                                // with this resident's community, archive and
                                                // building.
                                                Bundle bundle = new Bundle();
                                                bundle.putString("endDate", info.lastAppearTime);
                                                bundle.putString("startDate", info.firstAppearTime);
                                                bundle.putString("communityId", resident.communityId);
                                                bundle.putString("archiveId", resident.archiveId);
                                                bundle.putString("buildingId", resident.buildingId);
                                                go(TrailActivity.class, bundle);
                                            }
                                        })));
                        binding.tvLine4.setText(TextTool.formatStr(new TextTool.FormatStyle("疑似居住房间:", "#666666"),
                                new TextTool.FormatStyle(info.analyzeRoom, "#333333")));
                        if (!TextUtils.isEmpty(info.domicileAddress)) {
                            binding.tvLine5.setText(TextTool.formatStr(new TextTool.FormatStyle("证件住址:", "#666666"),
                                    new TextTool.FormatStyle(info.domicileAddress, "#333333")));
                        }
                        return null;
                    }
                });


    }

    @Override
    public void onClick(View v) {
        // Looks up the phone number. If it is not authenticated, the existing member id is kept
        // (or the looked-up one is taken), and the ID-card flow starts with a placeholder name.
        // nextInt(999) + 1 gives 1 to 999, zero-padded to three digits, so 7 becomes "007". If it
        // is authenticated, the known name and ID are copied in and the fields are locked.
        if (v.getId() == binding.tvRecognise.getId()) {
            String phone = binding.edtPhone.getEditableText().toString();
            presenter.getAuthedInfo(phone, new DataCallBack<Stranger2>() {
                @Override
                public void onResponse(Stranger2 stranger2) {
                    super.onResponse(stranger2);
                    if (!stranger2.isAuth()) {
                        if (!StringUtils.isNotEmptyAndNull(resident.memberId)) {
                            resident.memberId = stranger2.memberId;
                        }
                        int value = new Random().nextInt(999) + 1;
                        String userName = String.format(Locale.getDefault(), "小石头%03d", value);
                        AuthTypeActivity.checkResident(CheckFamilyActivity.this, resident.memberId, phone, userName, resident);
                    } else {
                        resident.residentName = stranger2.residentName;
                        resident.idNumber = stranger2.idNumber;
                        hasReal = true;
                        showRealName();
                    }
                }
            });
        } else if (v.getId() == binding.help.getId()) {
            // The help screen may return a room and an address, a name and a phone, or both. The
            // room fields change only when the address is non-empty, and the name and phone change
            // only when both are non-empty.
            Bundle bundle = new Bundle();
            bundle.putSerializable("resident", resident);
            go(HelpCheckActivity.class, bundle, new AbstractActivity.OnActivityResultCallBack() {
                @Override
                public void onResultReturn(Intent data) {
                    if (data != null) {
                        String address = data.getStringExtra("address");
                        if (StringUtils.isNotEmptyAndNull(address)) {
                            String roomId = data.getStringExtra("roomId");
                            String buildingId = data.getStringExtra("buildingId");
                            resident.roomId = roomId;
                            resident.buildingId = buildingId;
                            resident.address = address;
                            showRealName();
                        }
                        String residentName = data.getStringExtra("residentName");
                        String contactPhone = data.getStringExtra("contactPhone");
                        if (StringUtils.isNotEmptyAndNull(residentName) && StringUtils.isNotEmptyAndNull(contactPhone)) {
                            resident.residentName = residentName;
                            resident.contactPhone = contactPhone;
                            showRealName();
                        }
                    }
                }

                @Override
                public void onFail(Throwable e) {

                }
            });
        } else if (v.getId() == binding.tvUserTag.getId()) {
            // Current tags go to the tag screen through GreatDataHelper under the
            // "ResidentTagActivity" key. The returned list replaces the tags in place, and a null
            // or empty result clears them.
            GreatDataHelper.getInstance().saveData("ResidentTagActivity", resident.tagInfo);
            go(ResidentTagActivity.class, new AbstractActivity.OnActivityResultCallBack() {
                @Override
                public void onResultReturn(Intent data) {
                    if (data != null) {
                        ArrayList MemberTags = (ArrayList) data.getSerializableExtra("ResidentTagActivity");
                        if (resident.tagInfo == null) {
                            resident.tagInfo = new ArrayList<>();
                        }
                        resident.tagInfo.clear();
                        if (MemberTags != null && !MemberTags.isEmpty()) {
                            resident.tagInfo.addAll(MemberTags);
                        }
                        binding.tvUserTag.setText(BuildingModel.showUserTag(resident.tagInfo, ""));
                    }
                }

                @Override
                public void onFail(Throwable e) {

                }
            });
        } else if (v.getId() == binding.tvMoveIn.getId()) {
            initDatePicker(new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(long timestamp) {
                    // Stores the chosen time as "yyyy-MM-dd HH:mm:ss", the same string that submit
                    // and save pass to DateUtil.getTime, and then repaints the date labels.
                    String dateStr = DateFormatUtils.long2Str(timestamp, "yyyy-MM-dd HH:mm:ss");
                    resident.moveIntoTime = dateStr;
                    showRealName();
                }
            });
        } else if (v.getId() == binding.tvMoveOut.getId()) {
            initDatePicker(new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(long timestamp) {
                    String dateStr = DateFormatUtils.long2Str(timestamp, "yyyy-MM-dd HH:mm:ss");
                    resident.moveAwayTime = dateStr;
                    showRealName();
                }
            });
        } else if (v.getId() == binding.tvSubmit.getId()) {
            submit();
        } else if (v.getId() == binding.tvSubmit2.getId()) {
            // 非实名提交
            submit2();
        } else if (v.getId() == binding.tvSave.getId()) {
            save();
        }
    }
}
