/*
 * Callback with a single onRefresh method that takes no arguments and returns nothing.
 */
package com.mivorio.dev393814.app369183;

/**
 * 更新监听接口声明
 * 
 */
public interface RefreshListener {
	void onRefresh();
}
