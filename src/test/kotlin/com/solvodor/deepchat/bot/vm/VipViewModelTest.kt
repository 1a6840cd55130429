/*
 * Walks the membership purchase flow against the stub backend. Plans are fetched for one price
 * type and an order is created from the first plan. Querying that order must return the same order
 * number, not yet paid.
 */
package com.solvodor.deepchat.bot.vm

import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VipViewModelTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startTestBackend()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun plansLoadAndANewOrderQueriesAsUnpaid() {
        val vm = VipViewModel()
        vm.getVipList(priceType = 2)
        idleUntil { vm.vipFlow.value != null }
        // Every returned plan must carry the requested price type, 2.
        assertTrue(vm.vipFlow.value!!.payPrices.all { it.priceType == 2 })

        vm.createMemberOrder(payPriceId = vm.vipFlow.value!!.payPrices.first().id, payWayId = 1)
        idleUntil { vm.orderFlow.value != null }
        vm.isLoggedIn = true
        vm.queryOrderState()
        idleUntil { vm.queryOrderFlow.value != null }

        assertEquals(vm.orderFlow.value!!.orderNo, vm.queryOrderFlow.value!!.orderNo)
        // An order that was created but never paid must read as unpaid.
        assertFalse(vm.queryOrderFlow.value!!.isPaid)
    }
}
