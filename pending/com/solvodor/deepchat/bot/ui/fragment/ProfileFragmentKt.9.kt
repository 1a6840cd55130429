package com.solvodor.deepchat.bot.ui.fragment

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.CollapsibleHeaderScrollState
import com.solvodor.deepchat.bot.component.common.HorizontalSpacer
import com.solvodor.deepchat.bot.data.bean.ConfigBean
import com.solvodor.deepchat.bot.data.model.ChatState
import com.solvodor.deepchat.bot.ui.activity.purchase.GoldCoinPurchaseActivity
import com.solvodor.deepchat.bot.ui.activity.purchase.VipPurchaseActivity
import com.solvodor.deepchat.bot.vm.ProfileViewModel
import app.bean.WorkBean
import theme.AppColors

@Composable
fun ProfilePage(
    headerScrollState: CollapsibleHeaderScrollState,
    config: State<ConfigBean?>,
    userName: State<String?>,
    userId: State<Long?>,
    isGuest: State<Int>,
    context: Context,
    density: Density,
    viewModel: ProfileViewModel,
    childScrollState: LazyGridState,
    onNavigatePreview: (WorkBean) -> Unit,
    topBarBackgroundColorAnimated: State<Color>,
    isEditModeState: State<Boolean>,
    haptics: HapticFeedback,
    worksList: State<List<WorkBean>>,
    selectedCategory: State<ChatState>,
    loadingState: State<Boolean>,
    selectedWorkIds: State<Set<Long>>,
    goldCoinNumber: State<Int>,
    userAvatarPath: State<String>,
    userAvatarDialog: MutableState<Boolean>,
    innerPadding: PaddingValues
) {
    // 页面整体布局：主列内容 + 装饰层
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding),
        contentAlignment = Alignment.TopStart
    ) {
        // 主列内容（顶部栏 + 作品网格等）
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 作品区域高度 (包含所有滚出卡片区域高度)
            Spacer(
                modifier = Modifier.height(
                    height = with(density) { headerScrollState.visibleHeight.toDp() }
                )
            )
            // 顶部栏（包含操作按钮）
            Row(
                modifier = Modifier
                    .background(color = getTopBarBackgroundColorAnimated(topBarBackgroundColorAnimated))
                    .fillMaxWidth()
                    .padding(vertical = 16.dp, horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = StringCipher.decrypt("", ""),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // 编辑操作按钮
                if (isEditMode(isEditModeState)) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = StringCipher.decrypt("", ""),
                            color = Color.White,
                            fontSize = 13.sp,
                            modifier = Modifier.composed {
                                ProfileContextModifier(
                                    id = 'b',
                                    value = true,
                                    haptics = haptics,
                                    vm = viewModel
                                )
                            }
                        )
                        HorizontalSpacer(value = 16.dp)
                        Text(
                            text = StringCipher.decrypt("", ""),
                            color = Color.White,
                            fontSize = 13.sp,
                            modifier = Modifier.composed {
                                ProfileContextModifier(
                                    id = 'a',
                                    value = true,
                                    haptics = haptics,
                                    vm = viewModel
                                )
                            }
                        )
                    }
                } else {
                    if (getWorksList(worksList).isNotEmpty()) {
                        Text(
                            text = StringCipher.decrypt("", ""),
                            color = Color.White,
                            fontSize = 13.sp,
                            modifier = Modifier.composed {
                                ProfileToggleModifier(
                                    id = 'z',
                                    value = true,
                                    haptics = haptics,
                                    vm = viewModel
                                )
                            }
                        )
                    }
                }

            }

            // Hint 区域
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height = 30.dp)
                    .background(color = AppColors.getSwatch24())
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_hint),
                    contentDescription = null
                )
                Text(
                    text = StringCipher.decrypt("", ""),
                    color = Color.White,
                    fontSize = 12.sp
                )
            }

            // 分类标签
            CategoryRow(
                category = getSelectedCategory(selectedCategory),
                modifier = Modifier.padding(top = 4.dp),
                onSelected = viewModel::switchCategory
            )

            // 作品网格
            WorksGrid(
                isLoading = getLoadingState(loadingState),
                items = getWorksList(worksList),
                listState = childScrollState,
                isEditMode = isEditMode(isEditModeState),
                selectedWorkIds = getSelectedWorkIds(selectedWorkIds),
                onSelectItem = viewModel::toggleSelectItem,
                onItemClick = onNavigatePreview,
                modifier = Modifier
                    .weight(weight = 1f)
                    .fillMaxWidth()
                    .nestedScroll(
                        connection = headerScrollState.getNestedScrollConnection()
                    )
            )
        }
        // 卡片层（浮在列之上，滚动时跟随移动）
        ProfileCard(
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    headerScrollState.updateCollapseRange(
                        maxOffset = coordinates.size.height
                    )
                }
                .offset { IntOffset(x = 0, y = headerScrollState.scrollOffset.toInt()) }
                .alpha(1f - headerScrollState.collapseProgress)
                .padding(top = 12.dp)
                .fillMaxWidth(),
            showVipEntrance = config.value?.isVipVisible == true,
            showGoldCoinEntrance = config.value?.isGoldCoinVisible == true,
            vipLevel = config.value?.levelText ?: "",
            userName = userName.value,
            userId = "${userId.value}",
            isGuest = isGuest.value == 1,
            goldCoinNumber = getGoldCoinNumber(goldCoinNumber),
            userAvatarPath = getUserAvatarPath(userAvatarPath),
            onNavigateStore = {
                context.startActivity(Intent(context, GoldCoinPurchaseActivity::class.java))
            },
            onNavigateVipPurchase = {
                context.startActivity(Intent(context, VipPurchaseActivity::class.java))
            },
            onSetAvatar = {
                setUserAvatarDialog(userAvatarDialog, true)
            },
            onNavigateLoginOrUserInfo = {
                openLoginOrUserInfo(isGuest = isGuest)
            }
        )
    }
}
