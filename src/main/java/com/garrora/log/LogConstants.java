package com.garrora.log;

/**
 * UploadManager reads the endpoint, key pair, project and store when it builds its client and post
 * requests.
 */
public interface LogConstants {

    String LogEndPoint = "https://cn-beijing.sls.aliyuncs.com";
    String LogAccessKeyID = "YOUR_ACCESS_KEY_ID";
    String LogAccessKeySecret = "YOUR_ACCESS_KEY_SECRET";
    String LogProjectName = "qingzhou-souti";
    String LogStore = "xst-app";

    String TYPE_INFO = "info";
    String TYPE_VERBOSE = "verbose";
    String TYPE_WARN = "warn";
    String TYPE_ERROR = "error";
    String TYPE_DEBUG = "debug";

    String ENV_ONLINE = "Online";
    String ENV_TEST = "Test";
}
