/*
 * Empty marker interface for presenters; it declares no methods at all.
 */
package com.telsalin.sdk.common.presenter;

public interface IPresenter {
}
