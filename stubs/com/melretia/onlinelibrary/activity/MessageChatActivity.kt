// Stand-in for the customer-service SDK's MessageChatActivity (com.melretia.onlinelibrary; a chat service, not rebuilt):
// a plain screen that shows the title it is opened with.
package com.melretia.onlinelibrary.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

class MessageChatActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = intent.getStringExtra(EXTRA_TITLE) })
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_CHAT = "chatExtra"

        @JvmStatic
        fun actionStart(activity: Activity, title: String, chatExtra: String?) {
            activity.startActivity(Intent(activity, MessageChatActivity::class.java)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_CHAT, chatExtra))
        }
    }
}
