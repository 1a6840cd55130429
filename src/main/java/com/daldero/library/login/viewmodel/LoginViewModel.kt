/*
 * View model for login that extends BaseLoginViewModel with a login call taking a map of fields.
 */
package com.daldero.library.login.viewmodel

class LoginViewModel: BaseLoginViewModel() {

    fun login(map: Map<String, Any>) {

    }

}
