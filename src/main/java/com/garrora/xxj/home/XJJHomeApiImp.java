/*
 * Implements IXJJHomeApi by returning a new RecordFragment on each call.
 */
package com.garrora.xxj.home;

import com.garrora.xxj.home.api.IXJJHomeApi;
import com.garrora.xxj.home.record.RecordFragment;

public class XJJHomeApiImp implements IXJJHomeApi {


    @Override
    public Object getXJJHomeFragment() {
        return new RecordFragment();
    }
}
