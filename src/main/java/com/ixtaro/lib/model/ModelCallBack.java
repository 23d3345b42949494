package com.ixtaro.lib.model;

/**
 * Result of an asynchronous model call: exactly one of the two methods is called.
 */
public interface ModelCallBack<T> {

    void onResponse(T data);

    void onFail(ModelException e);
}
