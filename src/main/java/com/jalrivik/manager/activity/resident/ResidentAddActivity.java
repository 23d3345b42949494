/*
 * Adds a new resident or edits an existing one, depending on whether the ResidentBean copied from
 * the "user" extra carries a userId. The user picks a building through SelectBuildActivity, then a
 * floor and a room in a bottom-sheet RoomPickerView fed by BuildingModel.storeyRoomList, and can
 * fill the phone from the contacts app. The choice is held in selectBuilding, selectedStorey and
 * selectedRoom, whose setters cascade: a new building clears the floor, and a new floor clears the
 * room. submit checks the phone, building and room, sends info through BuildingModel.addResident,
 * refreshes the list screens and finishes.
 */
package com.jalrivik.manager.activity.resident;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrivik.manager.R;
import com.jalrivik.manager.adapter.resident.ResidentAdapter;
import com.jalrivik.manager.databinding.ResidentaddActivityBinding;
import com.jalrivik.manager.domain.bean.ResidentBean;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.activity.SelectBuildActivity;
import com.ixtaro.etcommon.domain.bean.SelectBuildItem;
import com.jalrivik.manager.domain.bean.StoreyRoom;
import com.jalrivik.manager.domain.bean.StoreyRoomItem;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.EventNotify;
import com.ixtaro.etcommon.domain.model.PermissionModel;
import com.ixtaro.etcommon.view.picker.RoomPickerView;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.toolslib.ScreenTool;

import java.util.List;

