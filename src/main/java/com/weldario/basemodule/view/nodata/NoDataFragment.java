/*
 * Registered with ARouter under /bm/NoDataFragment. It inflates the empty-state layout and keeps
 * the layout's own image unless an image resource is passed.
 */
package com.weldario.basemodule.view.nodata;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldario.basemodule.R;

/** Shows the image of its no-data type (arguments "id" and "imageResourceId"). */
@Route(path = "/bm/NoDataFragment")
public class NoDataFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_empty, container, false);
        Bundle args = getArguments();
        // getInt returns 0 for a missing key, so no arguments, no image key and a 0 value all keep
        // the default image.
        if (args != null && args.getInt("imageResourceId") != 0) {
            ((ImageView) view.findViewById(R.id.imageView)).setImageResource(args.getInt("imageResourceId"));
        }
        return view;
    }
}
