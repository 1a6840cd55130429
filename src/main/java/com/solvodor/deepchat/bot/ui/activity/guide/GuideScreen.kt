/*
 * Shows a five-step onboarding guide over a full-screen background image. The visible step is held
 * in one remembered state value that AnimatedContent reads. Each step's next callback moves that
 * state to the following step, and the last step's callback ends the guide instead. Ending the
 * guide clears the notification flag in AppMmKv, opens an activity chosen by the configured pay
 * channel, then finishes the hosting activity.
 */
package com.solvodor.deepchat.bot.ui.activity.guide

import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.core.os.bundleOf
import com.solvodor.deepchat.bot.MainActivity
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.GuidePage
import com.solvodor.deepchat.bot.ui.activity.purchase.HwRenewGuideActivity
import com.solvodor.deepchat.bot.ui.activity.purchase.VipGuideActivity
import com.solvodor.deepchat.bot.ui.activity.purchase.VipPurchaseActivity

@Composable
fun GuideScreen() {
    val context = LocalContext.current
    val activity = LocalActivity.current
    val bitmap = ImageBitmap.imageResource(R.drawable.img_guide_bg)
    // remember keeps the step across recompositions, starting at PAGE1, but it is not restored
    // after a configuration change or process death.
    val currentPage = remember { mutableStateOf(GuidePage.PAGE1) }


    fun getCurrentPage() = currentPage.value
    fun setCurrentPage(newPage: GuidePage) {
        currentPage.value = newPage
    }

    // Each helper moves exactly one step forward: showPageA targets PAGE2, showPageB PAGE3,
    // showPageC PAGE4 and showPageD PAGE5.
    fun showPageA() = setCurrentPage(GuidePage.PAGE2)
    fun showPageB() = setCurrentPage(GuidePage.PAGE3)
    fun showPageC() = setCurrentPage(GuidePage.PAGE4)
    fun showPageD() = setCurrentPage(GuidePage.PAGE5)

    fun finishGuide() {
        AppMmKv.isNotificationEnabled = false
        // 根据配置跳转至相应页面
        val configBean = AppMmKv.config.value
        // A null config or a null payChannel falls through to the else branch and opens
        // MainActivity, as does any value other than 1, 2 or 3; for example, payChannel 2 opens
        // HwRenewGuideActivity.
        val channel = configBean?.payChannel
        when (channel) {
            1 -> {
                val intent = Intent(context, VipGuideActivity::class.java)
                context.startActivity(intent)
            }

            2 -> {
                val intent = Intent(context, HwRenewGuideActivity::class.java)
                context.startActivity(intent)
            }

            3 -> {
                // The single extra's key comes from StringCipher.decrypt and its value is false;
                // it is passed to VipPurchaseActivity.
                val bundle = bundleOf(StringCipher.decrypt("", "") to false)
                val intent = Intent(context, VipPurchaseActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }

            else -> {
                val intent = Intent(context, MainActivity::class.java)
                context.startActivity(intent)
            }
        }
        // Finishing after starting the next screen removes the guide from the back stack, so Back
        // does not return here; if activity is null, the guide stays open underneath.
        activity?.finish()
    }

    // Stretches the bitmap to the whole draw area without keeping its aspect ratio, truncating the
    // float size to whole pixels.
    fun DrawScope.drawBackgroundImage() {
        drawImage(
            bitmap,
            dstOffset = IntOffset.Zero,
            dstSize = IntSize(size.width.toInt(), size.height.toInt())
        )
    }
    // The transparent container lets the image drawn behind the Scaffold show through.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind { drawBackgroundImage() },
        containerColor = Color.Transparent
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // The new step slides in from a full width to the right while the old one slides out
            // to the left, both fading; clip = false lets content draw outside its bounds while
            // the size animates.
            AnimatedContent(
                targetState = getCurrentPage(),
                transitionSpec = {
                    slideInHorizontally(
                        initialOffsetX = { it }
                    ) + fadeIn() togetherWith
                            slideOutHorizontally(
                                targetOffsetX = { -it }
                            ) + fadeOut() using SizeTransform(clip = false)
                }
            ) { page ->
                when (page) {
                    GuidePage.PAGE1 -> GuidePage1(onNextClick = { showPageA() })
                    GuidePage.PAGE2 -> GuidePage2(onNextClick = { showPageB() })
                    GuidePage.PAGE3 -> GuidePage3(onNextClick = { showPageC() })
                    GuidePage.PAGE4 -> GuidePage4(onNextClick = { showPageD() })
                    // Only the last step ends the guide; no step navigates backward.
                    GuidePage.PAGE5 -> GuidePage5(onNextClick = { finishGuide() })
                }
            }
        }
    }
}
