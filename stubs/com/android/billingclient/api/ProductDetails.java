// Stand-in for Google Play Billing (com.android.billingclient), which no registry serves: there is no store, so no purchase is ever paid.
package com.android.billingclient.api;

import java.util.List;

/** A product as the store describes it. The stand-in's store knows a product's id and type, but no price or offer. */
public final class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() { return productId; }

    public String getProductType() { return productType; }

    /** Null: no one-time offer is known. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return null; }

    /** Null: no subscription offer is known. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return null; }

    @Override
    public String toString() {
        return "ProductDetails{productId='" + productId + "', productType='" + productType + "'}";
    }

    public static final class OneTimePurchaseOfferDetails {
        private OneTimePurchaseOfferDetails() {}

        public String getFormattedPrice() { return ""; }

        public long getPriceAmountMicros() { return 0; }

        public String getPriceCurrencyCode() { return ""; }
    }

    public static final class SubscriptionOfferDetails {
        private SubscriptionOfferDetails() {}

        public String getOfferToken() { return ""; }

        public PricingPhases getPricingPhases() { return null; }
    }

    public static final class PricingPhases {
        private PricingPhases() {}

        public List<PricingPhase> getPricingPhaseList() { return java.util.Collections.emptyList(); }
    }

    public static final class PricingPhase {
        private PricingPhase() {}

        public String getFormattedPrice() { return ""; }

        public long getPriceAmountMicros() { return 0; }

        public String getPriceCurrencyCode() { return ""; }
    }
}
