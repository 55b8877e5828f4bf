/*
 * Generic RecyclerView adapter over a list of T. onCreateViewHolder hands holder creation to the
 * subclass's createViewHolder, and onBindViewHolder casts each holder to BaseHolderRV and passes
 * it the item and its position. The list is kept by reference, so setDatas and remove change it
 * and then redraw every row.
 */
package com.telsalin.sdk.krCustomerService;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapterRV<T> extends RecyclerView.Adapter {
	public List<T> listData;
	private Context context;

	private OnItemClickListener  mOnClickListener;

	public BaseAdapterRV(Context context, List<T> listData) {
		this.context = context;
		this.listData = listData;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		return createViewHolder(context,parent, type);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((BaseHolderRV)holder).refreshView(getItem(position),position);
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows, so the adapter can be built before any data arrives.
		return listData == null ? 0 : listData.size();
	}

	public abstract BaseHolderRV<T> createViewHolder(Context context, ViewGroup parent, int type) ;

	public T getItem(int position) {
		return listData.get(position);
	}

	public void setDatas(List<T> listData) {
		this.listData = listData;
		notifyDataSetChanged();
	}

	public void remove(T object){
		// List.remove drops only the first element equal to the object. The full refresh runs even
		// when nothing matched.
		listData.remove(object);
		notifyDataSetChanged();
	}

	public OnItemClickListener getOnClickListener() {
		return mOnClickListener;
	}

	public void setOnClickListener(OnItemClickListener onClickListener) {
		this.mOnClickListener = onClickListener;
	}

	public interface OnItemClickListener<T>{
		void onClick(View view, int position, T data);
	}
}
