package com.solvodor.deepchat.bot.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.solvodor.deepchat.bot.ui.fragment.ChatFragment
import com.solvodor.deepchat.bot.ui.fragment.InspirationFragment
import com.solvodor.deepchat.bot.ui.fragment.NewHomeFragment
import com.solvodor.deepchat.bot.ui.fragment.ProfileFragment

/** The main shell's four tab pages, in the order of the tab data: creation/home, chat, inspiration, profile. */
class MainViewPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> NewHomeFragment()
        1 -> ChatFragment()
        2 -> InspirationFragment()
        else -> ProfileFragment()
    }
}
