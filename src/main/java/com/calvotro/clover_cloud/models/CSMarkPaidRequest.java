/*
 * Builds a request describing a Play store purchase. The constructor wraps the package name,
 * product id and purchase token in a nested entity and fixes the source type to "google_play".
 * receipt and take_over stay null unless set afterward. Every setter returns this, so optional
 * fields can be chained onto the constructed request. There is no no-argument constructor.
 */
package com.calvotro.clover_cloud.models;

public class CSMarkPaidRequest{
    /**
     * Filled by the constructor and replaced only through setGoogle_play.
     */
    private GooglePlayEntity google_play;
    private String src_type;
    private String receipt;
    private String take_over;


    public GooglePlayEntity getGoogle_play() {
        return google_play;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getSrc_type() {
        return src_type;
    }

    public String getTake_over() {
        return take_over;
    }

    public CSMarkPaidRequest setGoogle_play(GooglePlayEntity google_play) {
        this.google_play = google_play;
        return this;
    }

    public CSMarkPaidRequest setReceipt(String receipt) {
        this.receipt = receipt;
        return this;
    }

    public CSMarkPaidRequest setSrc_type(String src_type) {
        this.src_type = src_type;
        return this;
    }

    public CSMarkPaidRequest setTake_over(String take_over) {
        this.take_over = take_over;
        return this;
    }
    
    /**
     * Example: new CSMarkPaidRequest(pkg, prod, token) yields google_play holding those three
     * values in that order, src_type "google_play", and null receipt and take_over.
     */
    public CSMarkPaidRequest(String packageName, String productId, String purchaseToken) {
        google_play = new GooglePlayEntity(packageName, productId, purchaseToken);
        src_type = "google_play";
    }

    public static class GooglePlayEntity {
        private String package_name;
        private String product_id;
        private String purchase_token;

        /**
         * Stores the arguments in the given order, with no null checks.
         */
        public GooglePlayEntity(String package_name, String product_id, String purchase_token) {
            this.package_name = package_name;
            this.product_id = product_id;
            this.purchase_token = purchase_token;
        }

        public String getPackage_name() {
            return package_name;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getPurchase_token() {
            return purchase_token;
        }

        public GooglePlayEntity setPackage_name(String package_name) {
            this.package_name = package_name;
            return this;
        }

        public GooglePlayEntity setProduct_id(String product_id) {
            this.product_id = product_id;
            return this;
        }

        public GooglePlayEntity setPurchase_token(String purchase_token) {
            this.purchase_token = purchase_token;
            return this;
        }
    }
}
