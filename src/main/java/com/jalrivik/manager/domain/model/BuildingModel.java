/*
 * Turns building, room, resident and application actions into requests on BuildingApi, each queued
 * with RetrofitUtil and answered through a CommonCallback whose convert maps the server payload to
 * the type that the caller's ModelCallBack expects. Most methods first build a parameter map, add
 * optional keys only when their value is non-empty, and encode booleans as numeric flags. Paged
 * endpoints return a ServerListResult, of which only records is passed on, and calls that only
 * change data map any reply to null. showUserTag does no request and only builds a display string.
 */
package com.jalrivik.manager.domain.model;

import android.text.TextUtils;

import com.jalrivik.manager.domain.bean.ActualPersonDetail;
import com.jalrivik.manager.domain.bean.ApplyDetail;
import com.jalrivik.manager.domain.bean.ApplyUser;
import com.jalrivik.manager.domain.bean.ResidentBean;
import com.jalrivik.manager.domain.bean.RoomUser;
import com.jalrivik.manager.domain.bean.StatisticsBuilding;
import com.jalrivik.manager.domain.bean.StrangerTag;
import com.jalrivik.manager.domain.bean.UnUsualPerson;
import com.jalrivik.manager.domain.database.BuildingItem;
import com.jalrivik.manager.domain.http.BuildingApi;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.domain.bean.ServerListResult;
import com.jalrivik.manager.domain.bean.StoreyRoom;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.model.BaseBuildingModel;
import com.ixtaro.lib.model.ModelCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 实有楼栋号
 */
public class BuildingModel extends BaseBuildingModel {
    /**
     * 统计实有楼栋号
     */
    public static void statisticsRoom(final String communityId, final ModelCallBack<StatisticsBuilding> callBack) {
        // The community id goes straight to the endpoint, and the StatisticsBuilding is handed
        // back unchanged.
        RetrofitUtil.getAPI(BuildingApi.class)
                .statisticsRoom(communityId)
                .enqueue(new CommonCallback<StatisticsBuilding, StatisticsBuilding>(callBack) {
                    @Override
                    public StatisticsBuilding convert(StatisticsBuilding response) {
                        return response;
                    }
                });
    }

    /**
     * 获取楼栋列表(通过小区)
     */
    public static void buildingList(final String community,
                                    final String buildingNameLike,
                                    final boolean isResident,
                                    final int page, final int pageSize,
                                    final ModelCallBack<List<BuildingItem>> callBack,
                                    final boolean... returnVpnDataStatus) {
        final Map<String, Object> map = new HashMap<>();
        map.put("communityId", community);
        if (!TextUtils.isEmpty(buildingNameLike)) map.put("buildingNameLike", buildingNameLike);
        // Only the first varargs value is read, and with no value the key is left out entirely
        // rather than sent as 0; for example, buildingList(c, null, true, 1, 20, cb) sends no
        // returnVpnDataStatus.
        if (returnVpnDataStatus != null && returnVpnDataStatus.length > 0) {
            map.put("returnVpnDataStatus", returnVpnDataStatus[0] ? 1 : 0);
        }

        // isResident travels under the key isRecord as 1 or 0.
        map.put("isRecord", isResident ? 1 : 0);
        map.put("page", page);
        map.put("pageSize", pageSize);
        RetrofitUtil.getAPI(BuildingApi.class)
                .buildingList(map)
                .enqueue(new CommonCallback<ServerListResult<BuildingItem>, List<BuildingItem>>(callBack) {
                    @Override
                    public List<BuildingItem> convert(ServerListResult<BuildingItem> response) {
                        // Other fields of ServerListResult are dropped, and a null body gives the
                        // caller null instead of an empty list.
                        return response != null ? response.records : null;
                    }
                });
    }

    /**
     * 获取楼栋列表(通过小区, 全部)
     */
    public static void buildingList(final String community, final String buildingNameLike,
                                    final ModelCallBack<List<BuildingItem>> callBack) {
        // Fetches everything in one request: page 1 with Integer.MAX_VALUE as the page size,
        // isRecord 0, and no returnVpnDataStatus key.
        buildingList(community, buildingNameLike, false, 1, Integer.MAX_VALUE, callBack);
    }

    /**
     * 楼栋下节点列表
     */
    public static void storeyRoomList(final String buildingId, final ModelCallBack<List<StoreyRoom>> callBack,
                                      final boolean... returnVpnDataStatus) {
        // Delegates to the inherited overload with false and forwards the varargs array as it is,
        // so an empty array stays empty.
        storeyRoomList(buildingId, false, callBack, returnVpnDataStatus);
    }

    /**
     * 添加住户
     */
    public static void addResident(final Map<String, Object> map, final ModelCallBack<Void> callBack) {
        // Sends the caller's map unchanged, so the caller owns every key and value; the reply body
        // is discarded and the callback gets null.
        RetrofitUtil.getAPI(BuildingApi.class)
                .addResident(map)
                .enqueue(new CommonCallback<Object, Void>(callBack) {
                    @Override
                    public Void convert(Object response) {
                        return null;
                    }
                });
    }

