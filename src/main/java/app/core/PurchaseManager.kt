/*
 * Connects to Google Play Billing, loads product details and formatted prices, launches purchase
 * flows, and keeps a premium flag in step with what the store reports. initBillingClient or
 * reinitialize builds a client wired to purchaseListener, and startConnection then posts a reload
 * of the main product details and both purchase types to the main thread. Query callbacks fill
 * productDetailsMap, priceMap, offerEligibility and offerDetailsMap, which the purchase methods
 * and price getters read later. Purchases found by queryPurchases or reported through
 * onPurchasesUpdated end in grantPremium. When the flag is unset, revokePremium runs; either path
 * notifies each registered PremiumListener.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.common.collect.ImmutableList
import com.media.bstech.slideshow.MyApplication
import com.videoshow.videomaker.videoeditor.slideshow.R
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Manages Google Play billing: connection, product details, purchases and premium state.
 */
open class PurchaseManager {
    // Core billing client
    protected var billingClient: BillingClient? = null
    /**
     * Stored by initBillingClient and checkPurchases, and used for the toast, price storage and
     * the premium and ads calls; it stays null until one of those runs.
     */
    protected var context: Context? = null
    // Purchase state tracking
    protected var purchasedFlag = AtomicBoolean(false)
    /**
     * Becomes true only once a subscription offer with a non-discount offer id has been read, and
     * is cleared before each reload.
     */
    protected var productsLoaded = AtomicBoolean(false)
    
    // Product IDs
    protected var lifetimeProductId = LIFETIME_PRODUCT_ID
    /**
     * Start equal to the main ids; because they are protected vars a subclass can point them at
     * other products, and the purchase methods and prices switch to them when the alt mode is on.
     */
    protected var lifetimeProductIdAlt = LIFETIME_PRODUCT_ID
    protected var subsProductId = SUBS_PRODUCT_ID
    protected var subsProductIdAlt = SUBS_PRODUCT_ID
    
    /**
     * Set when any subscription offer id starts with DISCOUNT_TAG; cleared on each successful
     * connection and by resetProductQueries.
     */
    var discountAvailable = AtomicBoolean(false)
    /**
     * Keyed by productId + "_" + basePlanId, so hasMonthlyOffer and hasYearlyOffer can look up
     * entries such as "<subs id>_monthly".
     */
    private val offerEligibility = HashMap<String, Boolean>()
    /**
     * Filled by queryProductDetails and read by the purchase methods, which cannot launch a flow
     * for an id missing here.
     */
    private val productDetailsMap = HashMap<String, ProductDetails>()
    /**
     * Lifetime prices are keyed by product id, subscription base plans by productId_basePlanId,
     * and offers by productId_basePlanId_offerId.
     */
    private val priceMap = HashMap<String, String>()
    /**
     * Holds the token of the most recent purchased one-time product seen by queryPurchases, for
     * retryPendingConsume.
     */
    private var pendingPurchaseToken: String? = null
    /**
     * Plain ArrayList with no locking, so adding or removing listeners is expected on the same
     * thread that delivers the callbacks.
     */
    private val listeners = ArrayList<PremiumListener>()
    
    // Alternative products flag
    protected var useAltProducts = AtomicBoolean(false)
    
    // Retry configuration
    protected var retryCount = 0
    /**
     * Moves IDLE, then CONNECTING, then CONNECTED or DISCONNECTED; a setup result other than OK
     * leaves it at CONNECTING, so isConnected stays false.
     */
    protected var connectionState = AtomicInteger(STATE_IDLE)
    // Main-thread handler for delayed work
    protected val mainHandler = Handler(Looper.getMainLooper())
    
    /**
     * Wrapped once in retryRunnable so that each delayed retry posts the same Runnable instance
     * and removeCallbacks can find it.
     */
    val retryTask: () -> Unit = { startConnection() }
    
    // Single runnable so a pending retry can be cancelled
    private val retryRunnable = Runnable { retryTask() }
    
