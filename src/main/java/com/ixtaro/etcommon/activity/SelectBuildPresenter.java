/*
 * Keeps a three-level selection of building, storey and room for an AbstractActivity and mirrors
 * it into TextViews the caller supplies. A building can be chosen through the SelectBuildActivity
 * result or through setSelectBuilding, and either way the storey and room are cleared when the
 * building id changes. A storey is cleared the same way when its room no longer belongs to it. The
 * room flow fetches the building's storey list through BaseBuildingModel, copies each storey name
 * into its rooms, and then opens a bottom dialog whose RoomPickerView starts from the stored
 * storey and room. Picking a room stores it, writes its text, calls the optional callback and
 * closes the dialog.
 */
package com.ixtaro.etcommon.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.R;
import com.ixtaro.etcommon.domain.bean.SelectBuildItem;
import com.jalrivik.manager.domain.bean.StoreyRoom;
import com.jalrivik.manager.domain.bean.StoreyRoomItem;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.BaseBuildingModel;
import com.ixtaro.etcommon.view.picker.RoomPickerView;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.toolslib.ScreenTool;
import com.ixtaro.lib.uilib.AbstractActivity;

import java.util.List;

public class SelectBuildPresenter {
    final AbstractActivity act;
    SelectBuildItem selectBuilding = null; //选中的楼栋
    StoreyRoom selectedStorey; //选中的楼层
    /**
     * The room last picked; it is reset to null whenever the storey changes.
     */
    StoreyRoomItem selectedRoom;

    public SelectBuildPresenter(AbstractActivity act){
        this.act = act;
    }

