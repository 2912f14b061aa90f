/*
 * Pairs each of two device type strings with an integer code.
 */
package com.garrora.family.record.api;

public interface IDeviceType {

    String TYPE_XXJ = "pad";
    String TYPE_XPP = "xpp";
    int TYPE_XXJ_API_CODE = 1;
    int TYPE_XPP_API_CODE = 2;
}
