/*
 * Turns push-message payloads into Intents and posts them as notifications. dispatchJump maps an
 * action string to one of the jumpHandlers, hands it the payload's "jumpParams" object, and wraps
 * the callback so every Intent also carries the message's "msgId" and "msgType". Each handler
 * targets MessageHandleActivity and names the real destination in a "class" extra. The video and
 * comment handlers first fetch their object on a new thread and call back on the main thread, so
 * the callback may run later or not at all. showNotification then places such an Intent on top of
 * MainActivity in a back stack and posts it.
 */
package com.talverex.mooc.utils

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Parcelable
import android.support.v4.app.NotificationCompat
import android.support.v4.app.TaskStackBuilder
import com.google.gson.JsonObject
import com.goyourfly.log.Logger
import com.talverex.mooc.R
import com.talverex.mooc.activity.ChannelDetailActivity
import com.talverex.mooc.activity.CommentDetailActivity
import com.talverex.mooc.activity.MainActivity
import com.talverex.mooc.activity.player.SubtitleOverviewPlayerActivity
import com.talverex.mooc.activity.player.TaskPlayerActivity
import com.talverex.mooc.activity.web.NewWebActivity
import com.talverex.mooc.business.module.CommentModule
import com.talverex.mooc.business.module.VideoModule
import com.talverex.mooc.business.ui.obj.Comment
import com.talverex.mooc.business.ui.obj.Video
import com.talverex.mooc.message.activity.ChatActivity
import com.talverex.mooc.message.activity.MessageCenterActivity
import com.talverex.mooc.message.activity.MessageHandleActivity
import com.talverex.mooc.message.fragment.CommentNameHelper
import com.talverex.mooc.util.IntentHelper
import com.midero.feedbacklib.FeedbackDetailActivity
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.HashMap
import java.util.UUID

class MessageUtils {

    companion object {
        enum class JUMP_ACTION(name: String) {
            MESSAGE("MESSAGE"),
            FEEDBACK("FEEDBACK"),
            LINKED("LINKED"),
            CHANNEL("CHANNEL"),
            COMMENT("COMMENT"),
            VIDEO("VIDEO"),
            TRANSLATOR("TRANSLATOR"),
            TASK("TASK"),
            NOTHING("NOTHING"),
            PRIMSG("PRIMSG"),
        }

        /**
         * Every JUMP_ACTION constant has an entry. NOTHING and TRANSLATOR share jumpToMainTab
         * through lambdas that fix the tab index at 0 and 2.
         */
        private val jumpHandlers: HashMap<JUMP_ACTION, (context: Context, jsonObj: JsonObject, callback: (Intent) -> Unit) -> Unit> = hashMapOf(
                JUMP_ACTION.MESSAGE to ::jumpToMessageCenter,
                JUMP_ACTION.PRIMSG to ::jumpToChat,
                JUMP_ACTION.LINKED to ::jumpToWeb,
                JUMP_ACTION.VIDEO to ::jumpToSubtitleOverview,
                JUMP_ACTION.COMMENT to ::jumpToCommentDetail,
                JUMP_ACTION.NOTHING to { context: Context, jsonObj: JsonObject, callback: (Intent) -> Unit -> jumpToMainTab(context, jsonObj, 0, callback) },
                JUMP_ACTION.CHANNEL to ::jumpToChannel,
                JUMP_ACTION.TRANSLATOR to { context: Context, jsonObj: JsonObject, callback: (Intent) -> Unit -> jumpToMainTab(context, jsonObj, 2, callback) },
                JUMP_ACTION.TASK to ::jumpToTaskPlayer,
                JUMP_ACTION.FEEDBACK to ::jumpToFeedback
        )

        /**
         * Returns the live map rather than a copy, so a caller that changes it also changes what
         * dispatchJump resolves.
         */
        fun getJumpHandlers(): HashMap<JUMP_ACTION, (context: Context, jsonObj: JsonObject, callback: (Intent) -> Unit) -> Unit> {
            return jumpHandlers
        }

        fun startActivity(context: Context, intent: Intent) {
            context.startActivity(intent)
        }

        /**
         * Needs no payload keys, so it still works when dispatchJump passes an empty JsonObject.
         */
        fun jumpToMessageCenter(context: Context, jsonObj: JsonObject, callback: (Intent) -> Unit) {
            val  intent = Intent(context, MessageHandleActivity::class.java)
            intent.putExtra("class", MessageCenterActivity::class.java.name)
            callback(intent)
        }

        fun jumpToWeb(context: Context, jsonObj: JsonObject, callback: (Intent) -> Unit) {
            val intent = Intent(context, MessageHandleActivity::class.java)
            // A missing "url" key yields null here, and the asString call below throws. Because
            // this runs synchronously, the exception is caught in dispatchJump.
            val url = jsonObj["url"]
            intent.putExtra("web_url", url.asString)
            intent.putExtra("class", NewWebActivity::class.java.name)
            callback(intent)
        }

        fun jumpToSubtitleOverview(context: Context, jsonObj: JsonObject, callback: (Intent) -> Unit) {
            // Both ids are read before subscribing, so a missing key throws inside dispatchJump's
            // try block rather than on the background thread.
            val courseId = jsonObj["courseId"].asString
            val videoId = jsonObj["videoId"].asString
            // The Video is loaded on a new thread and delivered on the main thread. A null result
            // or an error only prints a stack trace, and the callback is never invoked.
            VideoModule.getInstance().getVideo(videoId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        video: Video? ->
                        video?.run {
                            val intent = IntentHelper.createPlayerIntent(context, SubtitleOverviewPlayerActivity::class.java, courseId, video)
                            // Keeps the extras that createPlayerIntent filled in but sends the
                            // Intent to MessageHandleActivity, with the player class passed as
                            // "class".
                            intent.setClass(context, MessageHandleActivity::class.java)
                            intent.putExtra("class", SubtitleOverviewPlayerActivity::class.java.name)
                            callback(intent)
                        }
                    }, { error: Throwable -> error.printStackTrace() })
            return
        }

