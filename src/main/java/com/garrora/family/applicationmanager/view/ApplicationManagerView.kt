/*
 * Declares no members, so implementing it adds no required callbacks.
 */
package com.garrora.family.applicationmanager.view

interface ApplicationManagerView {

}
