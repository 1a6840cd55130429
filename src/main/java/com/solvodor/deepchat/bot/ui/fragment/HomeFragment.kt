/*
 * Shows the home screen inside an AppScaffold page and, on every resume, logs a tracking event and
 * starts a background guide request.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.base.AbstractComposeFragment
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.utils.ext.trackEvent
import kotlinx.coroutines.launch
import theme.AppScaffold

class HomeFragment : AbstractComposeFragment() {

    override fun onResume() {
        super.onResume()

        StringCipher.decode("", "").trackEvent()

        // The coroutine runs in the view's lifecycle scope, so the request is cancelled when the
        // fragment's view is destroyed.
        this.viewLifecycleOwner.lifecycleScope.launch {
            val result = NetRequestHelp.getGuide(16)

            result.await()
        }
    }

    @Composable
    override fun Content() {
        // HomeScreen is supplied as the page's top-bar content.
        AppScaffold.Page(
            topBarContent = {
          HomeScreen()

            },
        )


    }
}
