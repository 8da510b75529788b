package com.LorlaRel.VideoMerge.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LorlaRel.VideoMerge.R;
import com.LorlaRel.VideoMerge.adapter.GalleryAdapter;
import com.LorlaRel.VideoMerge.base.BaseActivity;
import com.LorlaRel.VideoMerge.model.VideoClip;
import com.LorlaRel.VideoMerge.util.ActionCallback;
import com.LorlaRel.VideoMerge.util.ImageProcessor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

// Fragment that displays list of user-created video creations from their gallery
public class FolderFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.txtEmpty)
    TextView txtEmpty;
    private ArrayList<VideoClip> galleryItems;
    private GalleryAdapter adapter;

    //Runnable that loads user-created video files async
    private Runnable loadFilesRunnable = new Runnable() {
        @Override
        public void run() {
            // This runs on the worker thread started in onViewCreated. galleryItems is rebuilt
            // here, and the UI is touched only through runOnUiThread. The activity is read once,
            // as the user may leave the screen while the files are listed.
            final Activity activity = getActivity();
            if (activity == null) return;
            File folderFile = ImageProcessor.getInstance(activity).getVideoDirectory();
            // listFiles returns null when the folder is missing or unreadable. The null check
            // below then leaves the list empty, which shows txtEmpty.
            File[] files = folderFile.listFiles();
            // The list is cleared and reused rather than replaced, so an adapter already built on
            // it sees the new contents.
            if (galleryItems == null) {
                galleryItems = new ArrayList<>();
            } else {
                galleryItems.clear();
            }
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    String path = files[i].toString();
                    long lastModified = files[i].lastModified();
                    // Index i is the position in listFiles order, not the position after sorting.
                    VideoClip clip = new VideoClip(i, lastModified, path);
                    galleryItems.add(clip);
                    Collections.sort(galleryItems, new NewestFirstComparator());
                }
            }
            // Adapter and view changes must happen on the main thread, so the refresh is posted
            // there.
            activity.runOnUiThread(refreshRunnable);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //customize app bar
        ((BaseActivity) getActivity()).getSupportActionBar().show();
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).setDeleteVisible(false);
        ((BaseActivity) getActivity()).setDoneVisible(false);

        // Update ad visibility
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshAds();
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).refreshAdVisibility();
        }

        View view = inflater.inflate(R.layout.frag_gallery, container, false);
        ButterKnife.bind(this, view);

        return view;
    }


    // Runnable that refreshes the fragment
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // The fragment may have been detached while files were loading. Refreshing then would
            // touch views with no activity.
            if (getActivity() == null) return;
            refreshList();
        }
    };

    // Called once user-created video files are retrieved
    // Displays the list of items in a recyclerview
    private void refreshList() {
        // An empty or not yet loaded list shows txtEmpty and hides the recycler.
        if (galleryItems != null && galleryItems.size() > 0) {
            txtEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter is created once around galleryItems and kept. Later loads mutate that
            // same list.
            if (adapter == null) adapter = new GalleryAdapter(getActivity(), galleryItems, clickListener);
            // The adapter is attached only on the first refresh. Later refreshes reuse the
            // attached one.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            txtEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager is set before the loader thread starts, so it is in place when the
        // posted refresh attaches the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Start thread to load user-made videos
        Thread thread = new Thread(loadFilesRunnable);
        thread.start();
    }


    // listener for selection changes and clicks on adapter items
    private ActionCallback clickListener = new ActionCallback() {
        @Override
        public void onSelectionChanged(Object object) {
            BaseActivity baseActivity;
            boolean hasItemSelected = false;

            // The delete control is shown only while at least one item is selected. A null
            // selection counts as none.
            if (adapter.selectedItems == null || adapter.selectedItems.size() == 0) {
                baseActivity = ((BaseActivity) getActivity());
            } else {
                hasItemSelected = true;
                baseActivity = ((BaseActivity) getActivity());
            }
            baseActivity.setDeleteVisible(hasItemSelected);
        }

        @Override
        // Called when an item is clicked
        //  opens DoneFragment for the clicked video
        public void onItemClick(Object object) {
            VideoClip item = (VideoClip) object;
            // The clicked item is looked up by path in galleryItems rather than used directly.
            String path = galleryItems.get(indexOfItem(item)).getPath();

            if (path != null) {
                ((BaseActivity) getActivity()).showFragment(DoneFragment.class.getName(), getTag(),
                        DoneFragment.createArguments(path, null, null, true));
            }
        }
    };


    // Function to get the index of an item in the gallery
    private int indexOfItem(VideoClip item) {
        // Items are matched by path, not by identity, so a different VideoClip instance with the
        // same path counts as the same item.
        for (int i = 0; i < galleryItems.size(); i++) {
            VideoClip thisItem = galleryItems.get(i);
            if (thisItem.getPath().equals(item.getPath())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Sorts newest first, so a larger lastModified comes earlier. For example, 2000 against 1000
     * gives diff 1000 > 0 and returns -1, placing the 2000 item first. Returning only the sign
     * avoids narrowing the long difference into the int result.
     */
    private class NewestFirstComparator implements Comparator<VideoClip> {
        @Override
        public int compare(VideoClip newVideoItem, VideoClip oldVideoItem) {
            final long diff = newVideoItem.getLastModified() - oldVideoItem.getLastModified();
            if (diff > 0) {
                return -1;
            } else if (diff < 0) {
                return 1;
            }
            return 0;
        }
    }


    // Display a confirm dialog, when user tries to delete creations
    private void showDeleteDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(getString(R.string.do_you_want_to_delete));
        alert.setMessage(getString(R.string.this_photo_will_deleted_permanently));

        alert.setNegativeButton(getString(R.string.cancel), null);
        alert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // For each selected item, the file is deleted and the item is dropped from
                // galleryItems before its media store entry is handled.
                for (VideoClip item : adapter.selectedItems) {
                    ImageProcessor.getInstance(getActivity()).deleteFile(item.getPath());
                    galleryItems.remove(item);
                    adapter.notifyDataSetChanged();
                    File file = new File(item.getPath());
                    ImageProcessor.getInstance(getActivity()).removeMediaEntry(getActivity().getContentResolver(), file);
                }
                // The selection is cleared after the loop, and the listener is called with null so
                // the delete control is hidden again.
                adapter.selectedItems.clear();
                clickListener.onSelectionChanged(null);
            }
        });

        AlertDialog dialog = alert.create();
        dialog.show();

        // getButton returns the buttons only after show(), so this styling must follow
        // dialog.show().
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        negativeButton.setBackgroundColor(Color.TRANSPARENT);
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        positiveButton.setBackgroundColor(Color.TRANSPARENT);

    }

    // Delete user-selected items
    public void onDeleteClick() {
        showDeleteDialog();
    }

    // Clears the selected items if there are any, else hands over to the activity's fragment manager
    public void clearSelection() {
        // With a selection, back only clears the selection. With none, the fragment manager gets
        // it.
        if (adapter != null && adapter.selectedItems != null && adapter.selectedItems.size() > 0) { // if there are items selected
            for (VideoClip item : adapter.selectedItems) {
                // Each item's selected flag is reset as well, since clearing the set alone would
                // leave items marked.
                item.selected = false;
            }
            adapter.selectedItems.clear();
            adapter.notifyDataSetChanged();
            clickListener.onSelectionChanged(null);
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    // Updates ad visibility in the host activity
    public void refreshAdVisibility() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshAdVisibility();
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).updateAdVisibility();
        }
    }

}
