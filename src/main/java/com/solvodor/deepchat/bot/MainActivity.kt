/*
 * Runs the app's main screen: a four-tab TabLayout kept in step with a ViewPager2, plus listeners
 * for events sent from elsewhere in the app. onCreate sets up edge-to-edge system bars, then the
 * pager, then the tabs, then the FlowBus collectors. Each collector runs in lifecycleScope and is
 * tied to the lifecycle with bindLifecycle. Tab selection and page changes drive each other, and a
 * position check on each side stops them from looping. A LiveEventBus login observer is attached
 * in onResume and removed in onDestroy; it writes parsed login data into AppMmKv and LoginSession.
 */
package com.solvodor.deepchat.bot

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.WindowInsetsApplier
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.google.android.material.tabs.TabLayout
import com.solvodor.deepchat.bot.adapter.MainViewPagerAdapter
import com.solvodor.deepchat.bot.base.BaseBindActivity
import com.solvodor.deepchat.bot.data.bean.ConfigBean
import com.solvodor.deepchat.bot.data.bean.UserBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.GlobalErrorEvent
import com.solvodor.deepchat.bot.data.model.NavigateActivityEvent
import com.solvodor.deepchat.bot.data.model.NavigatePageEvent
import com.solvodor.deepchat.bot.databinding.ActivityMainBinding
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.ui.dialog.BanAccountDialog
import com.solvodor.deepchat.bot.ui.dialog.GoldCoinUsageDialog
import com.solvodor.deepchat.bot.ui.dialog.IllegalActionDialog
import com.solvodor.deepchat.bot.utils.ext.launchActivityOfClass
import com.solvodor.deepchat.bot.utils.ext.setExitOnBackPressedCallback
import com.solvodor.deepchat.bot.utils.ext.setTextColorRes
import com.solvodor.deepchat.bot.utils.ext.showPopupFromContext
import com.solvodor.deepchat.bot.utils.ext.showToast
import com.solvodor.deepchat.bot.utils.ext.trackEvent
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus.BusOptions
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus.ChannelFactory
import com.jeremyliao.liveeventbus.LiveEventBus
import com.daldero.module.user.data.LoginEventData
import jobs.bindLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import me.hgj.mvvmhelper.ext.gson
import me.hgj.mvvmhelper.ext.visibleOrGone
import session.LoginSession
import app.data.UserStorage

class MainActivity : BaseBindActivity() {

    /**
     * Time of the previous back press in milliseconds. At 0 the first press always shows the
     * toast, because any current time minus 0 is greater than 2000.
     */
    private var lastBackPressTime: Long = 0L

    /**
     * Parses both JSON payloads with the shared gson instance and stores the config first. It then
     * copies the user fields into AppMmKv, and LoginSession.update reads back the apiKey and
     * apiHost values just written. Nothing catches a parse failure, so malformed JSON throws out
     * of the observer.
     */
    private val loginObserver = Observer<LoginEventData> { login ->
        // 处理登录成功
        AppMmKv.config.value = gson.fromJson(login.configJson, ConfigBean::class.java)
        val userBean = gson.fromJson(login.userJson, UserBean::class.java)
        UserStorage.put(o.a("", ""), userBean.sessionId)
        AppMmKv.launchCount.value = userBean.user.isGuest
        AppMmKv.apiKey.value = userBean.user.nickName
        AppMmKv.apiHost.value = userBean.user.id
        LoginSession.update(AppMmKv.apiKey.value, AppMmKv.apiHost.value)
    }


    /**
     * Lazy, so the layout is inflated on first access, which is setContentView in onCreate. Every
     * later use shares that one binding.
     */
    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    private fun handleBackPress() {
        val currentTime = System.currentTimeMillis()
        // Presses at 10,000 ms and 11,500 ms are 1,500 apart, so the second one exits. Presses at
        // 10,000 and 12,500 are 2,500 apart, so the toast shows again and the window restarts from
        // 12,500. A gap of exactly 2000 also exits.
        if (currentTime - lastBackPressTime > 2000) {
            showToast("再按一次退出${getString(R.string.app_name)}")
            lastBackPressTime = currentTime
        } else {
            AppUtils.exitApp()
        }
    }

