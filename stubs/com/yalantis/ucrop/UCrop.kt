// Stand-in for uCrop (com.yalantis.ucrop, lucksiege fork; not served): a crop step that writes the picked image to the
// destination and hands it back as the activity result, under the keys PictureSelector reads.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

class UCrop private constructor(private val source: Uri, private val destination: Uri) {

    fun setImageEngine(engine: UCropImageEngine) {
        UCropActivity.engine = engine
    }

    fun start(activity: Activity, fragment: Fragment, requestCode: Int) {
        val intent = Intent(activity, UCropActivity::class.java)
            .putExtra(UCropActivity.EXTRA_INPUT, source)
            .putExtra(UCropActivity.EXTRA_OUTPUT, destination)
        fragment.startActivityForResult(intent, requestCode)
    }

    companion object {
        /** [dataSource] lists the picked paths; this crop step takes the one image at [source]. */
        @JvmStatic
        fun of(source: Uri, destination: Uri, dataSource: ArrayList<String>) = UCrop(source, destination)
    }
}
