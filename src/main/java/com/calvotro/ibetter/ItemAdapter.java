/*
 * RecyclerView adapter that shows a list of TextItem entries as single-line TextViews.
 * onCreateViewHolder builds each TextView in code and attaches an ItemClickHandler holding this
 * adapter and the holder. onBindViewHolder fills in the text, falling back to a formatted string
 * resource for kind 1 items, and resets the row height when itemHeight is set. A null items list
 * is shown as zero rows.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.clover_common.ViewHelper;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.List;

public final class ItemAdapter extends RecyclerView.Adapter {

  public final Context context;
  /**
   * Passed as the height argument of each row's AbsListView.LayoutParams in onCreateViewHolder,
   * not as a width.
   */
  public final int itemWidth;
  /**
   * With 0, a row's layout params are left alone; otherwise each bound row gets height itemHeight
   * / 5 + 1, so 250 gives 51.
   */
  public int itemHeight = 0;

  public final int gravity = 17;
  public List<ItemAdapter.TextItem> items;
  /**
   * A weak reference, so this field alone does not keep the RecyclerView from being collected;
   * attachRecyclerView sets it.
   */
  public WeakReference<RecyclerView> recyclerView;

  public ItemAdapter(Context context, int width) {
    this.context = context;
    this.itemWidth = width;
  }

  @Override
  public final int getItemCount() {
    return this.items != null ? this.items.size() : 0;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
    ItemAdapter.TextViewHolder holder = (ItemAdapter.TextViewHolder) viewHolder;
    List<ItemAdapter.TextItem> items1 = this.items;
    // With no list, the row keeps whatever it showed before.
    if (items1 == null) {
      return;
    } else {
      ItemAdapter.TextItem item = items1.get(index);
      if (this.itemHeight != 0) {
        // Replaces the params set at creation with LinearLayout params on every bind, so the row
        // height follows the current itemHeight.
        viewHolder.itemView.setLayoutParams(
            new LinearLayout.LayoutParams(-1, 1 + this.itemHeight / 5));
      }

      if (holder.textView != null) {
        String format = item.text;
        // A non-null text is used as it is. Otherwise a kind 1 item formats
        // set_target_product_count with String.valueOf(resId); passing a string keeps
        // MessageFormat from grouping digits, so 1000 stays "1000" rather than "1,000". Any other
        // kind clears the text.
        if (format == null) {
          if (item.kind == 1) {
            format = MessageFormat.format(context.getString(R.string.set_target_product_count),
                String.valueOf(item.resId));
          } else {
            format = null;
          }
        }
        holder.textView.setText(format);
      }
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    TextView textView = new TextView(this.context);
    textView.setTextSize(18.0F);
    textView.setMaxLines(1);
    textView.setTextColor(this.context.getResources().getColor(R.color.actionsheet_gray));
    textView.setGravity(this.gravity);
    textView.setTypeface(textView.getTypeface(), 1);
    int padding = ViewHelper.dp2px(6.0F);
    textView.setPadding(padding, 0, padding, 0);
    // itemWidth becomes the row height here.
    textView.setLayoutParams(new AbsListView.LayoutParams(-1, itemWidth));
    textView.setMinWidth(ViewHelper.dp2px(50.0F));
    ItemAdapter.TextViewHolder holder = new ItemAdapter.TextViewHolder(textView);
    // The holder constructor does not set textView, so it is assigned here; onBindViewHolder reads
    // it.
    holder.textView = textView;
    // Each created view gets its own listener, bound to this adapter and this holder.
    textView.setOnClickListener(new ItemClickHandler(this, holder));
    return holder;
  }

  public final void attachRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = new WeakReference<>(recyclerView);
  }

  /**
   * Row data: a non-null text wins; otherwise kind chooses the fallback text, using resId as its
   * argument.
   */
  public static final class TextItem {

    public String text;
    public int resId;
    public int kind;

    public TextItem() {
    }

    // 字符串
    public TextItem(String text, int resId) {
      // kind stays 0, so if text is null this item binds with empty text rather than the formatted
      // string.
      this.text = text;
      this.resId = resId;
    }

    /**
     * marker is ignored, leaving text null and resId and kind at 0.
     */
    public TextItem(int marker) {
    }
  }

  public static final class TextViewHolder extends RecyclerView.ViewHolder {

    public TextView textView;

    public TextViewHolder(View view) {
      super(view);
    }
  }
}
