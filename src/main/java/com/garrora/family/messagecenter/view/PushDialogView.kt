/*
 * Declares PushDialogView as a final class with no members or body.
 */
package com.garrora.family.messagecenter.view

class PushDialogView
