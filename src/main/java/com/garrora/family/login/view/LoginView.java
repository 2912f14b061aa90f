package com.garrora.family.login.view;

/**
 * Callbacks for sending the verification code and running the resend countdown.
 */
public interface LoginView {

    /**
     * 可以重新发送验证码
     */
    void showReSend();

    /**
     * 更新倒计时
     * @param count 剩余几秒
     */
    void showCountDown(long count);

    /**
     * 验证码已经发送成功
     */
    void sendSuccess();
}
