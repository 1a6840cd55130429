/*
 * Assembles the entertainment config screen. It gets an EntertainmentViewModel from the current
 * ViewModelStoreOwner, tells it which feature to configure, and wires its state into a Scaffold
 * built from the top bar, the bottom button and the form content. The view model's params and
 * uiState flows and the shared AppMmKv config flow are collected with lifecycle awareness, so
 * collection pauses while the screen is below STARTED. A loading dialog is composed ahead of the
 * Scaffold from the current loading state.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.assistant

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.solvodor.deepchat.bot.component.common.loadingDialogContent
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.EntertainmentType
import com.solvodor.deepchat.bot.data.model.LoadingState
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.vm.EntertainmentViewModel
import theme.AppColors

@Composable
fun EntertainmentConfigScreen(title: String, feature: EntertainmentType) {
  val LocalContext = LocalContext.current
  val context = LocalContext
  val LocalActivity = LocalActivity.current
  val activity = LocalActivity
  val current = LocalViewModelStoreOwner.current
  // Without a store owner no view model can be scoped, so error throws an IllegalStateException
  // and composition fails.
  if (current == null) {
    error(StringCipher.decrypt("", ""))
  }
  // Owners that supply default creation extras pass them on to the default factory, while other
  // owners get empty extras.
  val extras =
    when (current) {
      is HasDefaultViewModelProviderFactory -> current.defaultViewModelCreationExtras
      else -> CreationExtras.Empty
    }
  // Because the view model is scoped to that owner, each recomposition gets back the same instance
  // instead of creating a new one.
  val viewModel: EntertainmentViewModel = viewModel(viewModelStoreOwner = current, extras = extras)
  val inputValues = viewModel.params.collectAsStateWithLifecycle()
  val loadingState = viewModel.uiState.collectAsStateWithLifecycle()
  val configBean = AppMmKv.config.collectAsStateWithLifecycle().value
  // Keyed on Unit, this effect runs once when the screen enters composition and is not restarted
  // by recomposition.
  LaunchedEffect(Unit) {
    viewModel.onTypeSelected(feature)
  }
  loadingDialogContent(loadingState = getLoadingState(loadingState))
  Scaffold(
    modifier = Modifier
      .fillMaxSize()
, topBar = {
      EntertainmentConfigTopBar(title, activity)
    }, bottomBar = {
      EntertainmentConfigBottomBar(configBean, viewModel, title, context)
    }, containerColor = AppColors.swatch24, content = { innerPadding ->
      EntertainmentConfigContent(feature, viewModel, inputValues, innerPadding)
    })
}

fun getInputValues(inputValues: State<Map<String, String>>): Map<String, String> {
  return inputValues.value
}

fun getLoadingState(loadingState: State<LoadingState>): LoadingState {
  return loadingState.value
}
