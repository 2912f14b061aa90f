package com.midatec.omni.listener;

/** The connection state of the engine's room. */
public enum RTCConnectionStateType {
    RTCConnectionStateTypeConnecting,
    RTCConnectionStateTypeConnected,
    RTCConnectionStateTypeDisconnected,
    RTCConnectionStateTypeReconnecting,
    RTCConnectionStateTypeFailed
}
