/*
 * Shows one page of sticker assets in a four-column grid. The page number comes from the ARG_PAGE
 * argument read in onCreate and picks which list in the application's allAssetLists feeds the
 * adapter. Tapping an item builds a page-relative path, passes it to the host's
 * addStickerFromAsset and then calls the host's onBackPressed. The host activity must be an
 * EditVideoActivity, or the cast fails on tap.
 */
package com.LorlaRel.VideoMerge.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LorlaRel.VideoMerge.MyApplication;
import com.LorlaRel.VideoMerge.R;
import com.LorlaRel.VideoMerge.adapter.AssetImageAdapter;

public class PageFragment extends Fragment {
    public static final String ARG_PAGE = "ARG_PAGE";
    /**
     * Position of the last tapped item; it is set only inside the click callback.
     */
    int selectedIndex;
    int pageIndex;
    //region VIEWBINDING
    @BindView(R.id.rvstickers)
    RecyclerView rvstickers;
    //endregion

    public static PageFragment newInstance(int page) {
        // Creating the fragment through this factory ensures arguments exist; onCreate reads them
        // without a null check.
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        PageFragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        int cnt = 4;

        // The grid is fixed at four columns.
        rvstickers.setLayoutManager(new GridLayoutManager(getActivity(), cnt));
        // The adapter receives the page's asset name list and the page index as a string.
        AssetImageAdapter assetImageAdapter = new AssetImageAdapter(getActivity(), ((MyApplication) getActivity().getApplication()).allAssetLists.get(pageIndex), pageIndex + "");
        assetImageAdapter.setOnItemClickListener(new AssetImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AssetImageAdapter.AssetImageHolder holder, int position) {
                selectedIndex = position;
                // For example, page 2 with item "a.png" at the tapped position gives "2/a.png".
                String filename = pageIndex + "/" + ((MyApplication) getActivity().getApplication()).allAssetLists.get(pageIndex).get(selectedIndex);
                ((EditVideoActivity) getActivity()).addStickerFromAsset(filename);
                ((EditVideoActivity) getActivity()).onBackPressed();
            }
        });
        rvstickers.setAdapter(assetImageAdapter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageIndex = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_page, container, false);
        // Binding here fills rvstickers before onViewCreated uses it.
        ButterKnife.bind(this, v);

        return v;
    }
}
