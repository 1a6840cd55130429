/*
 * Shows the Compose screen where the user fills in parameters for a work-assistant feature before
 * generation starts. WorkAssistantConfigScreen gets a WorkAssistantViewModel, tells it the feature
 * type once, and picks a form by WorkAssistantType. Each form is stateless: it reads field text
 * from the view-model's input map and chip selections from its index map, and reports edits as
 * key/value pairs through putInput or putSelectedIndex. Small top-level handlers tie each field to
 * its map key, so the composables only pass the new value along. A bottom card calls
 * onGenerateClick, and its result goes to openGenerateResult with the screen title and context.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.assistant

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvodor.deepchat.bot.component.common.InputField
import com.solvodor.deepchat.bot.component.common.loadingDialogContent
import com.solvodor.deepchat.bot.component.common.TitleText
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.component.common.VipButton
import com.solvodor.deepchat.bot.component.common.topBorder
import com.solvodor.deepchat.bot.component.toolbar.CommonTopBar
import com.solvodor.deepchat.bot.data.bean.ConfigBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.WorkAssistantType
import com.solvodor.deepchat.bot.data.model.LoadingState
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.ui.activity.preview.GenerateResultActivity
import com.solvodor.deepchat.bot.vm.WorkAssistantViewModel
import theme.AppColors

/**
 * Ties the selector in WorkAssistantConfigForm to its map key, so SelectorChipRow only has to
 * report the tapped index.
 */
private fun onSelectorIndexChanged(
    onSelectorChange: (String, Int) -> Unit,
    it: Int,
) {
    onSelectorChange(StringCipher.decrypt("", ""), it)
}

/**
 * Sends the large text field of WorkAssistantConfigForm to its key; that form reads the field back
 * from inputValues with a key from StringCipher.decrypt, and the two need to agree for typed text
 * to show.
 */
private fun onInputValueChanged(
    onValueChange: (String, String) -> Unit,
    it: String,
) {
    onValueChange(StringCipher.decrypt("", ""), it)
}

/**
 * Two-field text form for type B; holds no state of its own, so every keystroke goes out through
 * onValueChange and the field shows whatever the caller's map holds on the next recomposition.
 */
@Composable
private fun TextInputForm(
    modifier: Modifier = Modifier,
    inputValues: Map<String, String>,
    onValueChange: (String, String) -> Unit,
) {
    // 表单布局
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // 第一个输入框
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleText(
                title = StringCipher.decrypt("", ""),
            )
            VerticalSpacer(12.dp)
            // A key not yet in the map shows as an empty field instead of failing, so the form
            // works before anything has been typed.
            val value = inputValues[StringCipher.decrypt("", "")] ?: ""
            // The field is controlled: the text shown is the value read from the map above, so a
            // change only appears once the handler writes under the same key that was read.
            InputField(
                value = value,
                onValueChange = { onInputFieldChanged(onValueChange, it) },
                hint = StringCipher.decrypt("", ""),
            )
        }
        // 第二个输入框
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleText(
                title = StringCipher.decrypt("", ""),
            )
            VerticalSpacer(12.dp)
            val value = inputValues[StringCipher.decrypt("", "")] ?: ""
            InputField(
                value = value,
                onValueChange = { onSecondInputFieldChanged(onValueChange, it) },
                hint = StringCipher.decrypt("", ""),
                imeAction = ImeAction.Done,
            )
        }
    }
}

/**
 * Writes the first text field's value under its key; each field has its own handler so keys stay
 * fixed per field no matter how the composable is rearranged.
 */
private fun onInputFieldChanged(
    onValueChange: (String, String) -> Unit,
    it: String,
) {
    onValueChange(StringCipher.decrypt("", ""), it)
}

private fun onSecondInputFieldChanged(
    onValueChange: (String, String) -> Unit,
    it: String,
) {
    onValueChange(StringCipher.decrypt("", ""), it)
}

