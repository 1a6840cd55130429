/*
 * Shows the user's gold-coin usage records. GoldCoinUsageScreen asks ProfileViewModel to load the
 * records once and collects goldCoinUsageItemsUiState with lifecycle awareness. It passes the
 * resulting State down to GoldCoinUsageContent, which chooses between a lazy list of entries and a
 * centered text. Each entry shows the name and formatted creation time on the left and coin and
 * surplusCoin on the right, with a divider under every entry except the last.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.component.toolbar.CommonTopBar
import com.solvodor.deepchat.bot.vm.ProfileViewModel

import app.bean.formatCreateTime
import app.bean.UserCoinUsage
import theme.AppColors

@Composable
fun GoldCoinUsageScreen() {
    val context = LocalContext.current
    // viewModel() returns the instance owned by the nearest ViewModelStoreOwner, so the same
    // records survive recomposition and configuration changes.
    val profileViewModel = viewModel<ProfileViewModel>()
    // Collection pauses while the lifecycle is below STARTED and resumes when the screen returns.
    val goldCoinUsages = profileViewModel.goldCoinUsageItemsUiState.collectAsStateWithLifecycle()

    // Keyed on Unit, the load runs when the screen enters composition and not on later
    // recompositions; it runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) {
        profileViewModel.getGoldCoinUsage()
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { GoldCoinUsageTopBar(context) },
        containerColor = AppColors.Swatch24,
    ) { innerPadding ->
        GoldCoinUsageContent(
            goldCoinUsages = goldCoinUsages,
            innerPadding = innerPadding,
        )
    }
}

@Composable
private fun GoldCoinUsageTopBar(context: android.content.Context) {
    // Modifier order matters here. The background comes before the status-bar padding, so the
    // color also fills behind the status bar. height(48.dp) applies after that padding, so a 24dp
    // status bar gives a 72dp bar.
    CommonTopBar(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.Swatch23)
            .windowInsetsPadding(WindowInsets.statusBars)
            .height(48.dp),
        title = StringCipher.decode("", ""),
        onBackClick = {
            (context as? GoldCoinUsageActivity)?.finish()
        },
    )
}

@Composable
private fun GoldCoinUsageContent(
    goldCoinUsages: State<List<UserCoinUsage>>,
    innerPadding: PaddingValues,
) {
    // Any empty list falls through to the centered text; there is no separate loading state. Both
    // branches apply the Scaffold padding, so nothing is drawn under the top bar.
    if (goldCoinUsages.value.isNotEmpty()) {
        GoldCoinUsageList(
            goldCoinUsages = goldCoinUsages.value,
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
        )
    } else {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = StringCipher.decode("", ""),
                color = Color.White,
                fontSize = 14.sp,
            )
        }
    }
}

@Composable
private fun GoldCoinUsageList(
    goldCoinUsages: List<UserCoinUsage>,
    modifier: Modifier = Modifier,
) {
    // contentPadding adds 16dp around the whole list and spacedBy adds 12dp between entries; with
    // each divider's 12dp top padding, a divider has 12dp above and below it.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Items have no key, so they are identified by position. Example: with three records
        // lastIndex is 2, so indexes 0 and 1 get dividers and index 2 does not; a single record
        // gets none.
        itemsIndexed(
            items = goldCoinUsages,
        ) { index, item ->
            GoldCoinUsageItem(
                goldCoinUsage = item,
                // No divider after the last entry
                dividerVisible = index < goldCoinUsages.lastIndex,
            )
        }
    }
}

@Composable
private fun GoldCoinUsageItem(
    goldCoinUsage: UserCoinUsage,
    dividerVisible: Boolean,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween pushes the right-hand column to the far edge, and Alignment.Top lines up
        // the first lines of both columns.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = goldCoinUsage.name,
                    color = Color.White,
                    fontSize = 15.sp,
                )
                VerticalSpacer(4.dp)
                Text(
                    text = goldCoinUsage.formatCreateTime(),
                    color = AppColors.Swatch37,
                    fontSize = 12.sp,
                )
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
            ) {
                // End alignment gives coin and surplusCoin a shared right edge whatever their
                // lengths.
                Text(
                    text = goldCoinUsage.coin.toString(),
                    color = Color(0xFFFF5B4C),
                    fontSize = 15.sp,
                )

                Text(
                    text = "${goldCoinUsage.surplusCoin}",
                    color = Color(0xFFF0F0F0),
                    fontSize = 12.sp,
                )
            }
        }

        if (dividerVisible) {
            HorizontalDivider(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth(),
                thickness = 1.dp,
                color = Color(0x0FFFFFFF)
            )
        }
    }
}
