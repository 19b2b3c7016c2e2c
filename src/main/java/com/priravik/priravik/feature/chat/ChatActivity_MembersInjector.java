package com.priravik.priravik.feature.chat;

import analytics.events.ChatEvents;
import app.base.BaseView;

/**
 * Members injector of ChatActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class ChatActivity_MembersInjector {
  private ChatActivity_MembersInjector() {
  }

  public static void injectChatPresenter(ChatActivity instance, BaseView chatPresenter) {
    instance.setChatPresenter(chatPresenter);
  }

  public static void injectChatAnalytics(ChatActivity instance, ChatEvents chatAnalytics) {
    instance.setChatAnalytics(chatAnalytics);
  }
}
