/*
 * Turns push messages into system notifications. onMessage returns early when notifications are
 * off in preferences, parses the JSON payload, then either targets the message center directly
 * when hasExtra is true or lets MessageUtils.dispatchJump build the intent. Notification work is
 * posted to the main looper. sendNotification picks text, small-icon or large-icon output from the
 * style value, downloading the icon into a cache file first and falling back to text on failure.
 * Private messages also post a MessageEvent and skip the notification while ChatActivity holds
 * nightMode; other jump actions start RefreshService.
 */
package com.talverex.mooc.message.receiver

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Handler
import com.alibaba.sdk.android.push.MessageReceiver
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.goyourfly.log.Logger
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.talverex.mooc.application.TalverexMoocApplication
import com.talverex.mooc.business.network.ImageDownloader
import com.talverex.mooc.util.ScreenUtil
import com.talverex.mooc.message.activity.MessageCenterActivity
import com.talverex.mooc.obj.MessageEvent
import com.talverex.mooc.service.RefreshService
import com.talverex.mooc.util.ImageUrlUtil
import com.talverex.mooc.util.PreferenceUtil
import com.talverex.mooc.utils.MessageUtils
import com.talverex.mooc.utils.MessageUtils.Companion.JUMP_ACTION
import com.midero.library.cache.FileCache
import com.midero.library.cache.KeyGenerator
import de.greenrobot.event.EventBus
import java.io.File
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class MyMessageReceiver : MessageReceiver() {

    private val typeText = "1"
    /**
     * Compared against the string form of the payload's integer "style": 2 gives a small icon, 3 a
     * large one, and a missing style or any other value gives text only.
     */
    private val typeSmallIcon = "2"
    private val typeLargeIcon = "3"
    private val gson = Gson()

    override fun onMessage(context: Context, cPushMessage: CPushMessage) {
        // Notifications and EventBus posts go through this handler so they run on the main thread.
        val handler = Handler(context.mainLooper)
        Logger.log("onMessage:" + gson.toJson(cPushMessage))
        if (!PreferenceUtil.isNotificationEnabled(context)) {
            Logger.log("onMessage:notification closed")
            return
        }
        val parser = JsonParser()
        val json = parser.parse(cPushMessage.content)
        val jsonObject = json.asJsonObject
        // Fields read with asString must be present, while "style" may be absent and then becomes
        // null; for example style 3 becomes "3" and takes the large-icon path.
        val title = jsonObject["title"].asString
        val desc = jsonObject["content"].asString
        val icon = jsonObject["icon"].asString
        val msgId = jsonObject["msgId"].asString
        val style = jsonObject["style"]?.asInt?.toString()
        val hasExtra = jsonObject["hasExtra"]
        // A true hasExtra sends the user to the message center with msgId and returns early, so
        // jumpAction is not read and no refresh is started.
        if (hasExtra.asBoolean) {
            val intent = Intent(context, MessageCenterActivity::class.java)
            intent.putExtra("msgId", msgId)
            handler.post {
                sendNotification(context, title, desc, intent, style, icon)
            }
            return
        }
        val jumpAction = jsonObject["jumpAction"].asString
        // The callback receives the intent built from the whole JSON object; the notification
        // itself is posted later on the main thread.
        MessageUtils.dispatchJump(context, jumpAction, jsonObject) { intent ->
            handler.post {
                if (jumpAction == JUMP_ACTION.PRIMSG.toString()) {
                    EventBus.getDefault().post(MessageEvent())
                    if (TalverexMoocApplication.nightMode) {
                        return@post
                    }
                }
                sendNotification(context, title, desc, intent, style, icon)
            }
        }
        // Runs as soon as dispatchJump returns, whether or not its callback has fired yet.
        if (jumpAction != JUMP_ACTION.PRIMSG.toString()) {
            // 不是私信，启动刷新服务
            RefreshService.startRefresh(context, true)
        }
    }

    fun sendNotification(context: Context, title: String, desc: String, intent: Intent, showType: String?, icon: String?) {
        val cache = ImageCache(context)
        if ((showType ?: "") == typeSmallIcon) {
            // 小图片
            val size = ScreenUtil.dpToPx(40)
            val finalUrl = ImageUrlUtil.getResizedUrl(icon, size, size)
            // The download runs on a new thread and its callbacks run on the main thread; each URL
            // maps to its own cache file.
            ImageDownloader.download(finalUrl, cache.getCacheFile(finalUrl))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(SmallIconSuccessCallback(context, title, desc, intent), SmallIconErrorCallback(context, title, desc, intent))
        } else if ((showType ?: "") == typeLargeIcon) {
            // 大图片
            val finalUrl = ImageUrlUtil.getResizedUrl(icon, ScreenUtil.dpToPx(300))
            ImageDownloader.download(finalUrl, cache.getCacheFile(finalUrl))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(LargeIconSuccessCallback(context, title, desc, intent), LargeIconErrorCallback(context, title, desc, intent))
        } else {
            // 没图片,就显示一个文本的
            MessageUtils.showNotification(context, title, desc, intent, false, null, null)
        }
    }

    /**
     * Files go under the app's cacheDir in NotificationImgCache, named by the decimal
     * String.hashCode of the URL, so the same URL always yields the same file name.
     */
    class ImageCache(context: Context) : FileCache() {
        object CacheKeyFactory : KeyGenerator {
            override fun generate(s: String): String {
                return s.hashCode().toString()
            }
        }

        init {
            cachePath = context.cacheDir.absolutePath + "/NotificationImgCache"
            setKeyGenerator(CacheKeyFactory)
        }
    }

    /**
     * Casts the emitted value to File and passes the decoded bitmap as the small-icon argument;
     * decodeFile returns null for an undecodable file, and the file is deleted once shown.
     */
    class SmallIconSuccessCallback(private val context: Context, private val title: String,
                                   private val desc: String, private val intent: Intent) : Action1<Any?> {
        override fun call(o: Any?) {
            onSmallIconLoaded(o as File)
        }

        fun onSmallIconLoaded(file: File) {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            MessageUtils.showNotification(context, title, desc, intent, false, bitmap, null)
            file.delete()
        }
    }

    /**
     * Download failure still shows the notification, as text only.
     */
    class SmallIconErrorCallback(private val context: Context, private val title: String,
                                 private val desc: String, private val intent: Intent) : Action1<Throwable> {
        override fun call(o: Throwable?) {
            onSmallIconFailed(o)
        }

        fun onSmallIconFailed(e: Throwable?) {
            MessageUtils.showNotification(context, title, desc, intent, false, null, null)
        }
    }

    /**
     * Same as the small-icon success path, but the bitmap goes in the last, large-image argument.
     */
    class LargeIconSuccessCallback(private val context: Context, private val title: String,
                                   private val desc: String, private val intent: Intent) : Action1<Any?> {
        override fun call(o: Any?) {
            onLargeIconLoaded(o as File)
        }

        fun onLargeIconLoaded(file: File) {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            MessageUtils.showNotification(context, title, desc, intent, false, null, bitmap)
            file.delete()
        }
    }

    /**
     * Falls back to a text notification when the large image cannot be downloaded.
     */
    class LargeIconErrorCallback(private val context: Context, private val title: String,
                                 private val desc: String, private val intent: Intent) : Action1<Throwable> {
        override fun call(o: Throwable?) {
            onLargeIconFailed(o)
        }

        fun onLargeIconFailed(e: Throwable?) {
            MessageUtils.showNotification(context, title, desc, intent, false, null, null)
        }
    }

}
