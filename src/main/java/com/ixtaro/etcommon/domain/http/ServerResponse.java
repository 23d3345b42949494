package com.ixtaro.etcommon.domain.http;

/**
 * The server's envelope: {"Code": 1, "Message": "...", "Data": ...}. Gson uses the capitalised
 * field names as the JSON keys.
 */
public class ServerResponse<T> {
    public int Code;
    public String Message;
    public T Data;

    public boolean isSuccess() {
        return Code == ServerCodeConstant.ETHttpCodeSuccess;
    }
}
