/*
 * Chart data set contract, limited to ChartEntry subtypes, that also reports an element count.
 */
package com.calvotro.ibetter;

public interface ListPresenter<T extends ChartEntry> extends ChartDataSetInterface<T> {

  /// 数量
  int getCount();

}
