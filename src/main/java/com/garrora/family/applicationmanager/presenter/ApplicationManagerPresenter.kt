/*
 * Binds ApplicationManagerView to BasePresenter without adding any members of its own.
 */
package com.garrora.family.applicationmanager.presenter

import com.garrora.app.controler.BasePresenter
import com.garrora.family.applicationmanager.view.ApplicationManagerView

class ApplicationManagerPresenter : BasePresenter<ApplicationManagerView>() {

}
