/*
 * Base for dashboard screens, where each subclass decides whether to hide the action bar and
 * whether to show a content ad. onCreate either hides the bar or looks up this class's position in
 * getActivityClasses, then inserts the ad and notifies AdLoader. The options menu adds an
 * always-visible share action. Item selection tries share first, then OptionsMenuHandler, then the
 * superclass.
 */
package com.mivorio.dev866057.app989978;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
	private ImageView imageView;
	/**
	 * Stays -1 until onCreate finds this activity's class in getActivityClasses; it remains -1
	 * if there is no match.
	 */
	int configIndex = -1;

	protected abstract boolean shouldHideActionBar();
	protected abstract boolean shouldShowContentAd();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (shouldHideActionBar()) {
			final ActionBar actionBar = getSupportActionBar();
			if(null != actionBar) {
				actionBar.hide();
			}
		}
		else if(configIndex == -1) {
			final String[] classValues = getActivityClasses();
			final String className = getClass().getName();
			final String packageName = getPackageName() + '.';
			int index = -1;
			int i = 0;
			final int length = classValues.length;
			while(i < length) {
				// The entries are relative to the package. For example, in package a.b the entry
				// "Home" matches the runtime class a.b.Home, and getClass() reports the concrete
				// subclass.
				if(className.equals(packageName + classValues[i])) {
					index = i;
					break;
				}
				++i;
			}
			configIndex = index;
		}
		if (shouldShowContentAd()) {
			AdLoader.insertAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
		}
		// Called whether or not an ad was inserted.
		AdLoader.onActivityCreated();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		final MenuInflater menuInflater = getMenuInflater();
		if (null != menuInflater) {
			menuInflater.inflate(R.menu.dashboard_options_menu, menu);
		}
		// The share item is added in code after the menu resource has been inflated, and
		// onOptionsItemSelected handles it by its id.
		final MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
		if(null != shareItem) {
			shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if(null != shareItem) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(null != imageView) {
			imageView.setImageDrawable(null);
			imageView.setBackgroundDrawable(null);
			imageView = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if(item.getItemId() == R.id.share) {
			startActivity(DeviceUtils.createShareIntent(this));
			return true;
		}
		// Only items that are not the share action reach the shared handler, and the superclass
		// sees an item only if the handler returns false.
		if(OptionsMenuHandler.handleItemSelected(this, item)) {
			return true;
		}
		if(super.onOptionsItemSelected(item)) {
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
