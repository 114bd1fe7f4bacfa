/*
 * Contract for loading indicators: they report their size and state, take pull progress and switch
 * between State values.
 */
package com.wellebex.common.view.pull_to_refresh;

public interface ILoadingLayout {

	int getContentSize();

	State getState();

	void onPull(float scale);

	void setState(State state);

	enum State {
		NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, @Deprecated LOADING, NO_MORE_DATA
	}
}
