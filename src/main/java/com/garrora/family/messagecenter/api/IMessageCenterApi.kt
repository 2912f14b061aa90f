/*
 * Declares what the message-center module offers to other code: managing push listeners, setup
 * with a push configuration and debug flag, moving into the center, and marking a message read
 * through a presenter.
 */
package com.garrora.family.messagecenter.api

import android.app.Application
import android.content.Context

import com.garrora.app.controler.BasePresenter
import com.garrora.service.push.OnReceivePushListener
import com.garrora.service.push.PushConfig

interface IMessageCenterApi {
  fun registerReceivePushListener(onReceivePushListener: OnReceivePushListener)

  fun unRegisterReceivePushListener(onReceivePushListener: OnReceivePushListener)

  fun unRegisterAllReceivePushListener()

  fun init(application: Application, pushConfig: PushConfig, isDebug: Boolean)

  fun openMessageCenter(context: Context)

  fun handleJump(context: Context)

  /**
   * Completion is reported through onDone rather than a return value.
   */
  fun logout(context: Context, onDone: Runnable)

  fun readMessage(messageId: Int,presenter: BasePresenter<*>)
}