/**
 * Five-field form used for type D; fields are stacked 20dp apart and each pairs a title, a 12dp
 * gap and a controlled InputField.
 */
@Composable
private fun NumberInputForm(
    modifier: Modifier = Modifier,
    inputValues: Map<String, String>,
    onValueChange: (String, String) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // 第一个输入框
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleText(
                title = StringCipher.decrypt("", ""),
            )
            VerticalSpacer(12.dp)
            val value = inputValues[StringCipher.decrypt("", "")] ?: ""
            InputField(
                value = value,
                onValueChange = {
                    onNumberFieldChanged(onValueChange, it)
                },
                hint = StringCipher.decrypt("", ""),
            )
        }
        // 第二个输入框
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleText(
                title = StringCipher.decrypt("", ""),
            )
            VerticalSpacer(12.dp)
            val value = inputValues[StringCipher.decrypt("", "")] ?: ""
            // Only this field in the form asks for a numeric keyboard; the value is still kept as
            // a String in the map and is not parsed or checked here.
            InputField(
                value = value,
                onValueChange = {
                    onSecondNumberFieldChanged(onValueChange, it)
                },
                hint = StringCipher.decrypt("", ""),
                keyboardType = KeyboardType.Number,
            )
        }
        // 第三个输入框
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleText(
                title = StringCipher.decrypt("", ""),
            )
            VerticalSpacer(12.dp)
            val value = inputValues[StringCipher.decrypt("", "")] ?: ""
            InputField(
                value = value,
                onValueChange = {
                    onThirdNumberFieldChanged(onValueChange, it)
                },
                hint = StringCipher.decrypt("", ""),
            )
        }

        // 第四个输入框
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleText(
                title = StringCipher.decrypt("", ""),
            )
            VerticalSpacer(12.dp)
            val value = inputValues[StringCipher.decrypt("", "")] ?: ""
            InputField(
                value = value,
                onValueChange = { onFourthNumberFieldChanged(onValueChange, it) },
                hint = StringCipher.decrypt("", ""),
            )
        }
        // 第五个输入框
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleText(
                title = StringCipher.decrypt("", ""),
            )
            VerticalSpacer(12.dp)
            val value = inputValues[StringCipher.decrypt("", "")] ?: ""
            // The last field uses ImeAction.Done so the keyboard offers to finish rather than move
            // on.
            InputField(
                value = value,
                onValueChange = { onFifthNumberFieldChanged(onValueChange, it) },
                hint = StringCipher.decrypt("", ""),
                imeAction = ImeAction.Done,
            )
        }
    }
}

/**
 * The five number-form handlers below differ only in which key they write; a new field needs its
 * own handler and a key that matches the one it reads back.
 */
private fun onNumberFieldChanged(
    onValueChange: (String, String) -> Unit,
    it: String,
) {
    onValueChange(StringCipher.decrypt("", ""), it)
}

private fun onSecondNumberFieldChanged(
    onValueChange: (String, String) -> Unit,
    it: String,
) {
    onValueChange(StringCipher.decrypt("", ""), it)
}

private fun onThirdNumberFieldChanged(
    onValueChange: (String, String) -> Unit,
    it: String,
) {
    onValueChange(StringCipher.decrypt("", ""), it)
}

private fun onFourthNumberFieldChanged(
    onValueChange: (String, String) -> Unit,
    it: String,
) {
    onValueChange(StringCipher.decrypt("", ""), it)
}

private fun onFifthNumberFieldChanged(
    onValueChange: (String, String) -> Unit,
    it: String,
) {
    onValueChange(StringCipher.decrypt("", ""), it)
}

/**
 * Draws one equal-width chip per label and marks the one whose position equals selectedIndex; an
 * index outside the list, such as -1 or 5 for two labels, highlights no chip.
 */
