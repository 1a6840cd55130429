package com.solvodor.deepchat.bot.ui.fragment

import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.ChatState
import com.daldero.module.user.ui.LoginWXActivity

class ClickAction(private  val isLoginRequired: Boolean , private val isLoginCheck: Boolean ,  private val selected: Boolean, private val onSelect: (ChatState) -> Unit , private val item: ChatState) {

    fun onClick(){

        //登录检查与防重复点击
        if(isLoginRequired){
            if(isRapidClick()){
                return
            }
        }
        if(isLoginCheck){
            if(AppMmKv.launchCount.value == 1){
                LoginWXActivity.launch()
                return
            }
        }

        if (!selected){
            onSelect(item)
        }

    }

}
