/*
 * Generic single-method callback that delivers one result of type E.
 */
package com.garrora.tiku.state;

public interface SimpleCallback<E> {
    void onResult(E data);
}