@Composable
private fun SelectorChipRow(
    type: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
    ) {
        // With two labels, both chips get weight 1f, so each takes half of the width left after
        // the 16dp gap.
        type.forEachIndexed { i, label ->
            val selected = i == selectedIndex
            // Background is applied before the click modifier, so the whole rounded 48dp box is
            // the tap target.
            Box(
                modifier =
                    Modifier
                        .weight(1f)
                        .height(48.dp)
                        .background(
                            color = if (selected) AppColors.swatch25 else AppColors.swatch40,
                            shape = RoundedCornerShape(12.dp),
                        ).composed {
                            // A remembered interaction source per chip with a null indication
                            // gives clicks with no ripple; the tap only reports the chip's index
                            // and never changes selection locally.
                            clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onSelect(i) },
                            )
                        },
                // Center the label inside the box
                contentAlignment = Alignment.Center,
            ) {
                // The text colour flips with the background so the label stays readable: black on
                // the selected swatch, white on the others.
                Text(
                    text = label,
                    color = if (selected) Color.Black else Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Four-field form used for type A, mixing free text with a numeric field; like the other forms it
 * holds no state and forwards every edit.
 */
@Composable
private fun TextAndNumberInputForm(
    modifier: Modifier = Modifier,
    inputValues: Map<String, String>,
    onValueChange: (String, String) -> Unit,
) {
    // 参数输入
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // 第一个输入框
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleText(
                title = StringCipher.decrypt("", ""),
            )
            VerticalSpacer(12.dp)
            val value = inputValues[StringCipher.decrypt("", "")] ?: ""
            InputField(
                value = value,
                onValueChange = {
                    onMixedFirstFieldChanged(onValueChange, it)
                },
                hint = StringCipher.decrypt("", ""),
            )
        }
        // 第二个输入框
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleText(
                title = StringCipher.decrypt("", ""),
            )
            VerticalSpacer(12.dp)
            val value = inputValues[StringCipher.decrypt("", "")] ?: ""
            // The second field asks for a numeric keyboard, while the first, third and fourth take
            // ordinary text input.
            InputField(
                value = value,
                onValueChange = {
                    onMixedSecondFieldChanged(onValueChange, it)
                },
                hint = StringCipher.decrypt("", ""),
                keyboardType = KeyboardType.Number,
            )
        }
        // 第三个输入值
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleText(
                title = StringCipher.decrypt("", ""),
            )
            VerticalSpacer(12.dp)
            val value = inputValues[StringCipher.decrypt("", "")] ?: ""
            InputField(
                value = value,
                onValueChange = {
                    onMixedThirdFieldChanged(onValueChange, it)
                },
                hint = StringCipher.decrypt("", ""),
            )
        }
        // 第四个输入框
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleText(
                title = StringCipher.decrypt("", ""),
            )
            VerticalSpacer(12.dp)
            val value = inputValues[StringCipher.decrypt("", "")] ?: ""
            InputField(
                value = value,
                onValueChange = { onMixedFourthFieldChanged(onValueChange, it) },
                hint = StringCipher.decrypt("", ""),
                imeAction = ImeAction.Done,
            )
        }
    }
}

/**
 * Handlers for the mixed form; each writes a fixed key, and the value passed in is the raw field
 * text, not trimmed or checked.
 */
private fun onMixedFirstFieldChanged(
    onValueChange: (String, String) -> Unit,
    it: String,
) {
    onValueChange(StringCipher.decrypt("", ""), it)
}

private fun onMixedSecondFieldChanged(
    onValueChange: (String, String) -> Unit,
    it: String,
) {
    onValueChange(StringCipher.decrypt("", ""), it)
}

private fun onMixedThirdFieldChanged(
    onValueChange: (String, String) -> Unit,
    it: String,
) {
    onValueChange(StringCipher.decrypt("", ""), it)
}

private fun onMixedFourthFieldChanged(
    onValueChange: (String, String) -> Unit,
    it: String,
) {
    onValueChange(StringCipher.decrypt("", ""), it)
}

/**
 * Root of the screen: connects the view-model flows to a Scaffold with a top bar, a generate card
 * as the bottom bar, and a form chosen by feature.
 */
