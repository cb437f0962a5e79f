/*
 * Builds a row of colour swatches from a list of items and marks one as selected with a check
 * mark. refreshItems rebuilds every swatch, and it is called again whenever the data list or the
 * selected index changes. Each swatch shows its item's colour and icon and passes clicks to a
 * ColorClickListener. Swatch margins start at 4 dp.
 */
package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvotro.ibetter.R;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.ColorClickListener;

import java.util.List;

public class ColorSelectorView extends LinearLayout {
  public int selectedIndex = 0;
  public OnSelectedListener onSelectedListener;
  public ColorItem selectedItem;
  public List<ColorItem> dataList;
  public ViewGroup selectedView;
  public int horizontalMargin;

  public ColorSelectorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.horizontalMargin = ViewHelper.dp2px(4);
  }

  public void refreshItems() {
    removeAllViews();
    if (this.dataList == null || this.dataList.size() == 0) return;
    LayoutInflater inflater = LayoutInflater.from(getContext());
    int index = 0;
    for (ColorItem item : this.dataList) {
      final ViewGroup itemView =
        (ViewGroup) inflater.inflate(R.layout.item_color_selector, null);
      ImageView colorView = itemView.findViewById(R.id.image_color);
      ImageView iconView = itemView.findViewById(R.id.image);

      // The swatch image is tinted with the item's colour instead of using a separate drawable per
      // colour.
      colorView.setImageTintList(ColorStateList.valueOf(item.color));
      iconView.setImageResource(item.iconRes);

      itemView.setOnClickListener(new ColorClickListener(this, item, itemView, 0));

      // The swatch at selectedIndex is highlighted as it is built; an index outside the list
      // highlights nothing.
      if (index == selectedIndex) selectView(itemView);

      // Swatches keep their natural size instead of sharing the row's width.
      LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      layoutParams.leftMargin = horizontalMargin;
      layoutParams.rightMargin = horizontalMargin;

      addView(itemView, layoutParams);
      index++;
    }
  }

  public List<ColorItem> getDataList() {
    return dataList;
  }

  public ColorSelectorView setDataList(List<ColorItem> dataList) {
    this.dataList = dataList;
    refreshItems();
    return this;
  }

  public OnSelectedListener getOnSelectedListener() {
    return onSelectedListener;
  }

  public ColorSelectorView setOnSelectedListener(
    OnSelectedListener onSelectedListener) {
    this.onSelectedListener = onSelectedListener;
    return this;
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public ColorSelectorView setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
    // Unlike the margin setter, this rebuilds all swatches at once.
    refreshItems();
    return this;
  }

  public int getHorizontalMargin() {
    return horizontalMargin;
  }

  /**
   * Does not rebuild, so the margin applies from the next refreshItems call.
   */
  public ColorSelectorView setHorizontalMargin(int horizontalMargin) {
    this.horizontalMargin = horizontalMargin;
    return this;
  }

  public String getSelectedTitle() {
    // Throws if the list is null or selectedIndex is outside it.
    return dataList.get(selectedIndex).title;
  }

  public void selectView(ViewGroup itemView) {
    ImageView imageCheck = itemView.findViewById(R.id.image_check);
    if (selectedView != null && selectedView != itemView) {
      selectedView.setSelected(false);
      selectedView.findViewById(R.id.image_check).setVisibility(GONE);
    }
    itemView.setSelected(true);
    imageCheck.setVisibility(VISIBLE);
    selectedView = itemView;
  }

  public interface OnSelectedListener {
    void onItemSelected(ColorItem selectedItem);
  }

  /**
   * Mutable data for one swatch; subtitle is not read anywhere in this view.
   */
  public static final class ColorItem {
    public int iconRes;
    public int color;
    public String title;
    public String subtitle;
  }
}