public class ResidentAddActivity extends BaseActivity {
    ResidentaddActivityBinding binding;
    /**
     * Bean that is submitted; it starts empty, so without a "user" extra its userId stays empty
     * and isAdd() reports add mode.
     */
    ResidentBean info = new ResidentBean();
    /**
     * While null, the room button shows a toast instead of loading rooms, and submit refuses to
     * send.
     */
    SelectBuildItem selectBuilding = null;
    /**
     * Kept consistent with selectedRoom by setSelectedStorey, which clears the room whenever a
     * different floor is set.
     */
    StoreyRoom selectedStorey;
    StoreyRoomItem selectedRoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ResidentaddActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ResidentAdapter.User user = (ResidentAdapter.User) bundle.getSerializable("user");
            if (user != null) {
                // oldRoomId is copied right after from(user), so it keeps the resident's starting
                // room while submit later overwrites only roomId.
                this.info.from(user);
                // 记录初始房间号
                this.info.oldRoomId = this.info.roomId;
            }
        }

        // Must run after info is filled, because isAdd() reads info.userId and the room lookup
        // uses info.buildingId and info.roomId.
        setValue(this.info);
        // Tapping the label toggles the checkbox through performClick, so it behaves like a tap on
        // the box itself.
        binding.tv5.setOnClickListener(v -> binding.ckb.performClick());
        binding.tvSubmit.setOnClickListener(v -> submit());
        binding.tvBuilding.setOnClickListener(v -> {
            LoginUser loginUser = UserModel.currentUser(ResidentAddActivity.this);
            // Without a logged-in user there is no communityId to scope the building list, so the
            // tap does nothing.
            if (loginUser == null) return;
            Bundle bundle1 = new Bundle();
            bundle1.putString("clientType", "MANAGER_USER");
            bundle1.putString("action", "selectBuild");
            bundle1.putString("communityId", loginUser.communityId);
            goStandard(SelectBuildActivity.class, bundle1, new OnActivityResultCallBack() {
                @Override
                public void onResultReturn(Intent data) {
                    if (data != null) {
                        SelectBuildItem selectBuildItem = (SelectBuildItem) data.getSerializableExtra("select");
                        if (selectBuildItem != null) {
                            // setSelectedBuilding keeps the current floor and room only when the
                            // same building (by equals) comes back.
                            setSelectedBuilding(selectBuildItem);
                        }
                    }
                }

                @Override
                public void onFail(Throwable e) {

                }
            });
        });
        binding.tvRoom.setOnClickListener(v -> {
            if (selectBuilding == null) {
                toast("请先选择楼栋");
                return;
            }
            // The floor and room list is fetched again on every tap, so the picker always shows
            // the server's current rooms.
            BuildingModel.storeyRoomList(selectBuilding.buildingId, new DataCallBack<List<StoreyRoom>>(mContext) {
                @Override
                public void onResponse(List<StoreyRoom> data) {
                    super.onResponse(data);
                    if (data != null && data.size() > 0) {
                        // 重新处理，使得每个房间均有楼层信息
                        for (StoreyRoom storeyRoom : data) {
                            if (storeyRoom != null && storeyRoom.roomList != null) {
                                for (StoreyRoomItem storeyRoomItem : storeyRoom.roomList) {
                                    // Copying the floor name into each room lets setSelectedRoom
                                    // build the "floor + room" label from the room item alone.
                                    storeyRoomItem.storeyName = storeyRoom.storeyName;
                                }
                            }
                        }
                        selectedStorey(data);
                    } else {
                        toast("无房间信息");
                    }
                }
            });
        });

        // 获取手机
        binding.imgLinkman.setOnClickListener(v -> {
            PermissionModel.requestContact(mContext, "申请读取通讯录，方便您填写手机号", new ModelCallBack<Void>() {
                @Override
                public void onResponse(Void data) {
                    // ACTION_PICK on the phone_v2 directory type opens a phone-number picker whose
                    // result URI points at one phone row.
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("vnd.android.cursor.dir/phone_v2");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    go(intent, new OnActivityResultCallBack() {

                        @Override
                        public void onResultReturn(Intent data) {
                            Uri uri = data.getData();
                            String[] contacts = getPhoneContacts(uri);
                            if (contacts != null) {
                                String name = contacts[0];
                                String phone = contacts[1];
                                binding.edtPhone.setText(phone);
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {

                        }
                    });
                }

                @Override
                public void onFail(ModelException error) {

                }
            });
        });
    }

    /**
     * 得到手机通讯录联系人信息
     **/
    private String[] getPhoneContacts(Uri uri) {
        // Returns {name, number}; an entry stays null when its column is absent, and the whole
        // result is null when the query gives no cursor or no rows. The cursor is closed on both
        // paths.
        String[] contact = new String[2];
        // 得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        // 取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            // 取得联系人姓名
            int nameIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            if (nameIndex > -1) {
                contact[0] = cursor.getString(nameIndex);
            }
            // 取得电话号码
            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            if (phoneIndex > -1) {
                contact[1] = cursor.getString(phoneIndex);
            }
            cursor.close();
        } else {
            if (cursor != null) cursor.close();
            return null;
        }
        return contact;
    }

    private void setValue(ResidentBean data) {
        // Edit mode locks and greys the phone, hides the administrator checkbox and the contacts
        // button, and preloads the building from the bean.
        if(isAdd()){
            binding.topBar.getCentreView().setText("添加住户");
            binding.edtPhone.setTextColor(Color.parseColor("#333333"));
        }else {
            binding.edtPhone.setTextColor(Color.parseColor("#999999"));
            binding.topBar.getCentreView().setText("编辑住户");
            binding.edtPhone.setEnabled(false);
            binding.tv5.setVisibility(View.GONE);
            binding.ckb.setVisibility(View.GONE);
            binding.imgLinkman.setEnabled(false);
            binding.imgLinkman.setVisibility(View.GONE);

            // The building is set directly rather than through setSelectedBuilding, so no floor or
            // room clearing happens here.
            selectBuilding = new SelectBuildItem();
            selectBuilding.buildingId = data.buildingId;
            selectBuilding.buildingName = data.buildingName;
            binding.tvBuilding.setText(selectBuilding.buildingName);
        }
        binding.edtPhone.setText(data.userPhone);

        // 房号
        if (!TextUtils.isEmpty(data.buildingId)) {
            BuildingModel.storeyRoomList(data.buildingId, new DataCallBack<List<StoreyRoom>>(mContext) {
                @Override
                public void onResponse(List<StoreyRoom> entity) {
                    super.onResponse(entity);
                    if (entity != null && entity.size() > 0) {
                        for (StoreyRoom storeyRoom : entity) {
                            if (storeyRoom.roomList != null && storeyRoom.roomList.size() > 0) {
                                for (StoreyRoomItem item : storeyRoom.roomList) {
                                    // The first room whose id matches restores floor and room
                                    // straight into the fields, skipping the cascading setters;
                                    // return ends both loops.
                                    if (item.roomId.equals(data.roomId)) {
                                        selectedStorey = storeyRoom;
                                        item.storeyName = selectedStorey.storeyName;
                                        selectedRoom = item;
                                        // Label is the floor name (empty when null) followed by
                                        // the room name, e.g. "3F" and "301" give "3F301".
                                        binding.tvRoom.setText(StringUtils.removeNull(selectedStorey.storeyName, "") + selectedRoom.roomName);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    public SelectBuildItem getSelectedBuilding() {
        return selectBuilding;
    }

    public void setSelectedBuilding(SelectBuildItem selectedBuilding) {
        // 如果选择的楼栋不一致
        if (this.selectBuilding == null || !this.selectBuilding.equals(selectedBuilding)) {
            // This always clears the room as well: the cascade in setSelectedStorey fires whenever
            // the current floor is null or differs from null.
            setSelectedStorey(null);
            // Cleared first so that passing a null building leaves the field empty rather than
            // showing the old name.
            binding.tvBuilding.setText("");
        }
        this.selectBuilding = selectedBuilding;
        if (this.selectBuilding != null) {
            binding.tvBuilding.setText(this.selectBuilding.buildingName);
        }
    }

    public StoreyRoomItem getSelectedRoom() {
        return selectedRoom;
    }

    public void setSelectedRoom(StoreyRoomItem selectedRoom) {
        this.selectedRoom = selectedRoom;
        if (this.selectedRoom == null) {
            binding.tvRoom.setText("");
        } else {
            binding.tvRoom.setText(StringUtils.removeNull(this.selectedRoom.storeyName, "") + this.selectedRoom.roomName);
        }
    }

    public StoreyRoom getSelectedStorey() {
        return selectedStorey;
    }

    public void setSelectedStorey(StoreyRoom selectedStorey) {
        //如果选择的楼层不一致
        if (this.selectedStorey == null || !this.selectedStorey.equals(selectedStorey)) {
            // Changing the floor invalidates the room, which belonged to the old floor.
            setSelectedRoom(null);
        }
        this.selectedStorey = selectedStorey;
    }

    private void selectedStorey(List<StoreyRoom> data) {
        // Dialog height is two thirds of the screen, divided first in integers, e.g. 1920 / 3 * 2
        // = 1280.
        dialogBottom(R.layout.community_select_unit_dialog, true, ScreenTool.screenHeight() / 3 * 2, new OnShowViewListener() {
            @Override
            public void onShow(DialogInterface dialog, View view) {
                view.findViewById(R.id.imgCancel).setOnClickListener(v -> dialog.dismiss());
                ((TextView) view.findViewById(R.id.tv_title)).setText("选择房间号");
                RoomPickerView picker = view.findViewById(R.id.picker);
                picker.setActionTip("选择楼层");
                picker.setData(data);
                // Preselects the current floor and room so reopening the picker shows the earlier
                // choice.
                picker.itemSelect(getSelectedStorey());
                picker.flowItemSelect(getSelectedRoom());
                RoomPickerView.OnItemClickListener listener = new RoomPickerView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Guards out-of-range positions, including -1 from indexOf when the
                        // current floor is not found in this list.
                        if (data == null || data.size() <= position || position < 0) return;
                        // Picking a different floor clears the room; then the room grid is
                        // refilled with that floor's rooms.
                        setSelectedStorey(data.get(position));
                        StoreyRoom storeyRoom = getSelectedStorey();
                        if (storeyRoom != null && storeyRoom.roomList != null) {
                            picker.setFlowData(storeyRoom.roomList);
                        }
                    }
                };
                picker.setTabSelectedListener(new RoomPickerView.TabSelectedListener() {
                    @Override
                    public void onTabSelected(int pos) {
                        // Tab 0 is the floor list; any other tab is the room grid, and the hint
                        // text follows.
                        if (pos == 0) {
                            picker.setActionTip("选择楼层");
                        } else {
                            picker.setActionTip("选择房间号");
                        }
                    }
                });
                picker.setOnItemClickListener(listener);
                // 第一次认为选中，然后直接刷新子布局
                if (getSelectedStorey() != null) {
                    // Simulates a click on the already chosen floor so its rooms are shown without
                    // the user tapping it again.
                    listener.onItemClick(data.indexOf(getSelectedStorey()));
                }
                picker.setFlowItemClickListener(o -> {
                    // Picking a room ends the selection and closes the dialog; the floor was
                    // already set by the floor click.
                    setSelectedRoom((StoreyRoomItem) o);
                    dialog.dismiss();
                });
            }
        });
    }

    boolean isAdd(){
        // An empty or null userId means a new resident; a filled one means an existing resident
        // being edited.
        return TextUtils.isEmpty(info.userId);
    }

    void submit() {
        String phone = binding.edtPhone.getText().toString();
        // Rejects text with characters not allowed in a global phone number before the length
        // checks.
        if(!PhoneNumberUtils.isGlobalPhoneNumber(phone)){
            toast("请填写手机");
            return;
        }
        // With a dash, exactly two parts are required and the second must be 11 characters, e.g.
        // "86-13800000000" splits into "86" and "13800000000"; without a dash the whole text must
        // be 11 characters.
        if(phone.contains("-")){
            String[] temp = phone.split("-");
            if(temp.length != 2 || temp[1].length() != 11){
                toast("请填写合法手机");
                return;
            }
        }else if(phone.length() != 11){
            toast("请填写手机");
            return;
        }
        if(getSelectedBuilding() == null){
            toast("请选择楼栋");
            return;
        }
        if(getSelectedRoom() == null){
            toast("请选择房间号");
            return;
        }
        info.userPhone = phone;
        // The checkbox is visible only in add mode, so editing keeps the administrator flag copied
        // from the bean.
        if(binding.ckb.getVisibility() == View.VISIBLE){
            info.administrator = binding.ckb.isChecked();
        }
        // Only roomId is replaced; oldRoomId still holds the room the resident started with.
        info.roomId = getSelectedRoom().roomId;
        // The same call is used for adding and editing; the bean's userId and oldRoomId go with
        // it.
        BuildingModel.addResident(info, new DataCallBack<Void>(mContext) {
            @Override
            public void onResponse(Void et) {
                super.onResponse(et);
                // 刷新楼栋、房间、用户管理列表
                EventNotify.refresh(ResidentAddActivity.class.getName(), BuildingActivity.class, RoomActivity.class, ResidentActivity.class);
                finish();
            }
        });
    }
}