@Composable
fun WorkAssistantConfigScreen(
    title: String,
    feature: WorkAssistantType,
) {
    val context = LocalContext.current
    val activity = LocalActivity.current
    // viewModel() scopes the instance to the hosting owner, so inputs typed so far survive
    // recomposition and configuration changes while that owner lives.
    val viewModel: WorkAssistantViewModel = viewModel()

    // These states update only while the lifecycle is at least STARTED; the State objects are
    // passed down whole so the reads happen deeper in the tree.
    val inputsState = viewModel.inputsFlow.collectAsStateWithLifecycle()
    val selectedIndexesState = viewModel.selectedIndexesFlow.collectAsStateWithLifecycle()
    val generateState = viewModel.generateStateFlow.collectAsStateWithLifecycle()
    // Reading .value here recomposes the screen whenever the stored config changes; the result may
    // be null, and ConfigCard handles that.
    val config = AppMmKv.config.collectAsStateWithLifecycle().value

    // Keyed on Unit, so selectType runs once when the screen first enters composition and not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.selectType(feature)
    }
    // Called before the Scaffold with the current generation state on each recomposition.
    loadingDialogContent(getLoadingState(generateState))
    Scaffold(
        modifier =
            Modifier
                .fillMaxSize(),
        topBar = {
            ScreenTopBar(title, activity)
        },
        bottomBar = {
            ConfigCard(
                config = config,
                viewModel = viewModel,
                title = title,
                context = context,
            )
        },
        containerColor = AppColors.swatch30,
    ) { innerPadding ->
        WorkAssistantContent(feature, viewModel, inputsState, selectedIndexesState, innerPadding)
    }
}

/**
 * Reading State.value inside a composable call subscribes that scope, so changing a selection
 * recomposes WorkAssistantContent.
 */
private fun getSelectorValues(selectorValues: State<Map<String, Int>>): Map<String, Int> = selectorValues.value

/**
 * Bottom bar holding the generate button and the VIP and remaining-count values from the stored
 * config.
 */
@Composable
private fun ConfigCard(
    config: ConfigBean?,
    viewModel: WorkAssistantViewModel,
    title: String,
    context: Context,
) {
    // Only the top corners are rounded (20dp), so the card sits flat on the bottom edge; the same
    // shape is used for the fill and the top border so they line up.
    val shape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp)
    // With a null config, isEnableVip is false and consumeCoins is 0; vipStatus counts as enabled
    // only when it equals 1.
    VipButton(
        title = StringCipher.decrypt("", ""),
        modifier =
            Modifier
                .fillMaxWidth()
                .background(
                    color = AppColors.swatch17,
                    shape = shape,
                ).topBorder(
                    strokeWidth = 1.dp,
                    color = AppColors.swatch21,
                    shape = shape,
                ).height(120.dp),
        isEnableVip = config?.vipStatus == 1,
        consumeCoins = config?.remainingCount ?: 0,
        onClick = {
            viewModel.onGenerateClick { result -> openGenerateResult(title, context, result) }
        },
    )
}

/**
 * Form area under the top bar: applies the Scaffold padding, then picks the form for the feature
 * and forwards edits to the view model.
 */
