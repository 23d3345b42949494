/*
 * Wraps a payload from the server as a LitePal row. It stores the payload's MD5 digest, an
 * optional lock id, a VPN flag kept as 1 or 0, and the time the object was created, which decides
 * when the payload expires.
 */
package com.ixtaro.etcommon.domain.database;

import org.litepal.crud.LitePalSupport;
import org.xutils.common.util.MD5;

/**
 * 服务器发过来的数据
 */
public class ServerData extends LitePalSupport {
    public String md5;
    public String data;
    public String lockId;
    /**
     * Set when the object is built, so each constructor stamps the current time; copy carries the
     * original stamp over instead.
     */
    public long createAt = System.currentTimeMillis();
    public int isVpn;

    public ServerData() {
    }

    public ServerData(String data, String lockId, boolean isVpn) {
        this.data = data;
        this.lockId = lockId;
        this.md5 = MD5.md5(data);
        this.isVpn = isVpn ? 1 : 0;
    }

    public ServerData(String data, boolean isVPN) {
        this.data = data;
        this.isVpn = isVPN ? 1 : 0;
        this.md5 = MD5.md5(data);
    }

    public ServerData copy() {
        ServerData serverData = new ServerData();
        serverData.data = this.data;
        serverData.md5 = this.md5;
        serverData.lockId = this.lockId;
        serverData.isVpn = this.isVpn;
        serverData.createAt = this.createAt;
        return serverData;
    }

    /**
     * Expires 30 seconds after createAt. For example, an object created at 1000 ms is still fresh
     * at 31000 ms and timed out at 31001 ms.
     */
    public boolean isTimeout() {
        if (System.currentTimeMillis() - createAt > 30 * 1000) {
            return true;
        }
        return false;
    }
}