    /**
     * Replaces any earlier client with one that routes purchase results to purchaseListener, then
     * starts connecting at once.
     */
    fun initBillingClient(context: Context) {
        this.context = context
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchaseListener)
            .enablePendingPurchases()
            .build()
        
        // retryCount is not reset here, so repeated calls count against MAX_RECONNECT_ATTEMPTS
        // unless reinitialize reset it first.
        startConnection()
    }
    
    /**
     * Null is ignored, and a listener already present is not added twice, so each listener gets
     * one callback per grant or revoke.
     */
    fun addListener(listener: PremiumListener?) {
        listener?.let {
            if (!listeners.contains(it)) {
                listeners.add(it)
            }
        }
    }
    
    /**
     * Null and unknown listeners are ignored.
     */
    fun removeListener(listener: PremiumListener?) {
        listener?.let {
            if (listeners.contains(it)) {
                listeners.remove(it)
            }
        }
    }
    
    /**
     * Called for purchased items that are not yet acknowledged; the result goes to
     * onAcknowledgeResponse, which does nothing with it.
     */
    protected fun acknowledgePurchase(purchase: Purchase) {
        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        
        billingClient?.acknowledgePurchase(acknowledgeParams) { billingResult ->
            onAcknowledgeResponse(billingResult)
        }
    }
    
    /**
     * Returns true only when a billing flow was launched, and the callers log analytics on that
     * result. A missing product shows a toast and rebuilds the client, so details can be present
     * on a later tap.
     */
    private fun purchaseSubscription(activity: Activity, productId: String, planType: String): Boolean {
        if (!productDetailsMap.containsKey(productId)) {
            // Try to refresh products if not found
            context?.let { 
                Toast.makeText(it, it.getString(R.string.product_not_found), Toast.LENGTH_SHORT).show()
            }
            // Starts a fresh connection, which queries only the main product ids, not the alt ids.
            reinitialize(activity.applicationContext)
            return false
        }
        
        val productDetails = productDetailsMap[productId] ?: return false
        val offers = productDetails.subscriptionOfferDetails ?: return false
        
        // Prefer an offer of the plan, then the plan's base offer
        val offer = offers.find { planType == it.basePlanId && it.offerId != null } 
            ?: offers.find { planType == it.basePlanId } 
            ?: return false
            
        // Example: for plan "monthly", an offer with basePlanId "monthly" and a non-null offerId
        // wins over the plan's base offer, and that offer's token is passed on.
        launchBillingFlow(activity, productDetails, offer.offerToken)
        return true
    }
    
    /**
     * Same missing-product handling as purchaseSubscription, but the flow launches without an
     * offer token, as one-time products need none.
     */
    private fun purchaseLifetime(activity: Activity, productId: String): Boolean {
        if (!productDetailsMap.containsKey(productId)) {
            // Try to refresh products if not found
            context?.let { 
                Toast.makeText(it, it.getString(R.string.product_not_found), Toast.LENGTH_SHORT).show()
            }
            reinitialize(activity.applicationContext)
            return false
        }
        
        val productDetails = productDetailsMap[productId] ?: return false
        launchBillingFlow(activity, productDetails)
        return true
    }
    
    /**
     * Sets the in-memory flag, MyApplication's flag and the stored premium value, calls
     * AdsController.disableAds, and then notifies listeners; each purchased item found runs it
     * again.
     */
    private fun grantPremium() {
        purchasedFlag.set(true)
        MyApplication.setFlag(true)
        AppPrefs.setPremium(context, true)
        AdsController.disableAds(context)
        
        listeners.forEach { it?.onPremiumGranted() }
    }
    
    protected fun revokePremium() {
        // compareAndSet(false, false) succeeds only while purchasedFlag is false and never changes
        // it, so after a grant in this session the revoke steps are skipped until refreshPurchases
        // clears the flag.
        if (purchasedFlag.compareAndSet(false, false)) {
            MyApplication.setFlag(false)
            AppPrefs.setPremium(context, false)
            AdsController.enableAds(context)
            
            listeners.forEach { it?.onPremiumRevoked() }
        }
    }
    
    private fun startConnection() {
        // Counts every attempt, including the first, so with MAX_RECONNECT_ATTEMPTS at 5 a fifth
        // disconnect schedules no further retry.
        retryCount += 1
        connectionState.set(STATE_CONNECTING)
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Log.d("iappppp", "onBillingSetupFinished")
                // The setup result is handled 500 ms later on the main thread, so the reload and
                // the map updates that follow start from the main thread.
                mainHandler.postDelayed({
                    onSetupFinished()
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        connectionState.set(STATE_CONNECTED)
                        // Reset state and reload products and purchases
                        productsLoaded.set(false)
                        discountAvailable.set(false)
                        offerEligibility.clear()
                        
                        // Product state is cleared before these queries so that stale offers from
                        // an earlier connection do not stay marked as loaded or discounted.
                        queryProductDetails(lifetimeProductId, "inapp")
                        queryProductDetails(subsProductId, "subs")
                        queryPurchases("subs")
                        queryPurchases("inapp")
                    }
                }, 500L)
            }
            
            override fun onBillingServiceDisconnected() {
                Log.d("iappppp", "onBillingServiceDisconnected")
                connectionState.set(STATE_DISCONNECTED)
                // Each retry comes 2500 ms after a disconnect and calls startConnection again,
                // which raises retryCount.
                if (retryCount < MAX_RECONNECT_ATTEMPTS) {
                    // Retry the connection after a delay
                    mainHandler.postDelayed(retryRunnable, 2500L)
                }
            }
        })
    }
    
    fun isConnected(): Boolean {
        return connectionState.get() == STATE_CONNECTED
    }
    
    /**
     * Removing the pending retry first keeps an old delayed startConnection from running against
     * the new client, and the reset count allows a full set of retries.
     */
    fun reinitialize(context: Context) {
        mainHandler.removeCallbacks(retryRunnable)
        retryCount = 0
        initBillingClient(context)
    }
    
    // Connects a client that only restores existing purchases
    fun checkPurchases(context: Context) {
        // Builds its own client whose purchase updates go to onIgnoredPurchaseUpdate. Because it
        // replaces billingClient, purchase flows launched afterward report nowhere useful until
        // initBillingClient or reinitialize runs again.
        connectionState.set(STATE_CONNECTING)
        this.context = context
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener { billingResult, purchases -> onIgnoredPurchaseUpdate(billingResult, purchases) }
            .build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Marked connected whatever the response code, but purchases are queried only on
                // OK; no retry is scheduled on disconnect.
                connectionState.set(STATE_CONNECTED)
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryPurchases("inapp")
                    queryPurchases("subs")
                }
            }
            
            override fun onBillingServiceDisconnected() {
                connectionState.set(STATE_DISCONNECTED)
            }
        })
    }
    
    /**
     * Does nothing when not connected.
     */
    fun refreshPurchases() {
        if (isConnected()) {
            // Clearing the flag first lets revokePremium act if the queries find no purchase.
            purchasedFlag.set(false)
            queryPurchases("subs")
            queryPurchases("inapp")
        }
    }
    
    fun onSetupFinished() {
    }
    
    /**
     * Requests one product per call. Results are merged into the shared maps, so the inapp and
     * subs queries fired together can finish in either order.
     */
    protected fun queryProductDetails(productId: String, productType: String) {
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(productType)
                    .build()
            ))
            .build()
        
        billingClient?.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                productDetailsList.forEach { productDetails ->
                    productDetailsMap[productDetails.productId] = productDetails
                    
                    // Only one-time products have oneTimePurchaseOfferDetails; everything else is
                    // treated as a subscription.
                    if (productDetails.productType == "inapp") {
                        // Handle lifetime IAP products
                        val oneTimeOfferDetails = productDetails.oneTimePurchaseOfferDetails
                        oneTimeOfferDetails?.formattedPrice?.let { price ->
                            priceMap[productDetails.productId] = price
                            Log.d("iappppp", "offerId ${productDetails.productId} with price $price")
                        }
                    } else {
                        // Handle subscription products
                        val offerDetails = productDetails.subscriptionOfferDetails
                        if (offerDetails != null) {
                            // The key uses the requested productId parameter and productType, for
                            // example "<subs id>_subs", not the returned product id.
                            offerDetailsMap[productId + "_" + productType] = offerDetails
                            offerDetails.forEach { offer ->
                                offer.offerId?.let { offerId ->
                                    if (offerId.startsWith(DISCOUNT_TAG)) {
                                        // A discount offer sets only discountAvailable and adds no
                                        // eligibility entry.
                                        discountAvailable.set(true)
                                    } else {
                                        if (isUsingAltProducts()) {
                                            if (productDetails.productId == subsProductIdAlt) {
                                                productsLoaded.set(true)
                                                // In alt mode, only offers of the alt subscription
                                                // product count toward productsLoaded and
                                                // eligibility.
                                                offerEligibility[productDetails.productId + "_" + offer.basePlanId] = offer.offerId != null
                                            }
                                        } else {
                                            productsLoaded.set(true)
                                            offerEligibility[productDetails.productId + "_" + offer.basePlanId] = offer.offerId != null
                                        }
                                    }
                                }
                                
                                // Get price from pricing phases
                                offer.pricingPhases.pricingPhaseList.firstOrNull()?.let { phase ->
                                    if (offer.offerId == null) {
                                        // A base plan with no offer id keeps its first pricing
                                        // phase price under productId_basePlanId, which the price
                                        // getters read as "<id>_weekly", "<id>_monthly" or
                                        // "<id>_yearly".
                                        priceMap[productDetails.productId + "_" + offer.basePlanId] = phase.formattedPrice
                                    } else {
                                        // For an offer, the first phase is stored; for a trial or
                                        // intro offer that can be the introductory price, not the
                                        // recurring one.
                                        priceMap[productDetails.productId + "_" + offer.basePlanId + "_" + offer.offerId] = phase.formattedPrice
                                    }
                                    Log.d("iappppp", "offerId ${productDetails.productId}_${offer.basePlanId} with price ${phase.formattedPrice}")
                                }
                            }
                        }
                    }
                }
            } else {
                Log.d("iappppp", "queryProductDetailsAsync $billingResult")
            }
        }
    }
    
    /**
     * A null offerToken builds params without setOfferToken, which is the path used for one-time
     * products.
     */
    private fun launchBillingFlow(
        activity: Activity,
        productDetails: ProductDetails,
        offerToken: String? = null
    ) {
        // Both branches yield a one-element list, so each flow buys exactly one product.
        val productDetailsParamsList = offerToken?.let {
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(it)
                    .build()
            )
        } ?: listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        )
        
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        
        billingClient?.launchBillingFlow(activity, billingFlowParams)
    }
    
    /**
     * Runs for one product type at a time; callers fire "subs" and "inapp" back to back, and each
     * callback can grant or revoke on its own.
     */
    private fun queryPurchases(productType: String) {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(productType)
            .build()
        
        billingClient?.queryPurchasesAsync(params) { billingResult, purchases ->
            when {
                // Empty is checked before the response code, so an empty list from a failed query
                // also leads to revokePremium, which still acts only while purchasedFlag is false.
                purchases.isEmpty() -> revokePremium()
                billingResult.responseCode == BillingClient.BillingResponseCode.OK -> {
                    purchases.forEach { purchase ->
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            if (productType == "inapp") {
                                // Only one-time purchases are remembered; if several are
                                // purchased, the last one in the list wins.
                                pendingPurchaseToken = purchase.purchaseToken
                            }
                            if (!purchase.isAcknowledged) {
                                acknowledgePurchase(purchase)
                            }
                            grantPremium()
                        } else {
                            revokePremium()
                        }
                    }
                }
            }
        }
    }
    
    /**
     * The result goes to onConsumeResponse, which does nothing, so pendingPurchaseToken is kept
     * after the call.
     */
    fun consumePurchase(purchaseToken: String) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        
        billingClient?.consumeAsync(consumeParams) { billingResult, token ->
            onConsumeResponse(billingResult, token)
        }
    }
    
    /**
     * Unlike a fresh connection, this does not clear offerEligibility, so old entries stay until
     * the new results overwrite them.
     */
    fun resetProductQueries() {
        productsLoaded.set(false)
        discountAvailable.set(false)
        queryProductDetails(lifetimeProductId, "inapp")
        queryProductDetails(subsProductId, "subs")
    }
    
    // Prices, resolved from live data, stored values or defaults
    val weeklyPrice: String
        get() = if (isUsingAltProducts()) {
            // Example: in non-alt mode, weeklyPrice reads priceMap["<subs id>_weekly"], and with
            // no live or stored value it returns the "$3.99" constant.
            resolvePrice("${subsProductIdAlt}_weekly", ((DISCOUNTED_WEEKLY_PRICE_ALT)))
        } else {
            resolvePrice("${subsProductId}_weekly", (WEEKLY_PRICE))
        }
    
    val monthlyPrice: String
        get() = if (isUsingAltProducts()) {
            resolvePrice("${subsProductIdAlt}_monthly", (MONTHLY_DISCOUNT_PRICE))
        } else {
            resolvePrice("${subsProductId}_monthly", (MONTHLY_PRICE))
        }
    
    val yearlyPrice: String
        get() = if (isUsingAltProducts()) {
            resolvePrice("${subsProductIdAlt}_yearly", (YEARLY_DISCOUNT_PRICE))
        } else {
            resolvePrice("${subsProductId}_yearly", (YEARLY_PRICE))
        }
    
    val lifetimePrice: String
        get() = if (isUsingAltProducts()) {
            resolvePrice(lifetimeProductIdAlt, (LIFETIME_DISCOUNT_PRICE))
        } else {
            resolvePrice(LIFETIME_PRODUCT_ID, (LIFETIME_PRICE))
        }
    
    val baseWeeklyPrice: String
        get() = resolvePrice("${subsProductId}_weekly", (WEEKLY_PRICE))
    
    val baseMonthlyPrice: String
        get() = resolvePrice("${subsProductId}_monthly", (MONTHLY_PRICE))
    
    val baseYearlyPrice: String
        get() = resolvePrice("${subsProductId}_yearly", (YEARLY_PRICE))
    
    val lifetimeBasePrice: String
        get() = resolvePrice(LIFETIME_PRODUCT_ID, (LIFETIME_PRICE))
    
    /**
     * Matches only a monthly offer whose offer id is exactly "discount", since offer prices are
     * stored as productId_basePlanId_offerId.
     */
    val monthlyDiscountPrice: String
        get() = resolvePrice("${subsProductId}_monthly_discount", (DISCOUNTED_WEEKLY_PRICE))
    
    // Helper methods for price resolution
    private fun resolvePrice(key: String, fallback: String): String {
        // A live price is also written to preferences, so after a restart the last seen store
        // price is shown before the product query returns.
        return priceMap[key]?.also { savePrice(key, it) }
            ?: readStoredPrice(key)
            ?: fallback
    }
    
    private fun savePrice(key: String, price: String) {
        AppPrefs.putString(context, "iap_$key", price)
    }
    
    private fun readStoredPrice(key: String): String? {
        return AppPrefs.getString(context, "iap_$key")
    }
    
    // Helper methods for checking offer availability
    fun hasMonthlyOffer(): Boolean {
        // Reads useAltProducts directly, without the MyApplication.activateFlag check that
        // isUsingAltProducts adds.
        val offerId = if (useAltProducts.get()) "${subsProductIdAlt}_monthly" else "${subsProductId}_monthly"
        return offerEligibility[offerId] == true
    }
    
    fun hasYearlyOffer(): Boolean {
        val offerId = if (useAltProducts.get()) "${subsProductIdAlt}_yearly" else "${subsProductId}_yearly"
        return offerEligibility[offerId] == true
    }
    
    fun isProductsLoaded(): Boolean {
        return productsLoaded.get()
    }
    
    /**
     * Used by the price getters and queryProductDetails; the purchase methods check useAltProducts
     * directly instead.
     */
    fun isUsingAltProducts(): Boolean {
        return useAltProducts.get() && !MyApplication.activateFlag()
    }
    
    fun disableAltProducts() {
        useAltProducts.set(false)
    }
    
    /**
     * Chooses the alt or main subscription id from useAltProducts and logs the event only when a
     * flow was launched.
     */
    fun purchaseWeeklySubscription(activity: Activity) {
        val analytics = if (useAltProducts.get()) {
            purchaseSubscription(activity, subsProductIdAlt, WEEKLY_PLAN)
        } else {
            purchaseSubscription(activity, subsProductId, WEEKLY_PLAN)
        }
        // False means the product or plan was missing, so no event is logged for that tap.
        if (analytics) {
            Analytics.logEvent("on_iap_offer_subs_week")
        }
    }

    fun purchaseMonthlySubscription(activity: Activity) {
        val analytics = if (useAltProducts.get()) {
            purchaseSubscription(activity, subsProductIdAlt, MONTHLY_PLAN)
        } else {
            purchaseSubscription(activity, subsProductId, MONTHLY_PLAN)
        }
        if (analytics) {
            Analytics.logEvent("on_iap_offer_subs_month")
        }
    }

    fun purchaseYearlySubscription(activity: Activity) {
        val analytics = if (useAltProducts.get()) {
            purchaseSubscription(activity, subsProductIdAlt, YEARLY_PLAN)
        } else {
            purchaseSubscription(activity, subsProductId, YEARLY_PLAN)
        }
        if (analytics) {
            Analytics.logEvent("on_iap_subs_year")
        }
    }

    fun purchaseLifetimeOffer(activity: Activity) {
        val analytics = if (useAltProducts.get()) {
            purchaseLifetime(activity, lifetimeProductIdAlt)
        } else {
            purchaseLifetime(activity, lifetimeProductId)
        }
        if (analytics) {
            Analytics.logEvent("on_iap_offer_lifetime")
        }
    }
    
    /**
     * Does nothing until queryPurchases has seen a purchased one-time product.
     */
    fun retryPendingConsume() {
        pendingPurchaseToken?.let { consumePurchase(it) }
    }
    
    /**
     * Runs the full grant path without any store check, including listener callbacks.
     */
    fun forceGrantPremium() {
        grantPremium()
    }
    
    /**
     * Receives purchase updates from the checkPurchases client and ignores them.
     */
    private fun onIgnoredPurchaseUpdate(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Purchase updates from this client are not handled
    }
    
    private fun onAcknowledgeResponse(billingResult: BillingResult) {
    }
    
    private fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
    }
    
    // Track failed purchase attempts for analytics
    private fun trackPurchaseFailure(errorCode: Int) {
        // Turns a billing response code into a label; any code not listed, such as OK arriving
        // with a null purchase list, is logged as "NONE".
        val params = Bundle()
        when (errorCode) {
            -2 -> params.putString("code", "FEATURE_NOT_SUPPORTED")
            -1 -> params.putString("code", "SERVICE_DISCONNECTED")
            1 -> params.putString("code", "USER_CANCELED")
            2 -> params.putString("code", "SERVICE_UNAVAILABLE")
            3 -> params.putString("code", "BILLING_UNAVAILABLE")
            4 -> params.putString("code", "ITEM_UNAVAILABLE")
            5 -> params.putString("code", "DEVELOPER_ERROR")
            6 -> params.putString("code", "ERROR")
            -3 -> params.putString("code", "SERVICE_TIMEOUT")
            8 -> params.putString("code", "ITEM_NOT_OWNED")
            else -> params.putString("code", "NONE")
        }
        // USER_CANCELED goes through here too, so cancellations are counted as failures.
        Analytics.logEvent("iap_purchase_failed", params)
    }
    
    /**
     * Written by queryProductDetails and not read by any code in this class.
     */
    var offerDetailsMap: HashMap<String, List<ProductDetails.SubscriptionOfferDetails>> = HashMap()
    
    // Enums and interfaces
    enum class PlanType {
        MONTHLY, YEARLY, LIFETIME
    }
    
    /**
     * Both methods have empty default bodies, so a listener overrides only the event it needs.
     */
    interface PremiumListener {
        fun onPremiumGranted() {}
        fun onPremiumRevoked() {}
    }
    
    companion object {
        // Constants
        private const val DEBUG_ENABLED = false
        
        const val ONE_HOUR_MS = 3600000
        /**
         * Caps how many times startConnection runs before retries stop; reinitialize resets the
         * count.
         */
        private const val MAX_RECONNECT_ATTEMPTS = 5
        
        // Connection states
        const val STATE_IDLE = 0
        const val STATE_CONNECTING = 1
        const val STATE_CONNECTED = 2
        const val STATE_DISCONNECTED = 3
        
        // Plan constants
        private const val YEARLY_PLAN = "yearly"
        private const val MONTHLY_PLAN = "monthly"
        private const val WEEKLY_PLAN = "weekly"
        
        // Product IDs
        const val LIFETIME_PRODUCT_ID = "com.package.iap.vip_lifetime"
        const val SUBS_PRODUCT_ID = "com.package.iap.vip_subs"
        
        // Price constants
        private const val WEEKLY_PRICE = "\$3.99"
        private const val DISCOUNTED_WEEKLY_PRICE_ALT = "\$2.79"
        private const val DISCOUNTED_WEEKLY_PRICE = "\$2.39"
        private const val MONTHLY_PRICE = "\$11.99"
        private const val MONTHLY_DISCOUNT_PRICE = "\$8.99"
        private const val YEARLY_PRICE = "\$69.99"
        private const val YEARLY_DISCOUNT_PRICE = "\$34.99"
        private const val LIFETIME_PRICE = "\$79.99"
        private const val LIFETIME_DISCOUNT_PRICE = "\$28.99"
        
        // Discount tag
        private const val DISCOUNT_TAG = "discount"
        
        // Special flags
        private const val TEST_MODE = false
        
        // Singleton holder
        @JvmStatic
        fun getInstance(): PurchaseManager = SingletonHolder.getInstance()
        
        // Static helper methods
        private fun onPurchasesUpdated(
            instance: PurchaseManager, billingResult: BillingResult, purchases: List<Purchase>?
        ) {
            // Called for every result of a flow launched through a client built by
            // initBillingClient.
            when {
                // Purchases in the PENDING state are skipped and neither grant nor revoke premium.
                billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                    purchases.forEach { purchase ->
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            if (!purchase.isAcknowledged) {
                                instance.acknowledgePurchase(purchase)
                            }
                            instance.grantPremium()
                            Analytics.logEvent("iap_purchase_done")
                        }
                    }
                }
                
                // Grants premium without inspecting the purchase list, relying on the store's
                // ownership response.
                billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    instance.grantPremium()
                    Analytics.logEvent("iap_purchase_done")
                }
                
                else -> {
                    // Track purchase failure
                    instance.trackPurchaseFailure(billingResult.responseCode)
                }
            }
        }
    }
    
    /**
     * Declared as a property so that every client built by initBillingClient shares one listener
     * bound to this instance.
     */
    protected val purchaseListener: PurchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            onPurchasesUpdated(this, billingResult, purchases)
        }
    
    /**
     * The nested object is created on first access, so getInstance returns the same
     * PurchaseManager every time; the open class can still be built directly elsewhere.
     */
    private object SingletonHolder {
        private val INSTANCE = PurchaseManager()
        
        fun getInstance(): PurchaseManager {
            return INSTANCE
        }
    }
}
