/*
 * Holder variant built from a view binding: it passes the binding's root view to the base holder
 * and keeps the binding for subclasses.
 */
package com.garrora.tiku.rv;

import android.content.Context;

import androidx.viewbinding.ViewBinding;

/**
 * Viewholder base 带binder
 */
public abstract class BaseRVBindHolder<D, VB extends ViewBinding> extends BaseRVHolder<D> {

    public VB binding;

    public BaseRVBindHolder(Context context, VB binding) {
        super(context, binding.getRoot());
        binding.getRoot();
        this.binding = binding;
    }

}
