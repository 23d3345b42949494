/*
 * Shows the logged-in user's community summary above a paged, searchable list of its buildings,
 * and opens a building's rooms on tap. Every load goes through loadData: a refresh or a new search
 * asks for the community summary again and resets page to 1, while the other list callback
 * requests the current page as it stands. The search dialog stores its text in searchTxt, and each
 * later list request sends that text as a building-name filter until it is cleared. The summary
 * request and the list request are enqueued independently, so either may finish first.
 */
package com.jalrivik.manager.activity.actual;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.ActivityBuildsBinding;
import com.jalrivik.manager.databinding.ActualBuildingAdapterBinding;
import com.jalrivik.manager.domain.bean.ActualBuild;
import com.jalrivik.manager.domain.bean.ActualCommunity;
import com.jalrivik.manager.domain.http.BuildingApi;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.AbstractListActivity;
import com.ixtaro.etcommon.databinding.DialogSearchDevBinding;
import com.ixtaro.etcommon.domain.bean.SelectBuildItem;
import com.ixtaro.etcommon.domain.bean.ServerListResult;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.lib.toolslib.TextTool;
import com.ixtaro.lib.uilib.AbstractActivity;
import com.ixtaro.lib.uilib.DialogUtil;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BuildsActivity extends AbstractListActivity {

  /**
   * Binds each ActualBuild to one row of actual_building_adapter. It starts with an empty list
   * that the list helpers fill.
   */
  public  static class BuildingAdapter extends CommonAdapter<ActualBuild> {

    public BuildingAdapter(Context context) {
      super(context, R.layout.actual_building_adapter, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, ActualBuild actualBuild, int i) {
      ActualBuildingAdapterBinding binding = ActualBuildingAdapterBinding.bind(
          holder.getConvertView());

      binding.tvName.setText(actualBuild.buildingName);
      // The total column is built from the real-name and non-real-name resident fields. %-6s
      // left-justifies it in at least six characters, so the real-name count after it keeps a
      // steady column when totals differ in width. For example, 7 and 120 both take six places.
      binding.tvRoomSum.setText(String.format("房间:%s\n住户总数:%-6s 实名住户:%s",
          actualBuild.roomCount, actualBuild.realNameResidentCount+actualBuild.noRealNameResidentCount,
          actualBuild.realNameResidentCount));
      binding.tvUnknownPerson.setText(String.format("未实名住户:%s", actualBuild.noRealNameResidentCount));
      binding.tvKnownRoom.setText(String.format("(已知房间:%s 未知房间:%s)",
          actualBuild.existsRoomNoRealNameCount, actualBuild.noExistsRoomNoRealNameCount));
    }
  }

  ActivityBuildsBinding binding;
  BuildingAdapter adapter;
  /**
   * Starts empty, so the first load sends no buildingName filter. Only the search dialog changes
   * it.
   */
  String searchTxt = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityBuildsBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    adapter = new BuildingAdapter(this);


    // The first callback reloads the community summary and so restarts at page 1. The second keeps
    // page as it is and fetches only building rows.
    bindGroupRecyclerview(mContext, binding.rcyList, adapter, new Runnable() {
      @Override
      public void run() {
        loadData(false, true);
      }
    }, new Runnable() {
      @Override
      public void run() {
        loadData(false, false);
      }
    });

    binding.tvSearch.setOnClickListener(v -> {
      DialogUtil.dialog(mContext, R.layout.dialog_search_dev, false,
          new AbstractActivity.OnShowViewListener() {
        @Override
        public void onShow(DialogInterface dialog, View contentView) {
          DialogSearchDevBinding b  = DialogSearchDevBinding.bind(contentView);
          b.tvTitle.setText("搜索楼栋名称");
          b.tvCancel.setOnClickListener(v->{ dialog.dismiss();});
          // Prefills the previous search so it can be edited. Confirming an empty box clears the
          // filter, because loadData then skips buildingName.
          b.edtSearch.setText(searchTxt);
          b.edtSearch.setHint("请输入楼栋名称");
          b.tvOk.setOnClickListener(v->{
            dialog.dismiss();
            searchTxt = b.edtSearch.getText().toString();
            // A new search goes back to page 1 and refreshes the summary, with a loading dialog.
            loadData(true, true);
          });
        }
      });
    });

    adapter.setOnItemClickListener(new AbstractItemClick(){
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // An out-of-range position is caught and the tap is ignored instead of crashing.
        try {
          ActualBuild actualBuild = adapter.getDatas().get(position);
          SelectBuildItem buildItem =
              new SelectBuildItem(actualBuild.buildingId, actualBuild.buildingName);
          Bundle bundle = new Bundle();
          // RoomsActivity receives only the building id and name, under the key "build".
          bundle.putSerializable("build", buildItem);
          go(RoomsActivity.class, bundle);
        }catch (IndexOutOfBoundsException e) {
          e.printStackTrace();
        }

      }
    });

    loadData(true, true);
  }

  void loadData(boolean isShowLoadingDialog, boolean reloadCommunity) {
    // Throws NullPointerException when there is no current login, since both requests need
    // communityId.
    LoginUser user = Objects.requireNonNull(LoginUser.current(mContext));
    String communityId = user.communityId;

    if(reloadCommunity) {
      RetrofitUtil.getAPI(BuildingApi.class).actualCommunity(communityId)
          .enqueue(new CommonCallback<ActualCommunity, Object>() {
            @Override
            public Object convert(ActualCommunity actualCommunity) {
              // A null summary leaves the header views showing whatever they held before.
              if (actualCommunity != null) {
                binding.tvCommunity.setText(String.format("小区信息(%s)", actualCommunity.communityName));
                binding.tvBuildSum.setText("" + actualCommunity.buildingCount);
                binding.tvRoomSum.setText("" + actualCommunity.roomCount);
                binding.tvRealSum.setText("" + actualCommunity.realNameResidentCount);
                binding.tvUnknownSum.setText("" + actualCommunity.noRealNameResidentCount);
                binding.tvKnowRoom.setText("" + actualCommunity.existsRoomNoRealNameCount);
                // A TextView needs a link movement method for a clickable span in its text to
                // react to taps. Here it makes the unknown-room count, drawn in colour #FF9D0A,
                // open UnknownRoomUserActivity.
                binding.tvUnKnowRoom.setMovementMethod(LinkMovementMethod.getInstance());
                binding.tvUnKnowRoom.setText(TextTool.formatStr(
                    new TextTool.FormatStyle(""+actualCommunity.noExistsRoomNoRealNameCount, "#FF9D0A")
                        .setClick(()->{
                          go(UnknownRoomUserActivity.class);
                        }))
                    );
              }
              return null;
            }
          });
      // Set after enqueuing the summary call but before the map is built, so the list request of a
      // refresh always asks for page 1.
      page = 1;
    }

    Map<String, Object> map = new HashMap<>();
    map.put("page", page);
    map.put("pageSize", pageSize);
    map.put("communityId", communityId);

    // Null or empty search text adds no buildingName, so the request is not filtered by name.
    if(StringUtils.isNotEmptyAndNull(searchTxt)) {
      map.put("buildingName", searchTxt);
    }

    RetrofitUtil.getAPI(BuildingApi.class).actualBuilds(map).enqueue(
        new CommonCallback<ServerListResult<ActualBuild>,List<ActualBuild>>(new DataCallBack(
            isShowLoadingDialog ?mContext : null)) {
          @Override
          public List<ActualBuild> convert(ServerListResult<ActualBuild> actualBuildPage) {
            // Hands the page's records to the inherited bindAdapter, together with rcyList and the
            // adapter. The null return value is not used here.
            bindAdapter(binding.rcyList, adapter, actualBuildPage.records);
            return null;
          }
        });

  }
}
