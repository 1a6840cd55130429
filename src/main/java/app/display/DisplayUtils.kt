/*
 * Converts dp and sp values to and from pixels using the display metrics from appContext.resources, and
 * reads screen, status bar, navigation bar and action bar sizes in pixels. getNavigationBarHeight
 * subtracts getScreenHeight from the reflected real height, and getActionBarHeight subtracts
 * getStatusBarHeight from the content view's top.
 */
package app.display

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager
import me.hgj.mvvmhelper.base.appContext

/**
 * toInt truncates, so 1.3f at density 1.5 gives 1.95 and then 1 px.
 */
fun Float.dpToPx(): Int {
return TypedValue.applyDimension(
TypedValue.COMPLEX_UNIT_DIP,
this,
appContext.resources.displayMetrics
)
.toInt()
}


 //获得屏幕的真实高度（通过反射调用 getRealMetrics）
 fun getRealScreenHeight(): Int {
 val wm =
 appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
 val display = wm.defaultDisplay
 try {
 val c = Class.forName("android.view.Display")
 val method = c.getMethod("getRealMetrics", DisplayMetrics::class.java)

 val temp = arrayOfNulls<Any>(1)
 val dm = DisplayMetrics()
 temp[0] = dm
 // The one-element array spreads into a single argument, and getRealMetrics fills dm in place, so
 // heightPixels is read after the call.
 method.invoke(display, *temp)
 return dm.heightPixels
 } catch (e: Exception) {
 e.printStackTrace()
 }
 // Reached only when the reflective lookup or call throws, so callers get 0 instead of an
 // exception.
 return 0
 }

 fun getNavigationBarHeight(): Int {
     // For example, a real height of 2340 and a metrics height of 2214 give 126 px.
     return (getRealScreenHeight() - getScreenHeight())
 }

fun getDensity(): Float {
    return appContext.resources.displayMetrics.density
}

fun Float.dp(): Float {
return TypedValue.applyDimension(
TypedValue.COMPLEX_UNIT_DIP,
this,
appContext.resources.displayMetrics
)
}

fun Int.dp() = this.toFloat().dp().toInt()



fun getScreenHeight(): Int {
val displaymetrics = DisplayMetrics()
val wm: WindowManager =
appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
wm.defaultDisplay.getMetrics(displaymetrics)
return displaymetrics.heightPixels
}

fun getDisplayHeight(): Int {
val point = Point()
val wm: WindowManager =
appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
wm.defaultDisplay.getSize(point)
return point.y
}

fun getScreenWidth(): Int {
val displaymetrics = DisplayMetrics()
val wm: WindowManager =
appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
wm.defaultDisplay.getMetrics(displaymetrics)
return displaymetrics.widthPixels
}

fun getDisplayWidth(): Int {
val point = Point()
val wm: WindowManager =
appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
wm.defaultDisplay.getSize(point)
return point.x
}

fun getStatusBarHeight(): Int {
var result = 0
val resourceId: Int = appContext.resources.getIdentifier(
"status_bar_height",
"dimen", "android"
)
// getIdentifier returns 0 when no such resource exists, which leaves the result at 0.
if (resourceId > 0) {
result = appContext.resources.getDimensionPixelSize(resourceId)
}
return result
}

fun getVisibleFrameTop(activity: Activity): Int {
val r = Rect()
activity.window.decorView.getWindowVisibleDisplayFrame(r)
return r.top
}

fun getActionBarHeight(activity: Activity): Int {
// View.top is relative to the content view's parent and stays 0 until layout has run, so call this
// after layout.
return activity.window.findViewById<View>(Window.ID_ANDROID_CONTENT)!!.top - getStatusBarHeight()
}

fun Float.pxToDp(): Int {
// Adding 0.5 before truncating rounds to the nearest value: 5 px at density 2 gives 2.5 + 0.5, so
// 3 dp.
return (this / getDensity() + 0.5f).toInt()
}

fun Float.pxToSp(): Float {
return this / appContext.resources.displayMetrics.scaledDensity
}

fun Float.sp(): Int {
return TypedValue.applyDimension(
TypedValue.COMPLEX_UNIT_SP,
this,
appContext.resources.displayMetrics
).toInt()
}
