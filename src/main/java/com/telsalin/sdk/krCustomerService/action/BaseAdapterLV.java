/*
 * ListView counterpart of the RecyclerView adapter. getView asks the subclass's createViewHolder
 * for a new holder and calls init only when no recycled view is offered. Otherwise it takes the
 * holder back from the recycled view's tag. Either way it refreshes the holder with the item and
 * its position and returns the holder's item view.
 */
package com.telsalin.sdk.krCustomerService.action;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseAdapterLV<T> extends BaseAdapter {
	public List<T> listData;
	private Context context;

	private OnItemClickListener mOnClickListener;

	public BaseAdapterLV(Context context, List<T> listData) {
		this.context = context;
		this.listData = listData;
	}

	public void setDatas(List<T> listData) {
		this.listData = listData;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View cacheView, ViewGroup parent) {
		T item = getItem(position);
		BaseHolderLV<T> viewHolder = null;
		if (cacheView == null) {
			viewHolder = createViewHolder(context, parent, item, position,
					getItemViewType(position));
			viewHolder.init();
		} else {
			// The recycled view is one this adapter returned earlier, so its tag has to hold the
			// BaseHolderLV that built it. If it doesn't, this cast or the refresh below fails.
			viewHolder = (BaseHolderLV<T>) cacheView.getTag();
		}
		viewHolder.refreshView(item, position);
		return viewHolder.getItemView();
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public T getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they don't stay with an item across setDatas or remove.
		return position;
	}

	public void remove(T object){
		listData.remove(object);
		notifyDataSetChanged();
	}

	public OnItemClickListener getOnClickListener() {
		return mOnClickListener;
	}

	public void setOnClickListener(OnItemClickListener onClickListener) {
		this.mOnClickListener = onClickListener;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns the BaseAdapter default of 0, meaning a single view type, unless a subclass
		// overrides it. The value is passed on to createViewHolder.
		return super.getItemViewType(position);
	}

	public abstract BaseHolderLV<T> createViewHolder(Context context, ViewGroup parent, T data, int position, int viewType) ;

	public interface OnItemClickListener<T>{
		void onClick(View view, int position, T data);
	}
}
