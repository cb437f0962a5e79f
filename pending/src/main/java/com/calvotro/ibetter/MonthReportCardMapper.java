/*
 * Casts its argument to gJ, which throws for any other type, and returns the result of the item
 * model's view holder onShareResult.
 */
package com.calvotro.ibetter;

import com.calvotro.ibetter.models.list_items.MonthReportCardItemModel;

public final class MonthReportCardMapper implements Tl {
    @Override
    public final Object invoke(Object obj) {
        gJ value = (gJ) obj;
        return MonthReportCardItemModel.ViewHolder.onShareResult(value);
    }
}
