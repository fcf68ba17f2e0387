/*
 * Shows both offers with their prices and starts the billing flow for whichever buy button is
 * tapped. Ownership is checked twice: once on create, leaving before any layout is set, and then
 * by watching the purchased products while the screen is started. Either way, returnToMain sends
 * an extra to MainActivity and finishes this screen.
 */
package com.evrelix.miui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evrelix.miui.R
import kotlinx.coroutines.launch
import unnamed.BaseActivity
import unnamed.CommonHelpers
import unnamed.PurchaseManager
import unnamed.SdkLevelChecker
import unnamed.ViewToggleClickListener

/**
 * The premium offers: "premium" at full price, and "premium_discount" revealed in its place by
 * ViewToggleClickListener. A purchase that goes through returns to MainActivity, which then shows
 * its "premium purchased" dialog; a user who already owns premium is sent back with the "already
 * pro" notice.
 */
class PurchasePro : BaseActivity() {

    /**
     * Plain Java fields, so ViewToggleClickListener, which is given this activity, can read the
     * two views directly.
     */
    @JvmField
    var initialView: View? = null

    @JvmField
    var revealedView: View? = null

    lateinit var purchaseManager: PurchaseManager

    override fun onCreate(savedInstanceState: Bundle?) {
        CommonHelpers.setUpSharedElementTransitions(this, false)
        super.onCreate(savedInstanceState)
        purchaseManager = SdkLevelChecker.getPurchaseManager(application)
        if (purchaseManager.hasPremium()) {
            returnToMain("com.example.miui.PURCHASED_PRO_EXTRA_SHOW_NOTIF_ALREADY_PRO")
            // Returning here skips setContentView, so none of the views below exist on this path.
            return
        }
        setContentView(R.layout.activity_purchase_pro)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        initialView = findViewById(R.id.initial_view)
        revealedView = findViewById(R.id.revealed_view)
        findViewById<View>(R.id.show_discount)!!.setOnClickListener(ViewToggleClickListener(this))

        findViewById<TextView>(R.id.premium_price)!!.text = SdkLevelChecker.formatPrice("premium", purchaseManager)
        findViewById<TextView>(R.id.premium_discount_price)!!.text =
            SdkLevelChecker.formatPrice("premium_discount", purchaseManager)
        findViewById<View>(R.id.buy_premium)!!.setOnClickListener {
            purchaseManager.launchBillingFlow(this, "premium")
        }
        findViewById<View>(R.id.buy_premium_discount)!!.setOnClickListener {
            purchaseManager.launchBillingFlow(this, "premium_discount")
        }

        lifecycleScope.launch {
            // The flow is collected only while the screen is started and is collected anew on each
            // return, so a purchase finished elsewhere is seen on coming back.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                purchaseManager.billing.purchasedProducts.collect { products ->
                    if (products.contains("premium") || products.contains("premium_discount")) {
                        returnToMain("com.example.miui.PURCHASED_PRO_EXTRA_SHOW_NOTIF")
                    }
                }
            }
        }
    }

    private fun returnToMain(extra: String) {
        val intent = Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra(extra, true)
        startActivity(intent)
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow acts as back.
        onBackPressed()
        return true
    }
}
