/*
 * Update-prompt dialog whose text, button visibility and click callbacks the caller sets before it
 * is shown. convertView looks up the layout's views through the holder, writes the stored strings
 * into them, keeps references to them in fields and wires the three buttons to their callbacks.
 * Each click is also reported to the analytics helper. change2DownloadState later uses the stored
 * view fields to switch the dialog into its downloading layout. Every dismissal is reported as an
 * analytics event.
 */
package com.garrora.family

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.garrora.family.update.R
import com.garrora.tiku.dialog.BaseDialogFragment
import com.garrora.tiku.dialog.ViewHolder
import com.garrora.track.SensorsHelper

class AppUpdateDialog : BaseDialogFragment() {
    /**
     * View references filled in by convertView; they are null until it runs, so
     * change2DownloadState changes nothing before then.
     */
    private var versionCode: TextView? = null
    private var versionDesc: TextView? = null
    private var downloadingDesc: TextView? = null
    private var noUpdateNow: Button? = null
    private var updateNow: Button? = null
    private var backgroundUpdate: Button? = null
    /**
     * Read only while convertView binds the views, so they must be set before that; later changes
     * do not update text already shown.
     */
    private var versionCodeStr: String? = null
    private var versionDescStr: String? = null
    private var titleStr: String? = null
    /**
     * When false, convertView hides the no-update button with GONE.
     */
    private var isShowNoUpdateButton = true
    /**
     * Each listener reads its callback field at click time, so a callback set after convertView
     * still takes effect, and a null one just skips to the analytics report.
     */
    private var onNoUpdateBtnClick: (() -> Unit)? = null
    private var onDownloadNowBtnClick: (() -> Unit)? = null
    private var onBgUpdateClick: (() -> Unit)? = null

    fun getOnNoUpdateBtnClick(): (() -> Unit)? {
        return onNoUpdateBtnClick
    }

    fun setOnNoUpdateBtnClick(onNoUpdateBtnClick: (() -> Unit)?) {
        this.onNoUpdateBtnClick = onNoUpdateBtnClick
    }

    fun getOnDownloadNowBtnClick(): (() -> Unit)? {
        return onDownloadNowBtnClick
    }

    fun setOnDownloadNowBtnClick(onDownloadNowBtnClick: (() -> Unit)?) {
        this.onDownloadNowBtnClick = onDownloadNowBtnClick
    }

    fun getOnBgUpdateClick(): (() -> Unit)? {
        return onBgUpdateClick
    }

    fun setOnBgUpdateClick(onBgUpdateClick: (() -> Unit)?) {
        this.onBgUpdateClick = onBgUpdateClick
    }

    fun getVersionCode(): TextView? {
        return versionCode
    }

    fun setVersionCode(versionCode: TextView?) {
        this.versionCode = versionCode
    }

    fun getVersionDesc(): TextView? {
        return versionDesc
    }

    fun setVersionDesc(versionDesc: TextView?) {
        this.versionDesc = versionDesc
    }

    fun getDownloadingDesc(): TextView? {
        return downloadingDesc
    }

    fun setDownloadingDesc(downloadingDesc: TextView?) {
        this.downloadingDesc = downloadingDesc
    }

    fun getNoUpdateNow(): Button? {
        return noUpdateNow
    }

    fun setNoUpdateNow(noUpdateNow: Button?) {
        this.noUpdateNow = noUpdateNow
    }

    fun getUpdateNow(): Button? {
        return updateNow
    }

    fun setUpdateNow(updateNow: Button?) {
        this.updateNow = updateNow
    }

    fun getBackgroundUpdate(): Button? {
        return backgroundUpdate
    }

    fun setBackgroundUpdate(backgroundUpdate: Button?) {
        this.backgroundUpdate = backgroundUpdate
    }

    fun getVersionCodeStr(): String? {
        return versionCodeStr
    }

    fun setVersionCodeStr(versionCodeStr: String?) {
        this.versionCodeStr = versionCodeStr
    }

    fun getVersionDescStr(): String? {
        return versionDescStr
    }

    fun setVersionDescStr(versionDescStr: String?) {
        this.versionDescStr = versionDescStr
    }

    fun getTitleStr(): String? {
        return titleStr
    }

    fun setTitleStr(titleStr: String?) {
        this.titleStr = titleStr
    }

    fun isShowNoUpdateButton(): Boolean {
        return isShowNoUpdateButton
    }

    fun setShowNoUpdateButton(showNoUpdateButton: Boolean) {
        isShowNoUpdateButton = showNoUpdateButton
    }

    override fun intLayoutId(): Int {
        return R.layout.app_update_dialog
    }

    /**
     * Does nothing when holder is null.
     */
    override fun convertView(holder: ViewHolder?, dialog: BaseDialogFragment?) {
        if (holder != null) {
            var v: TextView? = holder.getView<TextView?>(R.id.version_code)
            if (v != null) {
                v.setText(getVersionCodeStr())
            }
            // The cast throws if scroll_view is missing. The description and downloading views are
            // looked up inside its linearlayout child, not through the holder.
            var scrollView: ScrollView = holder.getView<ScrollView?>(R.id.scroll_view) as ScrollView

            var linearLayout: LinearLayout = scrollView.findViewById(R.id.linearlayout);
            setVersionDesc(linearLayout.findViewById(R.id.update_info));
            if (getVersionDesc() != null) {
                getVersionDesc()?.setText(getVersionDescStr())
            }

            // The cast throws if update_title is missing from the layout.
            var updateTitle: TextView = holder.getView<TextView?>(R.id.update_title) as TextView
            updateTitle?.setText(getTitleStr())

            setDownloadingDesc(linearLayout.findViewById(R.id.downloading));
            setNoUpdateNow(holder.getView<Button?>(R.id.no_update_now))
            if (getNoUpdateNow() != null) {
                getNoUpdateNow()?.setVisibility(if (isShowNoUpdateButton()) View.VISIBLE else View.GONE)
            }
            // Each button runs its callback when one is set and then reports the click; none of
            // these listeners dismisses the dialog itself.
            getNoUpdateNow()?.setOnClickListener({ view ->
                if (onNoUpdateBtnClick != null) {
                    onNoUpdateBtnClick?.invoke()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            })
            setUpdateNow(holder.getView<Button?>(R.id.update_now))
            getUpdateNow()?.setOnClickListener({ view ->
                if (onDownloadNowBtnClick != null) {
                    onDownloadNowBtnClick?.invoke()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            })
            setBackgroundUpdate(holder.getView<Button?>(R.id.bg_update))
            getBackgroundUpdate()?.setOnClickListener({ view ->
                if (onBgUpdateClick != null) {
                    onBgUpdateClick?.invoke()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            })
        }
    }

    /**
     * Hides the description and both choice buttons and shows the downloading text and the
     * background-update button; it only works after convertView has filled the view fields.
     */
    fun change2DownloadState() {
        versionDesc?.setVisibility(View.GONE)
        downloadingDesc?.setVisibility(View.VISIBLE)
        noUpdateNow?.setVisibility(View.GONE)
        updateNow?.setVisibility(View.GONE)
        backgroundUpdate?.setVisibility(View.VISIBLE)
    }

    /**
     * Same effect as setOnBgUpdateClick, but it takes a listener that cannot be null.
     */
    fun setOnBgBtnClick(listener: () -> Unit) {
        onBgUpdateClick = listener
    }

    /**
     * Fires on every dismissal, whatever closed the dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        SensorsHelper.onCommonEvent("upgrade_leave")
    }

}
