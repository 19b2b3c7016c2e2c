/*
 * Obtained from AppSubcomponent.createChatInjector, which takes a ChatModule; accepts a
 * ChatActivity.
 */
package app.di

import com.priravik.priravik.feature.chat.ChatActivity

interface ChatActivityInjector {

    fun inject(chatActivity: ChatActivity)
}