@Composable
private fun WorkAssistantContent(
    feature: WorkAssistantType,
    viewModel: WorkAssistantViewModel,
    inputValues: State<Map<String, String>>,
    selectorValues: State<Map<String, Int>>,
    innerPadding: PaddingValues,
) {
    // consumeWindowInsets marks the Scaffold padding as used, so imePadding below adds only the
    // keyboard height not already covered by innerPadding, not the full inset on top of it.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .consumeWindowInsets(innerPadding)
                .padding(horizontal = 16.dp, vertical = 20.dp)
                .imePadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        // One scrollable modifier is shared by the branches, so every form scrolls when its fields
        // plus the keyboard are taller than the screen.
        val modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())
        // Only type C uses the selector map; the other branches take text inputs alone.
        when (feature) {
            WorkAssistantType.A -> {
                val inputs = getInputValues(inputValues)
                TextAndNumberInputForm(modifier, inputs) { k, v -> viewModel.putInput(k, v) }
            }

            WorkAssistantType.B -> {
                val inputs = getInputValues(inputValues)
                TextInputForm(modifier, inputs) { k, v -> viewModel.putInput(k, v) }
            }

            // Type C is the only branch whose form also sends selector changes, through
            // putSelectedIndex.
            WorkAssistantType.C -> {
                val inputs = getInputValues(inputValues)
                val indexes = getSelectorValues(selectorValues)
                WorkAssistantConfigForm(
                    modifier = modifier,
                    inputValues = inputs,
                    selectorValues = indexes,
                    onValueChange = { k, v -> viewModel.putInput(k, v) },
                    onSelectorChange = { k, v -> viewModel.putSelectedIndex(k, v) },
                )
            }

            WorkAssistantType.D -> {
                val inputs = getInputValues(inputValues)
                NumberInputForm(modifier, inputs) { k, v -> viewModel.putInput(k, v) }
            }
        }
    }
}

/**
 * Top bar whose back action finishes the hosting activity; if there is no activity, the click does
 * nothing.
 */
@Composable
private fun ScreenTopBar(
    title: String,
    activity: Activity?,
) {
    // Padding for the status bar is applied before the height, so the bar is the status-bar height
    // plus 48dp, for example 24dp + 48dp = 72dp, and the background set earlier also fills the
    // status-bar area.
    val lastHeight = 48.dp
    CommonTopBar(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(AppColors.swatch34)
                .windowInsetsPadding(WindowInsets.statusBars)
                .height(lastHeight),
        title = title,
        onBackClick = { activity?.finish() },
    )
}

/**
 * A public entry composable to show the work assistant config screen with a given title
 */
@Composable
fun showWorkAssistantScreen(
    title: String,
    feature: WorkAssistantType,
) {
    // Passes its arguments straight through, so callers get the same view-model binding and
    // feature setup as WorkAssistantConfigScreen.
    WorkAssistantConfigScreen(title, feature)
}

/**
 * Form for type C: a two-option chip selector above one tall text field, both controlled by the
 * maps passed in.
 */
@Composable
fun WorkAssistantConfigForm(
    modifier: Modifier = Modifier,
    inputValues: Map<String, String>,
    selectorValues: Map<String, Int>,
    onValueChange: (String, String) -> Unit,
    onSelectorChange: (String, Int) -> Unit,
) {
    // The option list is rebuilt on each recomposition; a chip's index in this list is the value
    // stored through onSelectorChange.
    val selectorOptions =
        listOf(
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
        )
    // A missing key falls back to 0, so the first chip shows as selected before the user taps
    // anything, even though nothing has been written to the map yet.
    val selectedIndex = selectorValues[StringCipher.decrypt("", "")] ?: 0
    // 表单布局
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // 第一个选择器
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleText(
                title = StringCipher.decrypt("", ""),
            )
            VerticalSpacer(12.dp)
            // The chip row reports only an index; onSelectorIndexChanged adds the map key before
            // calling onSelectorChange.
            SelectorChipRow(
                type = selectorOptions,
                selectedIndex = selectedIndex,
                onSelect = { i -> onSelectorIndexChanged(onSelectorChange, i) },
            )
        }

        // 第二个输入框
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleText(
                title = StringCipher.decrypt("", ""),
            )
            VerticalSpacer(12.dp)
            val value = inputValues[StringCipher.decrypt("", "")] ?: ""
            // Fixed at 350dp tall for longer text, inside a column that itself scrolls through the
            // shared modifier.
            InputField(
                value = value,
                modifier = Modifier.height(350.dp),
                onValueChange = { onInputValueChanged(onValueChange, it) },
                hint = StringCipher.decrypt("", ""),
                imeAction = ImeAction.Done,
            )
        }
    }
}
