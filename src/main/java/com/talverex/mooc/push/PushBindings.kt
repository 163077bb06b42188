/*
 * Keeps the push service's device tags and account in step with values supplied by the app.
 * tryBindTags first asks the service for the tags currently bound to this device, and
 * ListTagCallback then compares that list with the wanted set and issues only the bind and unbind
 * calls needed to close the gap. tryBindAccount binds the given account or, when it is null,
 * unbinds the current one. Every result callback only logs its outcome.
 */
package com.talverex.mooc.push

import android.content.Context
import android.util.Log
import com.alibaba.sdk.android.push.CloudPushService
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.google.gson.Gson

class PushBindings {
    companion object {
        /**
         * Log tag shared by the companion functions and every nested callback.
         */
        val tag = "BindTags"

        /**
         * Takes the tags as one comma-separated string; null means no wanted tags, so every tag
         * the server reports gets unbound. Duplicates collapse in the set.
         */
        fun tryBindTags(context: Context, tags: String?) {
            Log.d(tag, "TryBindTags:$tags")
            // Inside apply, this is the push service, which the callback keeps so it can issue the
            // follow-up bind and unbind calls after the list arrives.
            PushServiceFactory.getCloudPushService().apply {
                listTags(
                    CloudPushService.DEVICE_TARGET,
                    ListTagCallback(HashSet<String>().also {
                        tags?.split(",")?.forEach { v -> it.add(v) }
                    }, this)
                )
            }
        }

        fun tryBindAccount(account: String?) {
            Log.d(tag, "TryBindAccount:$account")
            PushServiceFactory.getCloudPushService().apply {
                if (account != null) bindAccount(
                    account.toString(),
                    BindAccountCallback()
                ) else unbindAccount(UnbindAccountCallback())
            }
        }


        private class ListTagCallback(
            val clientTags: HashSet<String>,
            val pushService: CloudPushService,
        ) :
            CommonCallback {
            /**
             * Worked example: wanted tags {a, b} and a server response "b,c" give needBindTags [a]
             * and needUnbindTags [c]; b is left alone. A null response counts as no server tags,
             * so every wanted tag is bound.
             */
            override fun onSuccess(response: String?) {
                Log.d(tag, "ListTagOfServer:${Gson().toJson(response)}")
                var serverTagSet = HashSet<String>();
                val tagList = response?.split(",")?.toList() ?: emptyList();
                val needBindTags = ArrayList<String>()
                val needUnbindTags = ArrayList<String>()
                tagList.forEach {
                    serverTagSet.add(it)
                    if (!clientTags.contains(it)) {
                        needUnbindTags.add(it)
                    }
                }
                clientTags.forEach {
                    if (!serverTagSet.contains(it)) {
                        needBindTags.add(it)
                    }
                }
                Log.d(tag, "NeedBindTags:${Gson().toJson(needBindTags)}")
                Log.d(tag, "NeedUnbindTags:${Gson().toJson(needUnbindTags)}")
                // Bind and unbind are sent independently without waiting for each other, and an
                // empty list skips its call entirely.
                if (needBindTags.isNotEmpty()) pushService.bindTag(
                    CloudPushService.DEVICE_TARGET,
                    needBindTags.toTypedArray(),
                    null,
                    BindTagCallback()
                )
                if (needUnbindTags.isNotEmpty()) pushService.unbindTag(
                    CloudPushService.DEVICE_TARGET,
                    needUnbindTags.toTypedArray(),
                    null,
                    UnbindTagCallback()
                )
            }

            /**
             * If listing fails no tag is bound or unbound, so the device keeps its previous tags
             * until tryBindTags is called again.
             */
            override fun onFailed(errorCode: String?, errorMessage: String?) {
                Log.d(tag, "ListTagFailed:$errorCode --- $errorMessage")

            }

            private class BindTagCallback : CommonCallback {
                override fun onSuccess(response: String?) {
                    Log.d(tag, "BindTagSuccess:$response")
                    // 绑定成功
                }

                override fun onFailed(errorCode: String?, errorMessage: String?) {
                    Log.d(tag, "BindTagFailed:$errorCode --- $errorMessage")
                    // 绑定失败
                }

            }


            private class UnbindTagCallback : CommonCallback {
                override fun onSuccess(response: String?) {
                    Log.d(tag, "UnbindTagSuccess:$response")
                }

                override fun onFailed(errorCode: String?, errorMessage: String?) {
                    Log.d(tag, "UnbindTagFailed:$errorCode --- $errorMessage")
                }

            }

        }

        private class BindAccountCallback : CommonCallback {
            override fun onSuccess(response: String?) {
                Log.d(tag, "BindAccountSuccess:$response")
                // 绑定成功
            }

            override fun onFailed(errorCode: String?, errorMessage: String?) {
                Log.d(tag, "BindAccountFailed:$errorCode --- $errorMessage")
                // 绑定失败
            }

        }


        private class UnbindAccountCallback : CommonCallback {
            override fun onSuccess(response: String?) {
                Log.d(tag, "UnbindAccountSuccess:$response")
            }

            override fun onFailed(errorCode: String?, errorMessage: String?) {
                Log.d(tag, "UnbindAccountFailed:$errorCode --- $errorMessage")
            }

        }

    }
}
