/*
 * Forwards a tapped push notification: marks the message opened, logs an analytics event for "SYS"
 * types, then starts the class named in the "class" extra with a copy of this intent, keeping
 * every extra, and finishes itself.
 */
package com.talverex.mooc.message.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.talverex.mooc.business.module.AccountModule
import com.talverex.mooc.business.module.AnalyticsTracker

/**
 * 处理推送消息跳转用
 */
class MessageHandleActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 解析Intent并跳转
        val msgId = intent.getStringExtra("msgId")
        val msgType = intent.getStringExtra("msgType")
        AccountModule.onMessageOpened(msgId)
        // The safe call plus "== true" makes a missing msgType count as not a system message.
        if (msgType?.startsWith("SYS") == true) {
            AnalyticsTracker.getInstance().trackEvent("MessageList", "OpenPushMsg", msgId, null)
        }
        val newIntent = Intent(intent)
        newIntent.setClass(this, Class.forName(intent.getStringExtra("class")))
        startActivity(newIntent)
        finish()
    }

    companion object
}
