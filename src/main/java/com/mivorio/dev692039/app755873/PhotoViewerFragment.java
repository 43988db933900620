/*
 * Builds one pager page from its arguments: the path, title and caption, and whether the caption
 * panel shows. The photo comes from ImageLoader, set at once on a cache hit or later through the
 * callback, and the view's tag carries the path in between. The caption state lives in the
 * arguments, so setCaptionState and view creation agree and a recreated page shows the last state.
 */
package com.mivorio.dev692039.app755873;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the detail pager: the photo, with its title and caption on a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Argument keys. All page state lives in the arguments Bundle, so it survives when the pager
     * restores the fragment.
     */
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";

    /**
     * Not stored in the arguments, so it is null on a restored fragment and fetched again in
     * onCreateView.
     */
    private ImageLoader imageLoader;
    /**
     * Caption panel of the current view; null while no view exists.
     */
    private SlidingPanel panel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionsVisible, ImageLoader imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);

        // A fragment restored by the pager was not made by newInstance.
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance(getActivity());
        }
        String path = args.getString(ARG_PATH);
        PhotoView photoView = view.findViewById(R.id.photo);
        // While a decode is pending the tag holds the path, so a callback can tell whether this
        // view still wants that image.
        photoView.setTag(path);
        BitmapDrawable drawable =
                imageLoader.load(path, new PhotoViewTagCallback(photoView, path));
        // Non-null only on a cache hit. The image then shows at once and the tag is cleared, since
        // no decode was queued.
        if (drawable != null) {
            photoView.setImageDrawable(drawable);
            photoView.setTag(null);
        }
        // Long-pressing the photo opens the hosting activity's context menu for it.
        registerForContextMenu(photoView);

        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        panel = view.findViewById(R.id.caption_panel);
        // Every page shares the one drawable that ScrimDrawable builds.
        panel.setBackgroundDrawable(ScrimDrawable.getScrimDrawable());
        // The first state is applied without a crossfade.
        panel.setPanelShown(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a setCaptionState call between onDestroyView and the next onCreateView
        // only updates the arguments.
        panel = null;
    }

    /**
     * Kept in the arguments, so a page whose view is not made yet, or is restored, shows it too.
     */
    public void setCaptionState(boolean state, boolean crossfade) {
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, state);
        if (panel != null) {
            panel.setPanelShown(state, crossfade);
        }
    }
}