        fun jumpToTaskPlayer(context: Context, jsonObj: JsonObject, callback: (Intent) -> Unit) {
            val courseId = jsonObj["courseId"].asString
            val videoId = jsonObj["videoId"].asString
            // Same flow as jumpToSubtitleOverview, but the Intent is built for and names
            // TaskPlayerActivity.
            VideoModule.getInstance().getVideo(videoId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        video: Video? ->
                        video?.run {
                            val intent = IntentHelper.createPlayerIntent(context, TaskPlayerActivity::class.java, courseId, video)
                            intent.setClass(context, MessageHandleActivity::class.java)
                            intent.putExtra("class", TaskPlayerActivity::class.java.name)
                            callback(intent)
                        }
                    }, { error: Throwable -> error.printStackTrace() })
            return

        }

        fun jumpToCommentDetail(context: Context, jsonObj: JsonObject, callback: (Intent) -> Unit) {
            // A missing "commentId" throws synchronously and is caught in dispatchJump. If the
            // fetch returns null or fails, the callback never runs.
            CommentModule.getInstance().getComment(jsonObj["commentId"].asString)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        comment: Comment? ->
                        comment?.run {
                            val intent = Intent(context, MessageHandleActivity::class.java)
                            // The cast picks the Parcelable overload of putExtra, so the Comment
                            // travels as a Parcelable under "INTENT_COMMENT".
                            intent.putExtra("INTENT_COMMENT", comment as Parcelable)
                            intent.putExtra("class", CommentDetailActivity::class.java.name)
                            callback(intent)
                        }
                    }, { error: Throwable -> error.printStackTrace() })
            return

        }

        fun jumpToChat(context: Context, jsonObj: JsonObject, callback: (Intent) -> Unit) {
            // Unlike jumpToCommentDetail, this passes a fixed second argument to getComment.
            CommentModule.getInstance().getComment(jsonObj["commentId"].asString, "私信")
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        comment: Comment? ->
                        comment?.run {
                            val intent = Intent(context, MessageHandleActivity::class.java)
                            // The chat screen receives the display name from CommentNameHelper,
                            // the comment's own id as "parentId", its targetId as "id", and its
                            // reason.
                            intent.putExtra("name", CommentNameHelper.getName(comment))
                            intent.putExtra("parentId", comment.id)
                            intent.putExtra("id", comment.targetId)
                            intent.putExtra("class", ChatActivity::class.java.name)
                            intent.putExtra("reason", comment.reason)
                            callback(intent)
                        }
                    }, { error: Throwable -> error.printStackTrace() })
            return

        }

        fun jumpToChannel(context: Context, jsonObj: JsonObject, callback: (Intent) -> Unit) {
            val intent = Intent(context, MessageHandleActivity::class.java)
            val channelId = jsonObj["channelId"]
            // The channel id travels under the generic "id" key, the same key jumpToFeedback and
            // jumpToChat use.
            intent.putExtra("id", channelId.asString)
            intent.putExtra("class", ChannelDetailActivity::class.java.name)
            callback(intent)
            return
        }

        /**
         * The index picks the MainActivity tab. Assigning flags replaces any earlier flags, and
         * CLEAR_TASK is then combined with NEW_TASK, so the main screen opens in a fresh task.
         */
        fun jumpToMainTab(context: Context, jsonObj: JsonObject, index: Int,  callback: (Intent) -> Unit) {
            val intent = Intent(context, MessageHandleActivity::class.java)
            intent.putExtra("class", MainActivity::class.java.name)
            intent.putExtra("index", index)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            callback(intent)
        }

        fun jumpToFeedback(context: Context, jsonObj: JsonObject, callback: (Intent) -> Unit) {
            val intent = Intent(context, MessageHandleActivity::class.java)
            val feedbackId = jsonObj["feedbackId"]
            // A missing "feedbackId" makes asString throw, and dispatchJump catches it.
            intent.putExtra("id", feedbackId.asString)
            intent.putExtra("class", FeedbackDetailActivity::class.java.name)
            callback(intent)
        }


        fun dispatchJump(context: Context, jumpAction: String, jsonObj: JsonObject, callback: (Intent) -> Unit) {
            Logger.log("JUMP_ACTION.valueOf(jumpAction)")
            Logger.log(getJumpHandlers().toString())
            // Logs whether any handler key has exactly the given name, before the lookup below is
            // tried.
            Logger.log("GetJumpIntent:${getJumpHandlers().keys.any { it.name == jumpAction }}:$jsonObj")
            try {
                // Without "jumpParams", handlers get an empty object. For example,
                // {"msgId":"7","msgType":"2"} with action "MESSAGE" still yields an Intent, while
                // "CHANNEL" throws on the missing "channelId".
                val jumpParams: JsonObject = when {
                    jsonObj.has("jumpParams") -> jsonObj.getAsJsonObject("jumpParams")
                    else -> JsonObject()
                }
                // valueOf is case-sensitive. An unknown name such as "video" throws
                // IllegalArgumentException, which the catch below turns into a printed stack trace
                // with no callback.
                val jumpHandler = jumpHandlers[JUMP_ACTION.valueOf(jumpAction)]
                // Adds the message id and type before handing the intent back
                jumpHandler?.invoke(context, jumpParams) {
                    // Missing "msgId" or "msgType" throws here. For the asynchronous handlers this
                    // lambda runs after dispatchJump has returned, so its try/catch does not cover
                    // that case.
                    it.putExtra("msgId", jsonObj["msgId"].asString)
                    it.putExtra("msgType", jsonObj["msgType"].asString)
                    callback(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * A non-null imageBitmap takes precedence and shows an expanded picture. Otherwise
         * logoBitmap, or the launcher icon when that is null, becomes the large icon.
         */
        fun showNotification(context: Context, title: String, content: String, intent: Intent,   useVoice: Boolean, logoBitmap: Bitmap? = null, imageBitmap: Bitmap? = null) {
            Logger.log("createNotification:$title,$content,$logoBitmap,$imageBitmap")
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The notification is built on the fixed channel ID "YXG1001" and cancels itself when
            // tapped.
            val builder = NotificationCompat.Builder(context, "YXG1001")
                    .setSmallIcon(R.drawable.ic_status)
                    .setContentTitle(title)
                    .setContentText(content).setAutoCancel(true)
            if (imageBitmap != null) {
                // In the expanded picture view, the title is repeated as the big title and the
                // content becomes the summary line.
                val style = NotificationCompat.BigPictureStyle()
                style.bigPicture(imageBitmap)
                style.setBigContentTitle(title)
                style.setSummaryText(content)
                builder.setStyle(style)
            } else {
                builder.setLargeIcon(logoBitmap ?: BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
            }
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The stack holds MainActivity's declared parents, then MainActivity, then the target.
            // Pressing back from the opened screen therefore returns to MainActivity instead of
            // leaving the app.
            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addParentStack(MainActivity::class.java)
            stackBuilder.addNextIntent(Intent(context, MainActivity::class.java))
            stackBuilder.addNextIntent(intent)
            // A random id means each notification is added alongside earlier ones instead of
            // replacing them; as its PendingIntent's request code, it keeps each one's own target.
            val id = UUID.randomUUID().hashCode()
            // FLAG_UPDATE_CURRENT refreshes extras if an equal PendingIntent with the same request
            // code already exists, and FLAG_IMMUTABLE stops other apps from altering the Intent.
            val resultPendingIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            if (!useVoice) {
                builder.setDefaults(Notification.DEFAULT_SOUND)
            }
            builder.setContentIntent(resultPendingIntent)
            // Posting under the same random id used as the request code ties this notification to
            // its own PendingIntent.
            notificationManager.notify(id, builder.build())
        }
    }
}
