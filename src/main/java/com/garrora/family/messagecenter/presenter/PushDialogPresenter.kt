/*
 * Presenter for PushDialogView that adds nothing beyond what BasePresenter provides.
 */
package com.garrora.family.messagecenter.presenter

import com.garrora.app.controler.BasePresenter
import com.garrora.family.messagecenter.view.PushDialogView

class PushDialogPresenter : BasePresenter<PushDialogView>()
