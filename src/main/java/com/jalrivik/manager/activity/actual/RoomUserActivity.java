/*
 * Shows everyone linked to one room, which arrives as "room", in a list split into titled sections
 * with sticky headers. Taps lead on to a person's details or to resident management. loadData
 * sends three requests, one for each liveType 1, 2 and 3. Each answer becomes one or more section
 * lists, each headed by a synthetic header row and stored in allData under a sort key. A shared
 * counter holds back drawing until all three requests have answered or failed; then the sections
 * are joined in key order and replace the adapter's data. The adapter picks a header or person
 * layout by each row's isHeader flag and tells the sticky-header decoration where sections start.
 */
package com.jalrivik.manager.activity.actual;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.R;
import com.jalrivik.manager.activity.resident.ResidentActivity;
import com.jalrivik.manager.databinding.ActivityRoomUserBinding;
import com.jalrivik.manager.databinding.ActualRoomuserAdapterBinding;
import com.jalrivik.manager.domain.bean.ActualBuildResult;
import com.jalrivik.manager.domain.bean.ActualRoomUser;
import com.jalrivik.manager.domain.http.BuildingApi;
import com.ixtaro.etcommon.GlideUtil;
import com.ixtaro.etcommon.PhoneUtil;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.AbstractListActivity;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.view.SectionStickyHeaderItemDecoration;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.toolslib.TextTool;
import com.ixtaro.lib.uilib.DialogUtil;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;
import com.ixtaro.lib.uilib.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ItemViewDelegate;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RoomUserActivity extends BaseActivity{
  ActivityRoomUserBinding binding;
  /**
   * Set from the intent in onCreate. loadData and the click handlers read its ids, and none of
   * them are set up when it is missing.
   */
  ActualBuildResult.ActualRoom room;
  RoomUserActivityAdapter adapter;

  /**
   * Rows are ActualRoomUser objects. Header rows carry only isHeader and the header text; every
   * other row is a person.
   */
  public static class RoomUserActivityAdapter extends MultiItemTypeAdapter<ActualRoomUser>
      implements SectionStickyHeaderItemDecoration.SectionStickyHeaderListener{
    public RoomUserActivityAdapter(Context context) {
      super(context, new ArrayList<>());
      addItemViewDelegate(new ItemViewDelegate<ActualRoomUser>() {

        @Override
        public boolean isForViewType(ActualRoomUser item, int position) {
          return item.isHeader;
        }

        @Override
        public void convert(ViewHolder holder, ActualRoomUser actualRoomUser,
                            int i) {
          holder.setText(R.id.tvHeader, actualRoomUser.header);

        }

        @Override
        public int getItemViewLayoutId() {
          return R.layout.actual_roomuser_adapter_header;
        }
      });

      addItemViewDelegate(new ItemViewDelegate<ActualRoomUser>(){
        @Override
        public boolean isForViewType(ActualRoomUser item, int position) {
          return !item.isHeader;
        }

        @Override
        public void convert(ViewHolder holder, ActualRoomUser t, int i) {
          ActualRoomuserAdapterBinding b = ActualRoomuserAdapterBinding.bind(holder.getConvertView());
          GlideUtil.canShowBigImage(mContext, t.residentPhoto, b.imgFace, R.mipmap.cmm_empty_img);
          b.tvName.setText(TextTool.formatStr(new TextTool.FormatStyle("姓名：", "#666666"),
              new TextTool.FormatStyle(t.residentName, "#333333")));
          b.tvPhone.setText(TextTool.formatStr(new TextTool.FormatStyle("手机号：", "#666666"),
              new TextTool.FormatStyle(t.residentPhone, "#333333")));
          b.tvID.setText(TextTool.formatStr(new TextTool.FormatStyle("证件号：", "#666666"),
              new TextTool.FormatStyle(t.residentIdCard, "#333333")));

          // showIcon receives the row's status view along with lastCaptureStatus. Its result
          // decides below whether a current-resident row gets an in/out suffix.
          boolean isShow = ActualRoomUser.showIcon(t.lastCaptureStatus, false, b.tvStatus, 0);

          // The call icon is hidden when there is no phone number, so a tap never dials an empty
          // number.
          b.imgCall.setVisibility(StringUtils.isNotEmptyAndNull(t.residentPhone)?View.VISIBLE : View.GONE);
          b.imgCall.setOnClickListener((v)->{
            PhoneUtil.callPhone(t.residentPhone, mContext);
          });


          // loadData sets liveType on every row from the request the row came from. So 3 marks
          // former residents, who show their move-out time, and 1 marks real-name non-residents.
          // Anything else falls to the current-resident branch (liveType 2).
          if(t.liveType == 3) {//曾居住
            b.tvTime.setVisibility(View.VISIBLE);
            b.tvTime.setText(TextTool.formatStr(new TextTool.FormatStyle("搬离时间：", "#666666"),
                new TextTool.FormatStyle(t.actionTime, "#333333")));
          }else if(t.liveType == 1) {
            b.tvTime.setVisibility(View.VISIBLE);
            b.tvTime.setText(TextTool.formatStr(new TextTool.FormatStyle("最近进出楼栋时间：", "#666666"),
                new TextTool.FormatStyle(t.lastAppearTime, "#333333")));
          }else {
            String inOut = "";
            // Status 0 shows " 进". Any other non-null status shows " 出".
            if(isShow && t.lastCaptureStatus != null) {
              boolean isIn = t.lastCaptureStatus.intValue() == 0;
              inOut = isIn? " 进" : " 出";
            }
            b.tvTime.setVisibility(View.VISIBLE);
            b.tvTime.setText(TextTool.formatStr(new TextTool.FormatStyle("最近进出楼栋时间：", "#666666"),
                new TextTool.FormatStyle(StringUtils.removeNull(t.lastAppearTime)+inOut, "#333333")));
          }

          // The real-name badge depends on residentId alone, not on realNameStatus.
          if(StringUtils.isEmptyOrNull(t.residentId)) { //未实名
            b.imgReal.setVisibility(View.GONE);
          }else {
            b.imgReal.setVisibility(View.VISIBLE);
          }
        }

        @Override
        public int getItemViewLayoutId() {
          return R.layout.actual_roomuser_adapter;
        }
      });
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
      // Walks back from itemPosition to the nearest header, checking positions down to 2 and
      // otherwise falling back to 0. Position 1 never needs checking: loadData gives each section
      // a header plus at least one person, so the first header is at 0 and any later one is at 2
      // or more. Example: a header at 0, people at 1-3, a header at 4 and a person at 5. Item 5
      // finds 4; item 2 finds no header and gets 0.
      for (int i = itemPosition; i > 1; i--) {
        if(isHeader(i)) return i;
      }
      return 0;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
      // The sticky header copies its text from the header row at the position found by
      // getHeaderPositionForItem.
      ActualRoomUser user = mDatas.get(headerPosition);
      ((TextView)header.findViewById(R.id.tvHeader)).setText(user.header);
    }

    @Override
    public boolean isHeader(int itemPosition) {
      // Any failure, such as an index beyond the list, counts as not a header.
      try {
        return mDatas.get(itemPosition).isHeader;
      }catch (Exception e) {}
      return false;
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
      // Uses the same layout as the inline header rows, so the pinned header looks like them.
      return R.layout.actual_roomuser_adapter_header;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityRoomUserBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    Bundle bundle = getIntent().getExtras();
    if(bundle != null) {
      room = (ActualBuildResult.ActualRoom) bundle.getSerializable("room");
    }

    // Without a room the screen stays on its empty layout: no title, adapter or request is set up.
    if(room == null) {
      toast("传参异常：缺房间信息");
      return ;
    }

    // The title joins building, storey and room. A null storey adds nothing, while buildingName
    // and roomName are used as they are.
    binding.topBar.getCentreView().setText(room.buildingName+StringUtils.removeNull(room.storeyName, "")+room.roomName);
    binding.topBar.getRightView().setText("住户管理");
    binding.topBar.getRightView().setVisibility(View.VISIBLE);
    // Resident management gets the room's ids and names as separate strings, not the room object.
    binding.topBar.getRightView().setOnClickListener((v)->{
      Bundle bundle1 = new Bundle();
      bundle1.putString("roomId", room.roomId);
      bundle1.putString("roomName", room.roomName);
      bundle1.putString("buildingId", room.buildingId);
      bundle1.putString("buildingName", room.buildingName);
      bundle1.putString("storeyName", room.storeyName);
      go(ResidentActivity.class, bundle1);
    });

    adapter = new RoomUserActivityAdapter(this);
    // Only a refresh callback is given (null for the second), so this list has no paging. A
    // refresh reloads all three groups without the loading dialog.
    AbstractListActivity.bindGroupRecyclerview(this,binding.rcyList,adapter,new Runnable() {
      @Override
      public void run() {
        loadData(false);
      }
    },null);
    binding.rcyList.addItemDecoration(new SectionStickyHeaderItemDecoration(adapter));

    adapter.setOnItemClickListener(new AbstractItemClick() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        try {
          ActualRoomUser u = adapter.getDatas().get(position);
          // Header rows open nothing.
          if(u.isHeader) return;
          // Copies the room's ids onto the chosen person, which is the same object the adapter's
          // list holds, so the detail screen receives them with the user.
          u.roomId = room.roomId;
          u.buildingId = room.buildingId;
          Bundle bundle1 = new Bundle();
          bundle1.putSerializable("user", u);
          bundle1.putString("from", "RoomUserActivity");
          go(UserDetailActivity.class, bundle1);
        }catch (Exception e) {e.printStackTrace();}
      }
    });

    loadData(true);
  }

  /**
   * Holds the section lists of the latest load, keyed by display order: 0 real-name residents, 1
   * non-real-name residents, 2 real-name non-residents, 3 former residents. TreeMap iterates its
   * keys in ascending order, which fixes the section order on screen.
   */
  final TreeMap<Integer, List<ActualRoomUser>> allData = new TreeMap<>();
  void loadData(boolean isLoading) {
      if(isLoading) {
        DialogUtil.showLoadingDialog(mContext);
      }

    // A one-element array, so the anonymous callbacks can increment a count that lives in this
    // method's scope.
    int[] count = new int[]{0};
    Runnable updateView = new Runnable() {
      @Override
      public void run() {
        // Runs after each answer but acts only once all three requests have counted themselves,
        // whether they succeeded or failed. Sections that came back empty or failed are simply
        // absent. Example: liveType 1 fails and the other two succeed, so count still reaches 3
        // and only keys 0, 1 and 3 can appear.
        if(count[0] >=3) {
          DialogUtil.dismissDialog();
          List<ActualRoomUser> newAllData =  new ArrayList<>();
          for(Integer type : allData.keySet()) {
            List<ActualRoomUser> tmp = allData.get(type);
            if(tmp!= null && tmp.size() >0 ) {
              newAllData.addAll(tmp);
            }
          }
          adapter.replaceAll(newAllData);
          binding.rcyList.finishRefresh();
        }
      }
    };

    // Cleared before sending, so sections from an earlier load don't reappear when a group now
    // comes back empty.
    allData.clear();
    //实名人员-非住户
    {
      Map<String, Object> map = new HashMap<>();
      map.put("liveType", 1);
      RetrofitUtil.getAPI(BuildingApi.class).actualRoomUser(room.roomId, map).enqueue(
          new CommonCallback<List<ActualRoomUser>,List<ActualRoomUser>>(new ModelCallBack<List<ActualRoomUser>>() {
            @Override
            public void onResponse(List<ActualRoomUser> list) {
              // Counted before the list check, so a null or empty answer still moves the count
              // toward 3.
              count[0]++;
              if(list != null && !list.isEmpty()) {
                ActualRoomUser header = new ActualRoomUser();
                header.isHeader = true;
                header.header = "实名登记人员-非住户";
                // The header goes first in the list the server returned. That list is kept and
                // stored under key 2, after both resident sections.
                list.add(0, header);
                // Every row, the header too, gets liveType 1, so the adapter shows its last
                // appearance time.
                for(ActualRoomUser a : list) {a.liveType=1;}
                allData.put(2, list);
              }
              updateView.run();
            }

            @Override
            public void onFail(ModelException e) {
              // A failure counts like an answer, so the dialog is dismissed and the other sections
              // still show.
              count[0]++;
              updateView.run();
            }
          }) {
        @Override
        public List<ActualRoomUser> convert(
            List<ActualRoomUser> actualRoomUsers) {
          return actualRoomUsers;
        }
      });
    }

    //居住人员
    {
      Map<String, Object> map = new HashMap<>();
      map.put("liveType", 2);
      RetrofitUtil.getAPI(BuildingApi.class).actualRoomUser(room.roomId, map).enqueue(
          new CommonCallback<List<ActualRoomUser>,List<ActualRoomUser>>(new ModelCallBack<List<ActualRoomUser>>() {
            @Override
            public void onResponse(List<ActualRoomUser> list) {
              count[0]++;
              if(list != null && !list.isEmpty()) {
                List<ActualRoomUser> real = new ArrayList<>();
                List<ActualRoomUser> notReal = new ArrayList<>();
                // Splits current residents by realNameStatus: 1 goes to the real-name section and
                // 0 to the non-real-name one. A null or any other value is left out of both, so
                // that person is not shown.
                for(ActualRoomUser a : list) {
                  a.liveType = 2;
                  if(a.realNameStatus != null && a.realNameStatus.intValue() == 1) {
                    real.add(a);
                  }else if(a.realNameStatus != null && a.realNameStatus.intValue() == 0) {
                    notReal.add(a);
                  }
                }
                // A header is added only when its part has someone in it, so each stored section
                // holds a header and at least one person.
                if(real.size() >0) {
                  ActualRoomUser header = new ActualRoomUser();
                  header.isHeader = true;
                  header.header = "实名居住人员";
                  real.add(0, header);
                  allData.put(0, real);
                }

                if(notReal.size() >0) {
                  ActualRoomUser header = new ActualRoomUser();
                  header.isHeader = true;
                  header.header = "未实名居住人员";
                  notReal.add(0, header);
                  allData.put(1, notReal);
                }
              }
              updateView.run();
            }

            @Override
            public void onFail(ModelException e) {
              count[0]++;
              updateView.run();
            }
          }) {
        @Override
        public List<ActualRoomUser> convert(
            List<ActualRoomUser> actualRoomUsers) {
          return actualRoomUsers;
        }
      });
    }

    //曾经人员
    {
      Map<String, Object> map = new HashMap<>();
      map.put("liveType", 3);
      RetrofitUtil.getAPI(BuildingApi.class).actualRoomUser(room.roomId, map).enqueue(
          new CommonCallback<List<ActualRoomUser>,List<ActualRoomUser>>(new ModelCallBack<List<ActualRoomUser>>() {
            @Override
            public void onResponse(List<ActualRoomUser> list) {
              count[0]++;
              if(list != null && !list.isEmpty()) {
                ActualRoomUser header = new ActualRoomUser();
                header.isHeader = true;
                header.header = "曾居住人员";
                list.add(0, header);
                for(ActualRoomUser a : list) {
                  // Replaces whatever status the server sent with -1 for every former-resident
                  // row, so showIcon in the adapter receives -1 for all of them.
                  a.lastCaptureStatus = -1;
                  a.liveType = 3;
                }
                // Stored under the highest key, so former residents come last.
                allData.put(3, list);
              }
              updateView.run();
            }

            @Override
            public void onFail(ModelException e) {
              count[0]++;
              updateView.run();
            }
          }) {
        @Override
        public List<ActualRoomUser> convert(List<ActualRoomUser> list) {
          return list;
        }
      });
    }
  }
}
