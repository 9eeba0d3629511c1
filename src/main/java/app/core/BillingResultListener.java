/*
 * Single-method callback that receives a non-null billing result object.
 */
package app.core;

import androidx.annotation.NonNull;

public interface BillingResultListener {
  void onBillingResult(@NonNull com.android.billingclient.api.BillingResult billingResult);
}
