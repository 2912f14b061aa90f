/*
 * Callback carrying either a typed success result or a failure message.
 */
package com.garrora.app.controler;

public interface ICommonCallBack<T> {

    void onSuccess(T t);

    void onFail(String msg);

}
