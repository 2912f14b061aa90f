/*
 * A generic one-method callback that passes a single result of type T to the receiver.
 */
package com.garrora.app.controler;

public interface ICommonSingleCallBack<T>{
    void onResult(T t);
}
