/*
 * Lists the screens named by getActivityClasses in a grid of two spans with spacing between items.
 * onCreate lets MivorioActivity apply the theme and set the layout first, then wires up the
 * RecyclerView. ScreenAdapter labels each entry with the manifest label of its activity. A click
 * builds the full class name and opens that screen through ActivityNavigator, which may show an
 * interstitial ad first.
 */
package com.mivorio.dev866057.app989978;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the screens named by getActivityClasses, each labelled as in the manifest; a tap opens
 * that screen.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    /**
     * Requested number of spans; the grid manager receives it as given.
     */
    private static final int SPAN_COUNT = 2;

    @Override
    protected void setLayout() {
        setContentView(R.layout.recycler_main);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The super call runs setLayout, so the recycler can only be looked up after it returns.
        super.onCreate(savedInstanceState);
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, SPAN_COUNT));
        // Each item gets 2dp on every side, which leaves 4dp between neighbours.
        recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
        recyclerView.setAdapter(new ScreenAdapter());
    }

    private final class ScreenAdapter extends RecyclerView.Adapter {
        /**
         * Read once, when the adapter is built, so the item count stays fixed for this adapter.
         */
        private final String[] classNames = getActivityClasses();

        @Override
        public int getItemCount() {
            return classNames.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return new ScreenViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_entry, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Class names are relative to the package, so "Gallery205446" becomes the package name
            // plus ".Gallery205446".
            final ComponentName component = new ComponentName(MivorioRecyclerActivity.this, getPackageName() + '.' + classNames[position]);
            // If the activity is not in the manifest, the lookup throws and the bare class name
            // stays as the label.
            CharSequence label = classNames[position];
            try {
                label = getPackageManager().getActivityInfo(component, 0).loadLabel(getPackageManager());
            }
            catch (final PackageManager.NameNotFoundException e) {
            }
            ((ScreenViewHolder) holder).title.setText(label);
        }
    }

    private final class ScreenViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;

        ScreenViewHolder(final View root) {
            super(root);
            title = (TextView) root.findViewById(R.id.title);
            root.setOnClickListener(this);
        }

        @Override
        public void onClick(final View view) {
            // Reads the class list again at click time instead of using the adapter's copy; the
            // result is the same array resource.
            final String className = getPackageName() + '.' + getActivityClasses()[getAdapterPosition()];
            // May show an interstitial ad before the activity starts, or start it at once when no
            // ad is ready.
            ActivityNavigator.start(MivorioRecyclerActivity.this, new Intent().setClassName(MivorioRecyclerActivity.this, className));
        }
    }
}
