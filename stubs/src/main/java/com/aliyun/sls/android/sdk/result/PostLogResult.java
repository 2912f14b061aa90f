// Stand-in for the Aliyun Log Service Android SDK (old LOGClient API, not served): a post that
// went through.
package com.aliyun.sls.android.sdk.result;

public class PostLogResult {
}
