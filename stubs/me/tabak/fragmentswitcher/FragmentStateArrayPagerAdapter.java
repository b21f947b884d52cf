// Stand-in for fragmentswitcher's FragmentStateArrayPagerAdapter (not the real library): a
// FragmentStatePagerAdapter over a list of fragments.
package me.tabak.fragmentswitcher;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Pages over an in-memory fragment list, where position indexes the list and addAll appends then
 * refreshes.
 */
public class FragmentStateArrayPagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter {
	private final List<T> items = new ArrayList<T>();

	public FragmentStateArrayPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void addAll(Collection<? extends T> fragments) {
		items.addAll(fragments);
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}
}
