/*
 * Acts as a pass-through screen for auth links. An already authorized user goes to the main
 * screen; otherwise the login screen opens with a phone number taken from the link. This activity
 * then closes in both cases.
 */
package app.caldalin.links

import android.content.Intent
import android.os.Bundle
import com.priravik.priravik.feature.login.LoginActivity
import com.priravik.priravik.feature.main.MainActivityV2
import feature.core.BaseActivity2
import logging.Logger

class DeeplinkAuthActivity : BaseActivity2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (authPresenter.isAuthorized()) {
            Logger.info("User already authorized. Starting MinActivity...")
            startActivity(Intent(this, MainActivityV2::class.java))
        } else {
            // The phone is forwarded only when every character is a digit. For example,
            // phone=12345 passes, while +12345 becomes null because '+' is not a digit.
            val phoneNumber = intent?.data
                ?.getQueryParameter("phone")
                ?.takeIf { number -> number.all { ch -> ch.isDigit() } }

            Logger.info("User isn't authorized. Starting LoginActivity with phone=[$phoneNumber]")

            LoginActivity.startIntent(
                this,
                LoginActivity.createIntent(this, phone = phoneNumber)
            )
        }

        finish()
    }
}
