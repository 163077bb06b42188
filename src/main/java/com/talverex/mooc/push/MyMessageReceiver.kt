/*
 * Turns incoming push payloads into system notifications that open MainActivity. onMessage parses
 * the message content as a JSON object, builds an Intent carrying the whole object as the "msg"
 * extra, and hands it to showNotification, which wraps it in a PendingIntent and posts it on a
 * high-importance channel. When the payload's "important" flag is true, the same JSON string is
 * also passed to MainActivity.postMessageToFlutter.
 */
package com.talverex.mooc.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import com.alibaba.sdk.android.push.MessageReceiver
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.talverex.mooc.MainActivity
import com.talverex.mooc.R
import java.util.UUID

/**
 * 自定义接收消息
 */
class MyMessageReceiver : MessageReceiver() {
    private val tag = "MyMessageReceiver"
    private val gson = Gson()

    private fun showNotification(
        context: Context,
        title: String,
        desc: String,
        intent: Intent,
        flag: Boolean,
        bitmap: Bitmap?,
        secondBitmap: Bitmap?
    ) {
        Log.d(tag, "createNotification:$title,$desc,$bitmap,$secondBitmap")
        // A random request code gives each notification its own PendingIntent, so each one
        // opens with its own "msg" extra.
        val pendingIntent =
            PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Android 8.0 and later need a channel for each notification; creating a channel whose id
        // already exists does not make a second one, so calling this for every message is allowed.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "notification",
                    "Notification",
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
            Notification.Builder(context, "notification")
        } else {
            Notification.Builder(context)
        }
        val notification = builder.setContentTitle(title).setContentText(desc)
            .setContentIntent(pendingIntent).setSmallIcon(R.drawable.ic_status)
            .setAutoCancel(true)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.mipmap.ic_launcher_round
                )
            )
            .setWhen(System.currentTimeMillis()).build()
        // A random id keeps earlier notifications on screen instead of replacing them with this
        // one.
        notificationManager.notify(UUID.randomUUID().hashCode(), notification)
    }

    override fun onMessage(context: Context, cPushMessage: CPushMessage) {
        Log.d(tag, "onMessage:${gson.toJson(cPushMessage)}")
        // The content must be a JSON object with a string "title", a string "content" and a
        // boolean "important"; malformed text, a non-object or a missing key throws here or on the
        // reads below, and no notification is shown.
        val parsedContent = JsonParser().parse(cPushMessage.content)
        val jsonObject = parsedContent.asJsonObject
        val title = jsonObject["title"].asString
        val desc = jsonObject["content"].asString
        val important = jsonObject["important"].asBoolean
        val intent = Intent(context, MainActivity::class.java)
        // The extra holds the full object serialized again, so a payload like
        // {"title":"A","content":"B","important":false} reaches MainActivity with all three
        // fields.
        val msg = gson.toJson(jsonObject)
        intent.putExtra("msg", msg)
        showNotification(
            context,
            title,
            desc,
            intent,
            false,
            null, null
        )
        if (important)
            MainActivity.postMessageToFlutter(
                context,
                msg,
                true,
                true
            )
    }
}
