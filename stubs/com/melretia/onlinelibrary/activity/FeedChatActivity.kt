// Stand-in for the customer-service SDK's FeedChatActivity (com.melretia.onlinelibrary; a feedback service, not rebuilt):
// a plain screen that shows the title it is opened with.
package com.melretia.onlinelibrary.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

class FeedChatActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = intent.getStringExtra(EXTRA_TITLE) })
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_FEED = "feedExtra"
        const val EXTRA_CHAT = "chatExtra"

        @JvmStatic
        fun actionStart(activity: Activity, feedExtra: String?, title: String, chatExtra: String?) {
            activity.startActivity(Intent(activity, FeedChatActivity::class.java)
                .putExtra(EXTRA_FEED, feedExtra).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_CHAT, chatExtra))
        }
    }
}