    public void setSelectBuildEvent(TextView tvBuild, String communityId, TextView tvRoom){
        // Without a community id no click listener is attached, so tapping the building view does
        // nothing.
        if(TextUtils.isEmpty(communityId)){
            act.toast("缺communityId，返回上一页选择待登记用户");
            return;
        }
        tvBuild.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("clientType", "MANAGER_USER");
            bundle.putString("action", "selectBuild");
            bundle.putString("communityId",communityId);
            act.goStandard(SelectBuildActivity.class, bundle, new AbstractActivity.OnActivityResultCallBack() {
                @Override
                public void onResultReturn(Intent data) {
                    if(data == null){
                        return;
                    }
                    SelectBuildItem bean = (SelectBuildItem) data.getSerializableExtra("select");
                    if(bean == null){
                        return;
                    }
                    // The first building, or a building with a different id, clears the storey and
                    // room. Picking the same building again keeps them, and its name text is
                    // refreshed either way.
                    if(selectBuilding == null ||
                            !selectBuilding.buildingId.equals(bean.buildingId)){
                        selectBuilding = bean;
                        setSelectedStorey(null,tvRoom);
                    }
                    tvBuild.setText(bean.buildingName);
                }
                @Override
                public void onFail(Throwable throwable) { }
            });
        });
    }

    public void setSelectBuildRoomEvent(TextView tvRoom){
        setSelectBuildRoomEvent(tvRoom,null,false);
    }

    public void setSelectBuildRoomEvent(TextView tvRoom, ModelCallBack<Void> ok, boolean showBuildName){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if(selectBuilding == null){
                    act.toast("请先选择楼栋");
                    return;
                }
                BaseBuildingModel.storeyRoomList(selectBuilding.buildingId, false, new DataCallBack<List<StoreyRoom>>(act) {
                    @Override
                    public void onResponse(List<StoreyRoom> object) {
                        super.onResponse(object);
                        if(object != null && object.size() > 0){
                            //填充楼层
                            for(StoreyRoom sr : object){
                                if(sr != null && sr.roomList != null){
                                    for(StoreyRoomItem unitItem : sr.roomList){
                                        // Each room gets its storey's name so the room text can
                                        // join them; for example, storey "3F" and room "302" show
                                        // as "3F302".
                                        unitItem.storeyName = sr.storeyName;
                                    }
                                }
                            }
                            selectedStorey(object, tvRoom,ok,showBuildName);
                        }else {
                            act.toast("无房间信息");

                        }
                    }
                });

            }
        };
        // With a TextView, the fetch and dialog run on every tap. Without one they run once, right
        // away, and the result is read through getSelectedRoom or the ok callback.
        if(tvRoom != null){
            tvRoom.setOnClickListener(v -> runnable.run());
        }else {
            runnable.run();
        }

    }

    /**
     * 选择楼层和房间
     */
    private void selectedStorey(List<StoreyRoom> storeyBeans,TextView tvRoom,ModelCallBack<Void> ok,boolean showBuildName){
        // Dialog height is two thirds of the screen, divided first in integer arithmetic; for
        // example, 1920 / 3 * 2 = 1280.
        act.dialogBottom(R.layout.community_select_unit_dialog, true, ScreenTool.screenHeight() / 3 * 2, new AbstractActivity.OnShowViewListener(){
            @Override
            public void onShow(DialogInterface dialog, View v) {
                v.findViewById(R.id.imgCancel).setOnClickListener(v2 -> {
                    dialog.dismiss();
                });
                TextView tvTitle = v.findViewById(R.id.tv_title);
                if(showBuildName){
                    if(selectBuilding != null){
                        tvTitle.setText(selectBuilding.buildingName + "-选择房间号");
                    }else {
                        tvTitle.setText("选择房间号");
                    }
                }else {
                    tvTitle.setText("选择房间号");
                }

                RoomPickerView picker = v.findViewById(R.id.picker);
                picker.setActionTip("选择楼层");
                picker.setData(storeyBeans);
                // Marks the previously stored storey and room so that reopening the dialog shows
                // the last choice.
                picker.itemSelect(selectedStorey);//选择楼层
                picker.flowItemSelect(selectedRoom);//选择房间
                RoomPickerView.OnItemClickListener listener = new RoomPickerView.OnItemClickListener(){
                    @Override
                    public void onItemClick(int position) {
                        // Guards against out-of-range positions, including the -1 that indexOf can
                        // pass in below.
                        if(storeyBeans == null){
                            return;
                        }
                        if(storeyBeans.size() <= position){
                            return;
                        }
                        if(position <0){
                            return;
                        }
                        // Selecting the same storey again keeps the stored room; a different
                        // storey clears it and empties the room text.
                        setSelectedStorey(storeyBeans.get(position),tvRoom);
                        StoreyRoom bean = selectedStorey;
                        if(bean== null || bean.roomList == null){
                            return;
                        }
                        picker.setFlowData(bean.roomList);
                    }
                };
                picker.setTabSelectedListener(new RoomPickerView.TabSelectedListener(){
                    @Override
                    public void onTabSelected(int tabIndex) {
                        if(tabIndex == 0){
                            picker.setActionTip("选择楼层");
                        }else {
                            picker.setActionTip("选择房间号");
                        }
                    }
                });
                picker.setOnItemClickListener(listener);
                // Replays a click on the stored storey so its rooms fill the flow list as soon as
                // the dialog opens. If indexOf finds no equal element in the freshly fetched list,
                // it gives -1 and the click is ignored.
                if(selectedStorey != null){
                    listener.onItemClick(storeyBeans.indexOf(selectedStorey));
                }
                picker.setFlowItemClickListener(bean -> {
                    // The picker hands back its item untyped, so it is cast to StoreyRoomItem
                    // before it is stored.
                    setSelectedRoom((StoreyRoomItem) bean,tvRoom);
                    if(ok != null){
                        ok.onResponse(null);
                    }
                    dialog.dismiss();
                });

            }
        });
    }

    public void setSelectBuilding(SelectBuildItem bean,TextView tvBuild,TextView tvRoom){
        // The storey and room are cleared when no building was stored, when the new one is null,
        // or when both ids differ. A stored building with a null id keeps them.
        if(selectBuilding == null || bean == null || (selectBuilding.buildingId != null && !selectBuilding.buildingId.equals(bean.buildingId))){
            setSelectedStorey(null,tvRoom);//清空已选楼层
        }

        selectBuilding = bean;
        if(tvBuild != null && bean != null){
            tvBuild.setText(bean.buildingName);
        }
    }

    private void setSelectedStorey(StoreyRoom bean,TextView tvRoom){
        // The room is cleared when no storey was stored or when the new storey is not equal to the
        // stored one.
        if(selectedStorey == null || !selectedStorey.equals(bean)){
            setSelectedRoom(null,tvRoom);//清空已选房间
        }
        selectedStorey = bean;
    }

    private void setSelectedRoom(StoreyRoomItem bean,TextView tvRoom){
        selectedRoom = bean;
        if(tvRoom == null){
            return;
        }
        if(bean == null){
            tvRoom.setText("");
        }else {
            // The room text is the storey name copied in during the fetch, followed by the room
            // name with no separator.
            tvRoom.setText(StringUtils.removeNull(selectedRoom.storeyName, "")+selectedRoom.roomName);
        }
    }

    public SelectBuildItem getSelectBuilding() {
        return selectBuilding;
    }

    public StoreyRoomItem getSelectedRoom(){
        return selectedRoom;
    }
}
