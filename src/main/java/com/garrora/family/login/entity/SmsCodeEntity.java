/*
 * Empty entity with no fields or methods.
 */
package com.garrora.family.login.entity;

public class SmsCodeEntity {
}
