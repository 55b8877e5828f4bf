package com.telsalin.sdk.krCustomerService.action;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * ListView holder: init() makes the item view and keeps the holder as its tag, which
 * BaseAdapterLV.getView reads back for recycled rows.
 */
public abstract class BaseHolderLV<T> {
	public Context context;
	public ViewGroup parent;
	public BaseAdapterLV<T> adapter;
	public T bean;
	public int position;
	private View itemView;

	public BaseHolderLV(Context context, ViewGroup parent, BaseAdapterLV<T> adapter, int position, T bean) {
		this.context = context;
		this.parent = parent;
		this.adapter = adapter;
		this.position = position;
		this.bean = bean;
	}

	public abstract View onCreateView(Context context, ViewGroup parent);

	protected abstract void onRefreshView(T bean, int position);

	public void init() {
		itemView = onCreateView(context, parent);
		itemView.setTag(this);
	}

	public void refreshView(T bean, int position) {
		this.bean = bean;
		this.position = position;
		onRefreshView(bean, position);
	}

	public View getItemView() {
		return itemView;
	}
}
