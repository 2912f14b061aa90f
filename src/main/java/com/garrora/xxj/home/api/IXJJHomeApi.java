/*
 * Declares the entry that returns the home fragment, typed as Object.
 */
package com.garrora.xxj.home.api;

public interface IXJJHomeApi {
    Object getXJJHomeFragment();
}
