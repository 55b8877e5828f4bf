/*
 * Base for the SDK's fragments: it inflates the layout a subclass names, then has the subclass
 * bind its views and load its data, and keeps the attached Context. Subclasses supply getLayoutID,
 * initView and initData, and onCreateView calls them in that order.
 */
package com.telsalin.sdk.krCustomerService.fragement;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public Context mContext;
    private String mPageType;
    /**
     * Static, so every subclass writes updateArguments values under this same Bundle key.
     */
    private static String mKey = "data";
    private View view;
    private ListView mLpWebViewFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutID = getLayoutID();
        View view = inflater.inflate(layoutID, container, false);
        // initView runs before initData so that data loading can use the views the subclass has
        // just looked up.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stays null until the fragment is attached, so subclasses should not read it earlier.
        mContext = context;
    }

    protected abstract int getLayoutID();

    protected abstract void initView(View view);

    protected abstract void initData();

    public void updateArguments(String data) {
        mPageType = data;
        Bundle arguments = getArguments();
        // When no arguments Bundle was set, only mPageType changes; no Bundle is created.
        if (arguments != null) {
            arguments.putString(mKey, data);
        }
    }
}
