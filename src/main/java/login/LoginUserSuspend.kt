/*
 * Hands a logged-in user to the view's success handler.
 */
package login

import com.priravik.priravik.struct.User

suspend fun LoginCodeView.loginUserSuspend(user: User) {
    onLoginSuccess(user)
}
