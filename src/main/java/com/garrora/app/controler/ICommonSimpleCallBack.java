/*
 * Single-method callback delivering one typed result, with no failure path.
 */
package com.garrora.app.controler;

public interface ICommonSimpleCallBack<T> {

    void onResult(T t);

}
