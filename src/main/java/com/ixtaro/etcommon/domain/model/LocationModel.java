/*
 * Fetches the device position through the platform LocationManager and hands it,
 * coordinate-converted and optionally reverse-geocoded, to callers' callbacks. Each
 * currentLocation call first passes a permission check, then registers a LocationCallback in
 * requestCall under the identity hash of the caller's context and posts a timeout message for it
 * on the main-thread handler. The shared locationListener, or an immediate last-known fix, fans
 * one result or failure out to every pending callback and empties the map; the timeout handler
 * instead drops a single callback. release clears one context's entries and stops updates for the
 * shared listener.
 */
package com.ixtaro.etcommon.domain.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.blankj.utilcode.util.ThreadUtils;
import com.ixtaro.bledev.common.SyncBleModel;
import com.ixtaro.etcommon.BaseApplication;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.domain.bean.LocationBean;
import com.ixtaro.etcommon.domain.bean.LocationConvert;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.http.api.BaseBuildingApi;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Several contexts may wait on one instance; their requests are grouped by context identity, and
 * one fix or failure answers all of them together.
 */
public class LocationModel {

    /**
     * Application context from BaseApplication, used for system services, the Geocoder and the
     * settings intent.
     */
    private final Context mContext;
    /**
     * Built with the default locale, so reverse-geocoded names come back in the device's language.
     */
    private final Geocoder geocoder;
    private final LocationManager locationManager;
    /**
     * One listener is registered for every provider and every request; none of its callbacks
     * targets a single caller, they all go through triggerCallBack to everyone waiting.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            LogUtil.i("onLocationChanged location=" + location.toString());
            LocationBean locationModel = new LocationBean();
            locationModel.latitude = location.getLatitude();
            locationModel.longitude = location.getLongitude();
            // Only coordinates are filled; an address left empty sends the request on to
            // searchAddress when names are wanted.
            triggerCallBack(locationModel);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            LogUtil.i("onStatusChanged provider=" + provider + ",status=" + status + ",extras" + extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            LogUtil.i("onProviderEnabled provider=" + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            LogUtil.i("onProviderDisabled provider=" + provider);
            // Losing any one provider fails all pending requests with the provider name as
            // message, even if another provider is still delivering.
            triggerCallBack(new ModelException(provider));
        }

        @Override
        public void onFlushComplete(int requestCode) {
            LocationListener.super.onFlushComplete(requestCode);
            LogUtil.i("onFlushComplete requestCode=" + requestCode);
            // A finished flush is treated as a failure for every waiting request.
            triggerCallBack(new ModelException("onFlushComplete"));
        }
    };


    /**
     * Pairs a caller's callback with the request key derived from its context; the instance itself
     * is also the timeout message's obj, so the handler can remove exactly this entry.
     */
    private static class LocationCallback {
        private final int reqId;
        private final ModelCallBack<LocationBean> callBack;


        public LocationCallback(Context context, ModelCallBack<LocationBean> locationModelModelCallBack) {
            this.reqId = objId(context);
            this.callBack = locationModelModelCallBack;
        }
    }

    /**
     * Works on a copy and clears the live map first, so callbacks that start a new currentLocation
     * register into a fresh map and are neither wiped nor re-notified in this pass.
     * removeMessages(key) cancels every pending timeout posted for that context, because each
     * message's what is its reqId.
     */
    private void triggerCallBack(LocationBean locationModel) {
        LogUtil.i("triggerCallBack=" + locationModel);
        Map<Integer, List<LocationCallback>> requestCall = new HashMap<>(this.requestCall);
        this.requestCall.clear();
        for (Map.Entry<Integer, List<LocationCallback>> entry : requestCall.entrySet()) {
            mainHandler.removeMessages(entry.getKey());
            for (LocationCallback locationCallback : entry.getValue()) {
                locationCallback.callBack.onResponse(locationModel);
            }
        }
    }