    /**
     * Clears the tabs first so a repeated call does not add duplicates. Each tab's custom view
     * stores both icon resources in view tags, so updateTabView can swap icons later without this
     * list.
     */
    fun initTabLayoutView() = with(binding) {
        tabLayout.removeAllTabs()
        // 名称是隐藏字符串（都为空），用列表保留四个标签
        val tabData = listOf(
            o.a("", "") to Pair(R.drawable.ic_nav_creation_selected, R.drawable.ic_nav_creation_unselected),
            o.a("", "") to Pair(R.drawable.ic_nav_chat_selected, R.drawable.ic_nav_chat_unselected),
            o.a("", "") to Pair(R.drawable.ic_nav_inspiration_selected, R.drawable.ic_nav_inspiration_unselected),
            o.a("", "") to Pair(R.drawable.ic_nav_profile_selected, R.drawable.ic_nav_profile_unselected)
        )

        tabData.onEachIndexed { index, entry ->
            val (name, icons) = entry
            tabLayout.newTab().apply {
                val customView = LayoutInflater.from(this@MainActivity).inflate(R.layout.item_tab_layout, tabLayout, false).apply {
                    val iconView = findViewById<AppCompatImageView>(R.id.iv_tab_icon)!!
                    val textView = findViewById<AppCompatTextView>(R.id.tv_tab_text)!!
                    // Only index 0 starts with the selected icon and colour, which matches the tab
                    // that ends up selected.
                    iconView.setImageResource(if (index == 0) icons.first else icons.second)
                    textView.text = name
                    textView.setTextColorRes(if (index == 0) R.color.color_FF06FFF3 else R.color.color_FF8E8E93)
                    setTag(R.id.selected_icon, icons.first)
                    setTag(R.id.unselected_icon, icons.second)
                }
                setCustomView(customView)
            }.run { tabLayout.addTab(this) }
        }

        tabLayout.setTabRippleColor(null)

        // The first addTab on an empty TabLayout already selects tab 0, before this listener
        // exists. So no selection callback runs while the tabs are built.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabView(tab, true)
                tab?.let {
                    val position = it.position
                    // This guard keeps the pager and tabs from looping. When onPageSelected
                    // selects the tab, currentItem already equals position, so the page switch,
                    // tracking and guide request run only for selections made before the pager
                    // moved, such as a tap.
                    if (viewPager.currentItem != position) {
                        viewPager.setCurrentItem(position, false)
                        // Positions 0 to 3 map to guide ids 17 to 20. Each branch launches a
                        // coroutine that logs an event and awaits getGuide, then discards the
                        // result.
                        when (position) {
                            0 -> {
                                lifecycleScope.launch {
                                    o.a("", "").trackEvent()
                                    NetRequestHelp.getGuide(17).await()
                                }
                            }
                            1 -> {
                                lifecycleScope.launch {
                                    o.a("", "").trackEvent()
                                    NetRequestHelp.getGuide(18).await()
                                }
                            }
                            2 -> {
                                lifecycleScope.launch {
                                    o.a("", "").trackEvent()
                                    NetRequestHelp.getGuide(19).await()
                                }
                            }
                            3 -> {
                                lifecycleScope.launch {
                                    o.a("", "").trackEvent()
                                    NetRequestHelp.getGuide(20).await()
                                }
                            }
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })

        // Tab 0 is already selected at this point, so this call reaches only onTabReselected,
        // which does nothing.
        tabLayout.selectTab(tabLayout.getTabAt(0))
    }

    /**
     * Swipe input is turned off, so pages change only through the tabs, selectPage or navigation
     * events. offscreenPageLimit 4 keeps up to four pages on each side of the current page alive.
     */
    fun initViewPager() = with(binding) {
        val adapter = MainViewPagerAdapter(this@MainActivity)
        viewPager.adapter = adapter
        viewPager.offscreenPageLimit = 4
        viewPager.isUserInputEnabled = false

        WindowInsetsApplier.install(viewPager)

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The same guard as in the tab listener. It re-selects the tab only when the page
                // changed first, for example through selectPage.
                if (tabLayout.selectedTabPosition != position) {
                    tabLayout.selectTab(tabLayout.getTabAt(position))
                }
            }
        })
    }

    /**
     * Switches without animation. The tab then follows through onPageSelected.
     */
    fun selectPage(position: Int) {
        binding.viewPager.setCurrentItem(position, false)
    }

    fun setTabLayoutVisible(visible: Boolean) {
        binding.tabLayout.visibleOrGone(visible)
    }

    /** 订阅全局错误事件 */
    fun subscribeGlobalErrorEvent() {
        // Set to false, so the cancel call never runs and the collector keeps handling every event
        // instead of stopping after the first.
        val cancelOnEvent = false
        // 按事件类型从 FlowBus 取出（或创建）对应的流
        val events = (FlowBus.events.computeIfAbsent(
            GlobalErrorEvent::class.java,
            ChannelFactory(BusOptions(false))
        ) as MutableSharedFlow<Any>).asSharedFlow()
        // Runs on Main because the handlers show dialogs and toasts. bindLifecycle ties the job to
        // this activity's lifecycle.
        lifecycleScope.launch(Dispatchers.Main) {
            events.filterIsInstance<GlobalErrorEvent>()
                .filter { true }
                .collect { errorEvent ->
                    val activity = ActivityUtils.getTopActivity()
                    // Code 2001 shows BanAccountDialog, 1012 shows IllegalActionDialog and 1013
                    // shows GoldCoinUsageDialog, each with the event's msg. Dialogs are shown over
                    // the top activity from ActivityUtils, which may not be this activity.
                    when (errorEvent.code) {
                        2001 -> {
                            activity.showPopupFromContext(
                                BanAccountDialog(
                                    activity,
                                    errorEvent.msg
                                )
                            )
                        }

                        1012 -> {
                            activity.showPopupFromContext(
                                IllegalActionDialog(
                                    activity,
                                    errorEvent.msg
                                )
                            )
                        }
                        1013 -> {
                            activity.showPopupFromContext(
                                GoldCoinUsageDialog(
                                    activity,
                                    errorEvent.msg
                                )
                            )
                        }
                        else -> {
                            // Any other code shows only a toast, through this activity's
                            // showToast.
                            showToast(errorEvent.msg)
                        }
                    }
                    if (cancelOnEvent) cancel()
                }
        }.bindLifecycle(lifecycle)
    }

    /** 订阅导航事件 */
    fun subscribeNavigateEvent() {
        val cancelOnEvent = false
        // The flow is looked up or created by event class, so publishers and this collector share
        // one flow per class.
        val pageEvents = (FlowBus.events.computeIfAbsent(
            NavigatePageEvent::class.java,
            ChannelFactory(BusOptions(false))
        ) as MutableSharedFlow<Any>).asSharedFlow()
        lifecycleScope.launch(Dispatchers.Main) {
            pageEvents.filterIsInstance<NavigatePageEvent>()
                .filter { true }
                .collect {
                    // Moves the pager without animation. onPageSelected then selects the tab, and
                    // the tab listener sees an equal currentItem, so it skips the tracking and the
                    // guide request.
                    binding.viewPager.setCurrentItem(it.position, false)
                    if (cancelOnEvent) cancel()
                }
        }.bindLifecycle(lifecycle)

        // 订阅打开 Activity
        val activityEvents = (FlowBus.events.computeIfAbsent(
            NavigateActivityEvent::class.java,
            ChannelFactory(BusOptions(false))
        ) as MutableSharedFlow<Any>).asSharedFlow()
        lifecycleScope.launch(Dispatchers.Main) {
            activityEvents.filterIsInstance<NavigateActivityEvent>()
                .filter { true }
                .collect {
                    // Starts the class carried by the event and passes its extras along.
                    launchActivityOfClass(
                        targetClass = it.activityClass,
                        extras = it.extras
                    )
                    if (cancelOnEvent) cancel()
                }
        }.bindLifecycle(lifecycle)
    }

    /**
     * A null tab or a tab without a custom view does nothing. The non-null assertions expect
     * item_tab_layout to contain both ids. If the icon tag is missing or is not an Int, the icon
     * is left unchanged, but the text colour is still updated.
     */
    fun updateTabView(tab: TabLayout.Tab?, isSelected: Boolean) {
        tab?.customView?.let { view ->
            val iconView = view.findViewById<AppCompatImageView>(R.id.iv_tab_icon)!!
            val textView = view.findViewById<AppCompatTextView>(R.id.tv_tab_text)!!

            val iconRes = if (isSelected) R.id.selected_icon else R.id.unselected_icon
            (view.getTag(iconRes) as? Int)?.let { iconView.setImageResource(it) }


            // 动态改变文本颜色
            textView.setTextColorRes(
                if (isSelected) R.color.color_FF06FFF3 else R.color.color_FF8E8E93
            )

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each bar colour is parsed from a string. A parse failure falls back to Color.TRANSPARENT
        // instead of crashing onCreate.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(runCatching { Color.parseColor(o.a("", "")) }.getOrDefault(Color.TRANSPARENT)),
            navigationBarStyle = SystemBarStyle.light(
                runCatching { Color.parseColor(o.a("", "")) }.getOrDefault(Color.TRANSPARENT),
                runCatching { Color.parseColor(o.a("", "")) }.getOrDefault(Color.TRANSPARENT)
            )
        )
        setContentView(binding.root)
        // Routes back presses to handleBackPress, which needs two presses within 2000 ms to exit.
        setExitOnBackPressedCallback { handleBackPress() }

        // The pager goes first because the tab listener reads viewPager.currentItem and calls
        // setCurrentItem, which expects the adapter to be set.
        initViewPager()
        initTabLayoutView()

        // 订阅事件
        subscribeNavigateEvent()

        // 订阅全局事件
        subscribeGlobalErrorEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // observeForever is not lifecycle-bound, so this removal is what detaches the observer.
        // Until this point the observer still receives events while the activity is paused or
        // stopped.
        LiveEventBus.get(o.a("", ""), LoginEventData::class.java).removeObserver(loginObserver)
    }

    override fun onResume() {
        super.onResume()
        // Attached on every resume with the same observer instance, and removed only in onDestroy.
        LiveEventBus.get(o.a("", ""), LoginEventData::class.java).observeForever(loginObserver)
    }
}
