/*
 * Base for RecyclerView item holders. The constructor inflates the row from layoutId, wires the
 * tap handler and lets the subclass find its views. refreshView stores the bean and position
 * before the subclass redraws, and the tap handler reports those stored values.
 */
package com.telsalin.sdk.krCustomerService;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder that inflates its own layout; a tap on the item goes to the adapter's
 * OnItemClickListener with the position and the bound bean.
 */
public abstract class BaseHolderRV<T> extends RecyclerView.ViewHolder {
	public Context context;
	public BaseAdapterRV adapter;
	public T bean;
	public int position;

	public BaseHolderRV(Context context, ViewGroup parent, BaseAdapterRV adapter, int viewType, int layoutId) {
		// Passing false leaves attaching the view to RecyclerView, while parent still supplies the
		// layout params.
		super(LayoutInflater.from(context).inflate(layoutId, parent, false));
		this.context = context;
		this.adapter = adapter;
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseAdapterRV.OnItemClickListener listener = BaseHolderRV.this.adapter.getOnClickListener();
				if (listener != null) {
					// position and bean are the values from the last refreshView. A tap before any
					// bind therefore reports 0 and null.
					listener.onClick(v, position, bean);
				}
			}
		});
		// Runs at the end of this constructor, so fields that a subclass sets in its own
		// constructor are still unset when onFindViews runs.
		onFindViews(itemView);
	}

	public abstract void onFindViews(View itemView);

	protected abstract void onRefreshView(T bean, int position);

	public void refreshView(T bean, int position) {
		this.bean = bean;
		this.position = position;
		onRefreshView(bean, position);
	}
}
