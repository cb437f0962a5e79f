/*
 * Describes one entry in a ReportAdapter list that shows either an image resource or a View
 * supplied by the caller. The item's layout id also serves as its view type. The nested factory
 * turns that type into a CSUserGuideViewHolder. The holder's bindTo then switches between the
 * image view and the custom container according to needCustomLayout.
 */
package com.calvotro.clover_app.models;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvotro.clover_app.R;
import com.calvotro.ibetter.ReportAdapter;

public class CSUserGuideItem extends ReportAdapter.ListItem {

	 /**
	  * Serves both as getLayoutId's result and as the view type the factory matches, so item and
	  * factory stay in step only through this one shared field.
	  */
	 public static int VIEW_TYPE = R.layout.cs_user_guide_item;

	 private View customView;
	 private int imageRes;
	 private int backgroundRes;
	 private boolean needCustomLayout;

     private String bottomTitle;

	public String getBottomTitle() {
		return bottomTitle;
	}

	public void setBottomTitle(String bottomTitle) {
		this.bottomTitle = bottomTitle;
	}

	 /**
	  * Image mode: bindTo shows imageRes and hides the custom container.
	  */
	 public CSUserGuideItem(int imageRes) {
		this.needCustomLayout = false;
		this.imageRes = imageRes;
	}

	 /**
	  * Custom-view mode: the same View instance is reattached on every bind, so it can sit in only
	  * one container at a time.
	  */
	 public CSUserGuideItem(View customView) {
		 this.customView = customView;
		 this.needCustomLayout = true;
	 }

	 public int getBackgroundRes() {
		 return backgroundRes;
	 }

	 public void setBackgroundRes(int backgroundRes) {
		 this.backgroundRes = backgroundRes;
	 }

	 public View getCustomView() {
		return customView;
	 }

	 public void setCustomView(View customView) {
		this.customView = customView;
	 }

	 public int getImageRes() {
		return imageRes;
	}

	 public void setImageRes(int imageRes) {
		this.imageRes = imageRes;
	 }

	 public boolean isNeedCustomLayout() {
		 return needCustomLayout;
	 }

	public void setNeedCustomLayout(boolean needCustomLayout) {
		this.needCustomLayout = needCustomLayout;
	}

	@Override
	 public int getLayoutId() {
		return VIEW_TYPE;
	 }


	public static class CSUserGuideRVFactory extends ReportAdapter.AdapterBuilder {

		 public CSUserGuideRVFactory(Context context) {
			super(context);
		 }

		@Override
		public ReportAdapter.ItemViewHolder createViewHolder(View v, int viewType) {
			if(viewType == CSUserGuideItem.VIEW_TYPE) {
				return new CSUserGuideViewHolder(v);
			}
			// Any other view type gets no holder from this factory.
			return null;
		 }
	 }

	public static class CSUserGuideViewHolder extends ReportAdapter.ItemViewHolder<CSUserGuideItem> {
		public CSUserGuideViewHolder(View itemView) {
			super(itemView);
		 }

		@Override
		public void bindTo(CSUserGuideItem item) {
			ImageView imageContent = (ImageView) getView(R.id.image_content);
			// Applied in both modes, even when the image view ends up hidden; the default
			// backgroundRes of 0 clears any background.
			imageContent.setBackgroundResource(item.getBackgroundRes());
			FrameLayout customContainer = (FrameLayout) getView(R.id.view_custom);
			if(item.isNeedCustomLayout()) {
				customContainer.setVisibility(View.VISIBLE);
				imageContent.setVisibility(View.GONE);
				View customView = item.getCustomView();
				// 需要把customView从之前的容器中移除出来
				ViewParent customParent = customView.getParent();
				// addView throws if the view still has a parent, which is the case when another
				// holder bound this item earlier.
				if(customParent != null) {
					((ViewGroup)customParent).removeView(customView);
				}
				// 为当前的CustomContainer添加customView。
				customContainer.removeAllViews();
				customContainer.addView(customView);
			} else {
				customContainer.setVisibility(View.GONE);
				imageContent.setVisibility(View.VISIBLE);
				imageContent.setImageResource(item.getImageRes());
			}

		}
	}
}
