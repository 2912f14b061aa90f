// Stand-in for NetEase IM (NIM) SDK com.netease.nimlib.sdk.SDKOptions: SDK settings (kept, without effect here).
package com.netease.nimlib.sdk;

public class SDKOptions {
    public boolean preloadAttach = true;
    public boolean checkManifestConfig = false;
}
