/*
 * Single-method interface that supplies web content as a string when asked.
 */
package com.garrora.app.web.core;

public interface IWebDataProvider {
    String getContent();
}
