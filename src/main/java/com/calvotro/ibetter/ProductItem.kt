package com.calvotro.ibetter

/**
 * One product of the upgrade window: its store sku, the title and icon of its row, and the price
 * shown until the store's price is known.
 */
class ProductItem(
    val skuId: String,
    val title: String,
    val iconRes: Int,
    val price: String
)
