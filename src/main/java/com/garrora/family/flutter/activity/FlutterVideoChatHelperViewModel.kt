/*
 * Empty ViewModel supplied to the video chat helper activity's base class.
 */
package com.garrora.family.flutter.activity

import androidx.lifecycle.ViewModel

class FlutterVideoChatHelperViewModel : ViewModel()
