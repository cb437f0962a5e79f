/*
 * Builds a row of equally wide, selectable cards from a list of items, with one card marked as
 * selected. setDataList rebuilds every card view and highlights the card at selectedIndex. Clicks
 * go to a CardClickListener2 that receives this view, the item and the card. selectView keeps at
 * most one card showing its check mark and selected cover image.
 */
package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotro.ibetter.R;
import com.calvotro.ibetter.CardClickListener2;

import java.util.List;

public class CardSelectorView extends LinearLayout {
  /**
   * Read only while setDataList builds the cards; changing it afterwards does not update the cards
   * already shown.
   */
  public int selectedIndex = 0;
  public OnSelectedListener onSelectedListener;
  public Item selectedItem;
  public List<Item> dataList;
  public ViewGroup selectedView;
  public int horizontalMargin;

  public CardSelectorView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public List<Item> getDataList() {
    return dataList;
  }

  public CardSelectorView setDataList(List<Item> dataList) {
    this.dataList = dataList;
    // Old cards are removed first, so a null or empty list leaves the view empty.
    removeAllViews();
    if (this.dataList == null || this.dataList.size() == 0) return this;
    LayoutInflater inflater = LayoutInflater.from(getContext());
    int index = 0;
    for (Item item : this.dataList) {
      final ViewGroup itemView =
        (ViewGroup) inflater.inflate(R.layout.item_card_selector, null);
      ImageView iconView = itemView.findViewById(R.id.image_icon);
      ImageView selectedView = itemView.findViewById(R.id.image_cover);
      TextView titleView = itemView.findViewById(R.id.text_title);

      iconView.setImageResource(item.iconRes);
      selectedView.setImageResource(item.selectedIconRes);
      titleView.setText(item.title);

      itemView.setOnClickListener(new CardClickListener2(this, item, itemView));

      // The card at selectedIndex is highlighted while it is built; an index outside the list
      // highlights nothing.
      if (index == selectedIndex) selectView(itemView);

      // A width of 0 with weight 1 splits the row evenly: three cards each get a third of the
      // width, less margins.
      LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
      layoutParams.weight = 1;
      layoutParams.leftMargin = horizontalMargin;
      layoutParams.rightMargin = horizontalMargin;

      addView(itemView, layoutParams);
      index++;
    }
    return this;
  }

  public OnSelectedListener getOnSelectedListener() {
    return onSelectedListener;
  }

  public CardSelectorView setOnSelectedListener(
    OnSelectedListener onSelectedListener) {
    this.onSelectedListener = onSelectedListener;
    return this;
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public CardSelectorView setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
    return this;
  }

  public int getHorizontalMargin() {
    return horizontalMargin;
  }

  /**
   * The new margin applies only to cards built by a later setDataList call.
   */
  public CardSelectorView setHorizontalMargin(int horizontalMargin) {
    this.horizontalMargin = horizontalMargin;
    return this;
  }

  public void selectView(ViewGroup itemView) {
    ImageView iconSelected = itemView.findViewById(R.id.image_cover);
    ImageView imageCheck = itemView.findViewById(R.id.image_check);
    // The previous card is reset only if it differs from the new one, so selecting the same card
    // again leaves it highlighted.
    if (selectedView != null && selectedView != itemView) {
      selectedView.setSelected(false);
      selectedView.findViewById(R.id.image_check).setVisibility(GONE);
      selectedView.findViewById(R.id.image_cover).setVisibility(GONE);
    }
    itemView.setSelected(true);
    imageCheck.setVisibility(VISIBLE);
    iconSelected.setVisibility(VISIBLE);
    selectedView = itemView;
  }

  public interface OnSelectedListener {
    void onItemSelected(Item selectedItem);
  }

  /**
   * One card's data: two drawable resources for the normal and selected states, a display title
   * and an int value.
   */
  public static final class Item {
    public final int iconRes;
    public final int selectedIconRes;
    public final int value;
    public final String title;

    public Item(String title, int iconRes, int selectedIconRes,
      int value) {
      this.iconRes = iconRes;
      this.selectedIconRes = selectedIconRes;
      this.value = value;
      this.title = title;
    }
  }
}
