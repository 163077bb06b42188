/*
 * Hosts one private-message conversation, reading the parent id, receiver id, name, "reason" and
 * mask name from the launching intent, titling the action bar with the name and placing a
 * ChatFragment built from those values in the container. While the screen exists it sets
 * TalverexMoocApplication.nightMode to true, which the push receiver reads to suppress
 * private-message notifications, and onDestroy clears it. The delete menu item confirms first,
 * then deletes by parentId through CommentModule.
 */
package com.talverex.mooc.message.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.widget.Toast
import com.talverex.mooc.R
import com.talverex.mooc.application.TalverexMoocApplication
import com.talverex.mooc.business.module.CommentModule
import com.talverex.mooc.message.fragment.ChatFragment
import com.talverex.mooc.util.ErrorMessages
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ChatActivity : AppCompatActivity() {

    /**
     * Readable from outside but written only in onCreate, and null when the launching intent lacks
     * "parentId"; the delete action sends this value.
     */
    var parentId: String? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        setSupportActionBar(findViewById<android.support.v7.widget.Toolbar>(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        parentId = intent.getStringExtra("parentId")
        val receiverId = intent.getStringExtra("id")
        val receiverName = intent.getStringExtra("name")
        // The "reason" extra goes to the fragment as its third argument, beside the mask name.
        val receiverAnonymous = intent.getStringExtra("reason")
        val maskName = intent.getStringExtra("maskName")

        supportActionBar?.title = receiverName

        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, ChatFragment.newInstance(receiverId, parentId, receiverAnonymous, maskName))
                .commit()
        // Stays true until onDestroy, so incoming private-message pushes only post their event and
        // show no notification.
        TalverexMoocApplication.nightMode = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        } else if (item.itemId == R.id.action_delete) {
            AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确认删除这条私信吗？")
                    .setPositiveButton("确认") { _, _ ->
                        val progressDialog = ProgressDialog.show(this@ChatActivity, null, "删除中...", true, false)
                        // The request runs on a new thread and its result is observed on the main
                        // thread, so dismissing the dialog, leaving the screen and the toast all
                        // run on the UI thread.
                        CommentModule.getInstance().deleteMessage(parentId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.newThread())
                                .subscribe({
                                    progressDialog.dismiss()
                                    onBackPressed()
                                }, {
                                    progressDialog.dismiss()
                                    Toast.makeText(this@ChatActivity, ErrorMessages.getMessage(it), Toast.LENGTH_SHORT).show()
                                })
                    }.setNegativeButton("取消", null).show()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after super so that later private-message pushes show notifications again.
        TalverexMoocApplication.nightMode = false
    }

    companion object
}
