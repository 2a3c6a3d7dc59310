/*
 * Feeds a ViewPager one page per lock, each page a LockFragment that shows the lock name given in
 * its arguments. The adapter keeps its own list, which the constructor and setLocks fill.
 */
package io.talvilia.client.module.bindCard.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.talvilia.client.R;
import io.talvilia.client.model.LocksModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One card page per lock that can be bound to the card, showing the lock's name. setLocks
 * replaces the pages.
 */
public class BindLocksAdapter extends FragmentStatePagerAdapter {

    /**
     * The adapter's own copy, so later changes to the caller's list do not affect the pages until
     * setLocks runs again.
     */
    private final List<LocksModel> locks = new ArrayList<>();

    public BindLocksAdapter(FragmentManager fm, List<LocksModel> locks) {
        super(fm);
        setLocks(locks);
    }

    public void setLocks(List<LocksModel> locks) {
        this.locks.clear();
        // A null list leaves zero pages instead of failing.
        if (locks != null) {
            this.locks.addAll(locks);
        }
        // This tells the pager that getCount and the pages may have changed.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        LockFragment fragment = new LockFragment();
        Bundle args = new Bundle();
        // Only the name goes into the bundle, so a fragment rebuilt from its arguments still shows
        // it.
        args.putString("lock_name", locks.get(position).name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return locks.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so after setLocks the pager rebuilds
        // them through getItem instead of keeping old names.
        return POSITION_NONE;
    }

    /**
     * The card of one lock.
     */
    public static class LockFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.item_bind_lock, container, false);
            ((TextView) view.findViewById(R.id.lock_name)).setText(getArguments().getString("lock_name"));
            return view;
        }
    }
}