    /**
     * 添加住户(可带旧的房号id)
     */
    public static void addResident(final ResidentBean residentBean, final ModelCallBack<Void> callBack) {
        // Builds from a ResidentBean the map that the other overload expects.
        final Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(residentBean.oldRoomId))
            map.put("oldRoomId", residentBean.oldRoomId);

        map.put("roomId", residentBean.roomId);
        // userId and administrator exclude each other: a non-empty userId is sent alone, otherwise
        // administrator is sent, even when it is null; roomId and userPhone are put in both cases.
        if (!TextUtils.isEmpty(residentBean.userId)) {
            map.put("userId", residentBean.userId);
        } else {
            map.put("administrator", residentBean.administrator);
        }

        map.put("userPhone", residentBean.userPhone);

        RetrofitUtil.getAPI(BuildingApi.class)
                .addResident(map)
                .enqueue(new CommonCallback<Object, Void>(callBack) {
                    @Override
                    public Void convert(Object response) {
                        return null;
                    }
                });
    }


    /**
     * 住户列表(通过房间id)
     */
    public static void residentList(final String roomId, final ModelCallBack<List<RoomUser>> callBack) {
        // Defaults the status flag to false, which goes out as 0.
        residentList(roomId, false, callBack);
    }

    /**
     * 住户列表(通过房间id)，标志以1/0传给接口
     */
    public static void residentList(final String roomId, final boolean status,
                                    final ModelCallBack<List<RoomUser>> callBack) {
        // status is turned into 1 or 0 before the call, and the RoomUser list is passed on as
        // received.
        RetrofitUtil.getAPI(BuildingApi.class)
                .residentList(roomId, status ? 1 : 0)
                .enqueue(new CommonCallback<List<RoomUser>, List<RoomUser>>(callBack) {
                    @Override
                    public List<RoomUser> convert(List<RoomUser> response) {
                        return response;
                    }
                });
    }

    /**
     * 设置/解除管理员
     */
    public static void changeAdmin(final String oldManageUserId, final String userId,
                                   final String roomId, final ModelCallBack<Void> callBack) {
        // An empty oldManageUserId leaves that key out, while roomId and userId are put even when
        // null.
        final Map<String, Object> map = new HashMap<>();
//      解除管理员的userId
        if (!TextUtils.isEmpty(oldManageUserId))
            map.put("oldManageUserId", oldManageUserId);
//      房间id
        map.put("roomId", roomId);
//      设置为管理员的userId
        map.put("userId", userId);

        RetrofitUtil.getAPI(BuildingApi.class)
                .changeAdmin(map)
                .enqueue(new CommonCallback<Object, Void>(callBack) {
                    @Override
                    public Void convert(Object response) {
                        return null;
                    }
                });

    }

    /**
     * 审核申请住户人员
     */
    public static void auditApply(final String authRoomApplyId, final boolean agree,
                                  final String refuseId, final ModelCallBack<Void> callBack) {

        final Map<String, Object> map = new HashMap<>();
        map.put("authRoomApplyId", authRoomApplyId);
        // Approving sends 1 and refusing sends 2, the same codes that applyList lists. A refuseId
        // is attached only for a refusal with a non-empty id, so it is dropped whenever agree is
        // true.
        map.put("checkStatus", agree ? 1 : 2);
        if (!agree && !TextUtils.isEmpty(refuseId)) {
            map.put("refuseId", refuseId);
        }
        RetrofitUtil.getAPI(BuildingApi.class)
                .auditApply(map)
                .enqueue(new CommonCallback<Object, Void>(callBack) {
                    @Override
                    public Void convert(Object response) {
                        return null;
                    }
                });
    }

    /**
     * 申请列表
     */
    public static void applyList(int checkStatus , final String communityId,
                                 final String buildingId, final String residentName,
                                 final int page, final int pageSize,
                                 final ModelCallBack<List<ApplyUser>> callBack) {
        // communityId, checkStatus and the paging values go out on every call, while buildingId
        // and residentName are added only when non-empty.
        final Map<String, Object> map = new HashMap<>();
//    审核状态(0-待审核，1-审核通过，2-审核为通过)
        map.put("checkStatus", checkStatus);
        map.put("communityId", communityId);
        if (!TextUtils.isEmpty(buildingId)) {
            map.put("buildingId", buildingId);
        }
        if (!TextUtils.isEmpty(residentName)) {
            map.put("residentName", residentName);
        }
        map.put("page", page);
        map.put("pageSize", pageSize);

        RetrofitUtil.getAPI(BuildingApi.class)
                .applyList(map)
                .enqueue(new CommonCallback<ServerListResult<ApplyUser>, List<ApplyUser>>(callBack) {
                    @Override
                    public List<ApplyUser> convert(ServerListResult<ApplyUser> response) {
                        return response != null ? response.records : null;
                    }
                });
    }

    /**
     * 住户申请详情
     */
    public static void applyDetail(final String authRoomApplyId, final ModelCallBack<ApplyDetail> callBack) {
        // The application id is the only argument, and the ApplyDetail comes back unchanged.
        RetrofitUtil.getAPI(BuildingApi.class)
                .applyDetail(authRoomApplyId)
                .enqueue(new CommonCallback<ApplyDetail, ApplyDetail>(callBack) {
                    @Override
                    public ApplyDetail convert(ApplyDetail response) {
                        return response;
                    }
                });
    }

    /**
     * 异常住户列表
     */
    public static void unUsualPerson(final String buildingId, final Integer day, final String roomId,
                                     final ModelCallBack<List<UnUsualPerson>> callBack) {
        // Each filter is optional: empty strings and a null day are left out, so a call with all
        // three unset sends an empty map.
        final Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(buildingId))
            map.put("buildingId", buildingId);
        if (day != null)
            map.put("day", day);
        if (!TextUtils.isEmpty(roomId))
            map.put("roomId", roomId);

        RetrofitUtil.getAPI(BuildingApi.class)
                .unUsualPerson(map)
                .enqueue(new CommonCallback<List<UnUsualPerson>, List<UnUsualPerson>>(callBack) {
                    @Override
                    public List<UnUsualPerson> convert(List<UnUsualPerson> response) {
                        return response;
                    }
                });
    }


    /**
     * 陌生人添加标签
     */
    public static void strangerAddTag(final String communityId, final String archiveId,
                                      final String buildingId, final Set<String> tagIds,
                                      final ModelCallBack<Void> callBack) {
        // All four keys are put unconditionally, nulls included, and tagIds goes into the map as
        // the Set object itself rather than a joined string.
        final Map<String, Object> map = new HashMap<>();
        map.put("archiveId", archiveId);
        map.put("communityId", communityId);
//    楼栋id（查询唯独）
        map.put("buildingId", buildingId);
//    设置指定的陌生人标签id集合
        map.put("tagIdList", tagIds);

        RetrofitUtil.getAPI(BuildingApi.class)
                .strangerAddTag(map)
                .enqueue(new CommonCallback<Object, Void>(callBack) {
                    @Override
                    public Void convert(Object response) {
                        return null;
                    }
                });
    }

    /**
     * 显示用户人群标签
     */

    public static String showUserTag(final List<StrangerTag> userTag, final String defaultStr) {
        // Joins tag names with commas for display. It falls back to defaultStr when the list is
        // null or empty, or when no entry adds a name.
        if (null == userTag || userTag.isEmpty()) return defaultStr;
        final StringBuilder stringBuilder = new StringBuilder();
        // Each accepted name is written with a leading comma, while null entries and names
        // rejected by isNotEmptyAndNull add nothing; for tags A, null, B the builder holds ",A,B".
        for (final StrangerTag item : userTag) {
            if (null == item) continue;
            if (StringUtils.isNotEmptyAndNull(item.tagName)) {
                stringBuilder.append(",");
                stringBuilder.append(item.tagName);
            }
        }
        // substring(1) drops the first comma, turning ",A,B" into "A,B"; an empty builder means
        // nothing was appended, so defaultStr is returned.
        if (stringBuilder.length() > 0)
            return stringBuilder.substring(1);
        return defaultStr;
    }

    /**
     * 实有人群详情
     */
    public static void actualUserDetail(final String archiveId, final String communityId,
                                        final String roomId, final String buildingId,
                                        final String residentId,
                                        final ModelCallBack<ActualPersonDetail> callBack) {
        // archiveId and residentId are left out when they fail isNotEmptyAndNull, while
        // communityId, roomId and buildingId are sent even when null.
        final Map<String, Object> map = new HashMap<>();
        if (StringUtils.isNotEmptyAndNull(archiveId))
            map.put("archiveId", archiveId);
        map.put("communityId", communityId);
//    房间id（查询常住人口）
        map.put("roomId", roomId);
        map.put("buildingId", buildingId);
//    访客id （查询访客）
        if (StringUtils.isNotEmptyAndNull(residentId))
            map.put("residentId", residentId);

        RetrofitUtil.getAPI(BuildingApi.class)
                .actualUserDetail(map)
                .enqueue(new CommonCallback<ActualPersonDetail, ActualPersonDetail>(callBack) {
                    @Override
                    public ActualPersonDetail convert(ActualPersonDetail response) {
                        return response;
                    }
                });
    }


    /**
     * 申请单数量
     */
    public static void applyCount(final String communityId, final ModelCallBack<String> callBack) {
        // The count arrives as a String and is passed on without parsing.
        RetrofitUtil.getAPI(BuildingApi.class)
                .applyCount(communityId)
                .enqueue(new CommonCallback<String, String>(callBack) {
                    @Override
                    public String convert(String response) {
                        return response;
                    }
                });
    }

}