    /**
     * Same snapshot-then-clear order as the success path, but each waiting callback gets onFail
     * with the one shared exception.
     */
    private void triggerCallBack(ModelException exception) {
        LogUtil.i("on trigger fail=" + exception.getMessage());
        Map<Integer, List<LocationCallback>> requestCall = new HashMap<>(this.requestCall);
        this.requestCall.clear();
        for (Map.Entry<Integer, List<LocationCallback>> entry : requestCall.entrySet()) {
            LogUtil.i("onEnd=" + entry.getKey());
            mainHandler.removeMessages(entry.getKey());
            for (LocationCallback locationCallback : entry.getValue()) {
                locationCallback.callBack.onFail(exception);
            }
        }
    }

    public LocationModel() {
        mContext = BaseApplication.getContext();
        geocoder = new Geocoder(mContext, Locale.getDefault());
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }


    /**
     * Discards that context's callbacks without calling them and cancels their timeouts.
     * removeUpdates detaches the one shared listener, so requests still pending from other
     * contexts stop receiving fixes and can end only by timeout.
     */
    public void release(Context context) {
        int reqId = objId(context);
        this.requestCall.remove(reqId);
        mainHandler.removeMessages(reqId);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Key is objId of the requesting context; the value lists its outstanding requests in call
     * order. A key created by addRequestCall gets a callback at once, and the timeout handler
     * removes the key when its list empties.
     */
    private final Map<Integer, List<LocationCallback>> requestCall = new HashMap<>();

    /**
     * Runs on the main looper; a message counts as a timeout only when obj is a LocationCallback,
     * otherwise returning false leaves it to default handling.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper(), message -> {
        if (message.obj instanceof LocationCallback) {
            // Drops only this message's request; other requests from that context keep waiting.
            List<LocationCallback> pending = requestCall.get(((LocationCallback) message.obj).reqId);
            if (pending != null) {
                // LocationCallback has no equals override, so this removes the very instance
                // posted with the message.
                pending.remove(message.obj);
                if (pending.isEmpty()) {
                    requestCall.remove(((LocationCallback) message.obj).reqId);
                }
            }
            LogUtil.i("定位超时");
            ((LocationCallback) message.obj).callBack.onFail(new ModelException(new TimeoutException("定位超时")));
            return true;
        }
        return false;
    });

    /**
     * Runs the reverse lookup on the ThreadUtils IO pool with the same timeOut in milliseconds
     * that guarded the fix, so a value of 10000 allows up to ten seconds for each stage. The bean
     * always carries the coordinates, even when the lookup finds nothing.
     */
    private void searchAddress(double latitude, double longitude, int timeOut, ModelCallBack<LocationBean> call) {
        ThreadUtils.Task<LocationBean> doSearchTask = new ThreadUtils.Task<LocationBean>() {
            @Override
            public LocationBean doInBackground() throws Throwable {
                LocationBean model = new LocationBean();
                model.latitude = latitude;
                model.longitude = longitude;
                // Without a Geocoder backend the thrown exception reaches onFail below, wrapped in
                // a ModelException.
                boolean accessAvailable = Geocoder.isPresent();
                if (!accessAvailable) {
                    throw new RuntimeException("Geocoder服务不可用");
                }
                // Asks for at most one match; only that first Address feeds the bean's province,
                // city, district and address.
                List<Address> locationList = geocoder.getFromLocation(latitude, longitude, 1);
                LogUtil.i("逆地址查询 latitude=" + latitude + ",longitude=" + longitude);
                if (locationList != null && locationList.size() > 0) {
                    LogUtil.i("逆地址查询结果：" + locationList.get(0));
                    model.city = locationList.get(0).getLocality();
                    model.province = locationList.get(0).getAdminArea();
                    model.district = locationList.get(0).getSubLocality();
                    // getMaxAddressLineIndex is -1 when the Address has no lines, so address stays
                    // unset in that case.
                    if (locationList.get(0).getMaxAddressLineIndex() >= 0) {
                        model.address = locationList.get(0).getAddressLine(0);
                    }
                }
                return model;
            }

            @Override
            public void onSuccess(LocationBean result) {
                call.onResponse(result);
            }

            @Override
            public void onCancel() {
                call.onFail(new ModelException("cancel"));
            }

            @Override
            public void onFail(Throwable t) {
                call.onFail(new ModelException(t));
            }
        };
        // Expiry reports "timeout" through the caller's onFail instead of a result.
        doSearchTask.setTimeout(timeOut, new ThreadUtils.Task.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                call.onFail(new ModelException("timeout"));
            }
        });
        ThreadUtils.executeByIo(doSearchTask);
    }

    /**
     * 获取当前位置的经纬度，并将经纬度转换为地址
     */
    public void currentLocation(Context ctx, String needPermissionId, int timeOut, ModelCallBack<LocationBean> call) {
        currentLocation(ctx, needPermissionId, true, timeOut, call);
    }

    /**
     * needPermissionId is passed to PermissionModel together with the location permission set, and
     * everything else runs only on grant. timeOut, in milliseconds, bounds the wait for a fix and,
     * separately, the later Geocoder lookup.
     */
    public void currentLocation(Context ctx, String needPermissionId, boolean needAddressName, int timeOut, ModelCallBack<LocationBean> call) {
        PermissionModel.request(ctx, needPermissionId,
                new ModelCallBack<Void>() {
                    @Override
                    public void onResponse(Void data) {
                        // Fails with LOCATION_SERVICE_CLOSE before anything is registered, so no
                        // timeout message or listener is left behind.
                        if (!SyncBleModel.isOpenLocService(ctx)) {
                            LogUtil.i("定位服务未开启");
                            call.onFail(new ModelException(SyncBleModel.LOCATION_SERVICE_CLOSE, "定位服务未开启"));
                            return;
                        }
                        LocationCallback callback = new LocationCallback(ctx, new ModelCallBack<LocationBean>() {
                            @Override
                            public void onResponse(LocationBean data) {
                                if (data != null) {
                                    // Wrapped in a Runnable so the same finishing step runs after
                                    // the coordinate conversion whether that succeeds or fails.
                                    Runnable run = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!needAddressName) {
                                                call.onResponse(data);
                                            } else if (StringUtils.isEmptyOrNull(data.address)) {
                                                searchAddress(data.latitude, data.longitude, timeOut, call);
                                            } else {
                                                call.onResponse(data);
                                            }
                                        }
                                    };
                                    BaseBuildingApi api = RetrofitUtil.getAPI(BaseBuildingApi.class);
                                    // Sends the raw WGS84 fix to the server for conversion; the
                                    // bean is mutated in place with the returned lat and lng.
                                    api.locationConvert(data.latitude, data.longitude, "WGS84").
                                            enqueue(new CommonCallback<LocationConvert, LocationConvert>(new DataCallBack<LocationConvert>() {
                                                @Override
                                                public void onResponse(LocationConvert convert) {
                                                    super.onResponse(convert);
                                                    // A null body keeps the raw coordinates.
                                                    if (convert != null) {
                                                        data.latitude = convert.lat;
                                                        data.longitude = convert.lng;
                                                    }
                                                    run.run();
                                                }

                                                @Override
                                                public void onFail(ModelException exception) {
                                                    super.onFail(exception);
                                                    // A conversion failure is not passed on; the caller
                                                    // still receives the unconverted position.
                                                    run.run();
                                                }
                                            }) {
                                                @Override
                                                public LocationConvert convert(LocationConvert res) {
                                                    return res;
                                                }
                                            });
                                }
                            }

                            @Override
                            public void onFail(ModelException exception) {
                                call.onFail(exception);
                            }
                        });
                        // Registration and the timeout message come before any request for
                        // updates, so a fix delivered right away, including the last-known one
                        // below, finds this callback waiting.
                        addRequestCall(callback);
                        Message msg = mainHandler.obtainMessage(callback.reqId);
                        msg.obj = callback;
                        // The message's what is reqId, which lets triggerCallBack and release
                        // cancel it by context.
                        mainHandler.sendMessageDelayed(msg, timeOut);

                        // On API level S and above the fused provider is used alone; every
                        // registration asks for updates no more often than 1000 ms and 500 m of
                        // movement.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            locationManager.requestLocationUpdates(LocationManager.FUSED_PROVIDER, 1000, 500, locationListener);
                        } else {
                            // Older releases register GPS and network separately, and the first
                            // fix from either answers the requests. With neither enabled nothing
                            // is registered, so only the last-known fix or the timeout can end the
                            // request.
                            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                LogUtil.i("GPS 定位");
                                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 500, locationListener);
                            }
                            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                LogUtil.i("wifi 定位");
                                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 500, locationListener);
                            }
                        }
                        Location lastKnownLocation = lookupLastKnownLocation();
                        LogUtil.i("last location=" + lastKnownLocation);
                        // A cached fix answers every pending request at once, including this one,
                        // without waiting for a fresh update; the registered listener stays
                        // attached until release.
                        if (lastKnownLocation != null) {
                            LocationBean locationModel = new LocationBean();
                            locationModel.latitude = lastKnownLocation.getLatitude();
                            locationModel.longitude = lastKnownLocation.getLongitude();
                            triggerCallBack(locationModel);
                        }
                    }

                    @Override
                    public void onFail(ModelException exception) {
                        call.onFail(exception);
                    }
                }, PermissionModel.needPermission("location"));
    }

    /**
     * Requests from the same context share one list, so two concurrent calls from one context are
     * both answered by the next fix.
     */
    private void addRequestCall(LocationCallback callback) {
        if (!requestCall.containsKey(callback.reqId)) {
            requestCall.put(callback.reqId, new ArrayList<>());
        }
        LogUtil.i("addRequestCall " + callback.reqId + " start");
        List<LocationCallback> callbacks = requestCall.get(callback.reqId);
        if (callbacks != null) {
            callbacks.add(callback);
            LogUtil.i("addRequestCall " + callback.reqId + " ok");
        }
    }


    /**
     * Identity hash rather than equals or hashCode, so keys follow the context object itself
     * regardless of how contexts compare.
     */
    private static int objId(Object obj) {
        return System.identityHashCode(obj);
    }

    /**
     * Returns without action when GPS is already enabled; otherwise opens the security settings
     * screen through the application context.
     */
    private void openGPSSettings() {
        LocationManager locationManager =
                (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return;
        }

        Intent settingsIntent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        mContext.startActivity(settingsIntent);
    }

    /**
     * Only GSM cells are handled; any other CellLocation type, or null, does nothing. The query
     * runs on a new thread, and any network or JSON error is printed and swallowed.
     */
    private void lookupCellLocation() {
        TelephonyManager telephoneManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        CellLocation cellLocation = telephoneManager.getCellLocation();
        if (cellLocation instanceof GsmCellLocation) {
            GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
            int lac = gsmCellLocation.getLac();
            int cid = gsmCellLocation.getCid();
            String url = String.format("%s/cell/?mcc=%s&mnc=%s&lac=%s&cellid=%s", "http://api.cellocation.com:82", lac, "", "", cid);
            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        //通过HttpGet来访问指定的URL
                        HttpGet httpGet = new HttpGet(url);
                        DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
                        HttpResponse httpResponse = defaultHttpClient.execute(httpGet);
                        //状态取回成功才执行
                        if (httpResponse.getStatusLine().getStatusCode() == 200) {
                            String retSrc = EntityUtils.toString(httpResponse.getEntity());
                            JSONObject jsonobj = new JSONObject(retSrc);
                            double lat = jsonobj.getDouble("lat");
                            double lon = jsonobj.getDouble("lon");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            new Thread(runnable).start();
        }
    }


    /**
     * Reads a cached fix without requesting a new one: first from the enabled provider best
     * matching fine accuracy and low power, then falling back to GPS and then to network.
     */
    @SuppressLint("MissingPermission")
    private Location lookupLastKnownLocation() {
        Criteria criteria = new Criteria();
        // 精确定位
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // 不要求海拔
        criteria.setAltitudeRequired(false);
        // 不要求方位
        criteria.setBearingRequired(false);
        // 允许有花费
        criteria.setCostAllowed(true);
        // 不要求速度
        criteria.setSpeedRequired(false);
        // 低功耗
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        String provider = locationManager.getBestProvider(criteria, true);

        Location location = locationManager.getLastKnownLocation(provider);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
        return location;
    }

}
