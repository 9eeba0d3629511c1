/*
 * Hosts three list pages in a ViewPager2, one per source, with tabs, a search box that filters
 * only the page shown, and a trim panel for the picked track. bindTrackItem prepares a
 * MediaPlayer, chooses the whole track, then starts playback and a PlaybackPoller on the
 * main-thread handler. The two seek bars move the start and end while keeping them at least a
 * second apart. Done releases the player, passes track, start and end to a TrimListener activity,
 * then goes back. Static accessors let helper classes read and change this shared state.
 */
package com.media.bstech.slideshow.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import app.core.AudioItem;
import app.core.BaseFragment;
import app.core.MediaUtils;

/**
 * Picks a music track and the part of it to use. Three pages list the device's songs, the bundled
 * tracks and the downloaded ones; the search filters the page shown. A picked track plays its
 * chosen part in a loop; Done hands track, start and end (ms) to the host's TrimListener.
 */
public class MusicChooserFragment extends BaseFragment {

    /**
     * onDone checks the activity for this at run time, so a host without it gets no result.
     */
    public interface TrimListener {
        void onTrimChanged(AudioItem audioItem, long start, long end);
    }

    /**
     * Poll period of the loop of the chosen part, in ms.
     */
    static final int POLL_MS = 500;
    /**
     * SOURCES and TITLES run in parallel by index: page i lists SOURCES[i] under the tab
     * TITLES[i].
     */
    private static final int[] SOURCES = {ImageListFragment.SOURCE_ALL, ImageListFragment.SOURCE_LOCAL, ImageListFragment.SOURCE_ONLINE};
    private static final int[] TITLES = {R.string.music_device, R.string.music_bundled, R.string.music_downloaded};

    /**
     * Filled by createFragment as pages are built, or by getPage from restored child fragments. An
     * entry is null until one of these happens.
     */
    private final ImageListFragment[] pages = new ImageListFragment[SOURCES.length];
    /**
     * Uses the main looper so the poller runs on the UI thread, where the player and views are
     * used.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SearchView searchView;
    private ViewPager2 viewPager;
    private View trimLayout;
    private TextView titleText;
    private TextView startText;
    private TextView endText;
    private SeekBar startBar;
    private SeekBar endBar;
    private ImageView playButton;
    private MediaPlayer player;
    private PlaybackPoller poller;
    private AudioItem selected;
    /**
     * Index of the page shown. setPosition updates it, and applySearchQuery filters only this
     * page.
     */
    private int position;
    /**
     * The chosen part in ms of the file. The seek bar handler keeps endMs - startMs at 1000 or
     * more.
     */
    private int startMs;
    private int endMs;
    /**
     * True only while a player exists and setPlaying started it.
     */
    private boolean playing;

    public static MusicChooserFragment newInstance() {
        return new MusicChooserFragment();
    }

    public static SearchView readSearchView(MusicChooserFragment fragment) {
        return fragment.searchView;
    }

    public static int readPosition(MusicChooserFragment fragment) {
        return fragment.position;
    }

    public static void setPosition(MusicChooserFragment fragment, int position) {
        fragment.position = position;
    }

    public static ImageListFragment getPage(MusicChooserFragment fragment, int position) {
        // An out-of-range position such as -1 gives null instead of throwing.
        if (position < 0 || position >= fragment.pages.length) {
            return null;
        }
        if (fragment.pages[position] == null && fragment.isAdded()) {
            // After recreation the adapter does not call createFragment for pages it restores, so
            // the array is empty. FragmentStateAdapter tags each page "f" plus its item id, which
            // with default ids is the position, so the restored page is found and cached.
            Fragment restored = fragment.getChildFragmentManager().findFragmentByTag("f" + position);
            if (restored instanceof ImageListFragment) {
                fragment.pages[position] = (ImageListFragment) restored;
            }
        }
        return fragment.pages[position];
    }

    /**
     * Filters the page shown by the query.
     */
    public static void applySearchQuery(MusicChooserFragment fragment, String query) {
        ImageListFragment page = getPage(fragment, fragment.position);
        if (page != null) {
            // A null query is passed on as the empty string.
            page.setFilter(query == null ? "" : query);
        }
    }

    public static MediaPlayer getPlayer(MusicChooserFragment fragment) {
        return fragment.player;
    }

    public static Handler getHandler(MusicChooserFragment fragment) {
        return fragment.handler;
    }

    public static void setPlaying(MusicChooserFragment fragment, boolean playing) {
        // playing can only be true while a player exists. Asking to play with no player leaves it
        // false and the icon shows play.
        fragment.playing = playing && fragment.player != null;
        if (fragment.player != null) {
            if (fragment.playing) {
                fragment.player.start();
            } else if (fragment.player.isPlaying()) {
                fragment.player.pause();
            }
        }
        if (fragment.playButton != null) {
            fragment.playButton.setImageResource(fragment.playing ? R.drawable.ic_pause : R.drawable.ic_play);
        }
    }

    /**
     * End of the chosen part, in ms of the file.
     */
    public static int readEndValue(MusicChooserFragment fragment) {
        return fragment.endMs;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_chooser, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        searchView = view.findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchTextListener(this));
        viewPager = view.findViewById(R.id.view_pager);
        // Keeps all three pages alive, so a page found by getPage stays attached while another tab
        // is shown.
        viewPager.setOffscreenPageLimit(SOURCES.length);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int index) {
                // Caches the new page so getPage and applySearchQuery reach it without a tag
                // lookup.
                pages[index] = ImageListFragment.newInstance(SOURCES[index]);
                return pages[index];
            }

            @Override
            public int getItemCount() {
                return SOURCES.length;
            }
        });
        viewPager.registerOnPageChangeCallback(new PageChangeCallback(this));
        TabLayout tabs = view.findViewById(R.id.tab_layout);
        new TabLayoutMediator(tabs, viewPager, (tab, index) -> tab.setText(TITLES[index])).attach();

        trimLayout = view.findViewById(R.id.layout_trim);
        titleText = view.findViewById(R.id.text_title);
        startText = view.findViewById(R.id.text_start);
        endText = view.findViewById(R.id.text_end);
        startBar = view.findViewById(R.id.seek_bar_start);
        endBar = view.findViewById(R.id.seek_bar_end);
        playButton = view.findViewById(R.id.btn_play);
        SeekBar.OnSeekBarChangeListener trimListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // showTrim sets the progress itself. Ignoring changes that do not come from the
                // user stops them feeding back into startMs and endMs.
                if (!fromUser) {
                    return;
                }
                if (seekBar == startBar) {
                    // Start stays at least 1000 ms before the end. With endMs 30000, dragging
                    // start to 29800 gives 29000. It never goes negative because bindTrackItem
                    // makes endMs at least 1000.
                    startMs = Math.min(progress, endMs - 1000);
                } else {
                    // End stays at least 1000 ms after the start. With startMs 5000, dragging end
                    // to 4000 gives 6000. It never passes the bar's max, because startMs is at
                    // most max - 1000.
                    endMs = Math.max(progress, startMs + 1000);
                }
                showTrim();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Each drag ends by rewinding to the new start and playing from there.
                stopPlayback();
                setPlaying(MusicChooserFragment.this, true);
            }
        };
        startBar.setOnSeekBarChangeListener(trimListener);
        endBar.setOnSeekBarChangeListener(trimListener);
        playButton.setOnClickListener(v -> setPlaying(this, !playing));
        view.findViewById(R.id.btn_done).setOnClickListener(v -> onDone());
        // The trim panel stays hidden until a track is bound.
        trimLayout.setVisibility(View.GONE);
    }

    /**
     * Selects a track: it is prepared and plays in a loop, at first all of it chosen.
     */
    public void bindTrackItem(AudioItem item) {
        // An item without a path is ignored, and the current track stays selected.
        if (item == null || item.path == null) {
            return;
        }
        // The previous player and poller are released first, so only one player and one poll loop
        // exist at a time.
        releasePlayer();
        selected = item;
        titleText.setText(item.title);
        trimLayout.setVisibility(View.VISIBLE);
        try {
            player = new MediaPlayer();
            player.setDataSource(item.path);
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            releasePlayer();
            selected = null;
            trimLayout.setVisibility(View.GONE);
            return;
        }
        // Uses the item's own duration if it has one, otherwise the prepared player's. A 600 ms
        // track still gets a 1000 ms range, so start and end can stay a second apart.
        int duration = item.duration > 0 ? (int) item.duration : player.getDuration();
        startMs = 0;
        endMs = Math.max(duration, 1000);
        startBar.setMax(endMs);
        endBar.setMax(endMs);
        showTrim();
        setPlaying(this, true);
        poller = new PlaybackPoller(this);
        // The poll is posted only after playback started. releasePlayer removes it again.
        handler.postDelayed(poller, POLL_MS);
    }

    /**
     * Rewinds to the start of the chosen part, paused.
     */
    public void stopPlayback() {
        if (player != null) {
            setPlaying(this, false);
            // Seeking after the pause leaves the player at the part's start, ready for the next
            // setPlaying(true).
            player.seekTo(startMs);
        }
    }

    /**
     * Plays the chosen track again after the lists were touched.
     */
    public void resumePlayback() {
        if (player != null && !playing) {
            setPlaying(this, true);
        }
    }

    /**
     * Pauses the chosen track, for example while a track downloads.
     */
    public void resetTab() {
        setPlaying(this, false);
    }

    /**
     * Drops the chosen track.
     */
    public void clearSelection() {
        // releasePlayer also removes the pending poll.
        releasePlayer();
        selected = null;
        if (trimLayout != null) {
            trimLayout.setVisibility(View.GONE);
        }
    }

    private void showTrim() {
        // Both bars use ms of the file as progress, and formatDuration turns the same values into
        // the labels.
        startBar.setProgress(startMs);
        endBar.setProgress(endMs);
        startText.setText(MediaUtils.formatDuration(startMs));
        endText.setText(MediaUtils.formatDuration(endMs));
    }

    private void onDone() {
        if (selected == null) {
            return;
        }
        AudioItem item = selected;
        long start = startMs;
        long end = endMs;
        // The player is released before the host is told, so the preview has stopped by the time
        // the result arrives.
        releasePlayer();
        if (getActivity() instanceof TrimListener) {
            ((TrimListener) getActivity()).onTrimChanged(item, start, end);
        }
        // Goes back whether or not the host took the result.
        onBackPressed();
    }

    private void releasePlayer() {
        if (poller != null) {
            handler.removeCallbacks(poller);
            poller = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        playing = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses and keeps the player, so resumePlayback can continue after the fragment
        // returns.
        setPlaying(this, false);
    }

    @Override
    public void onDestroyView() {
        // Removes the pending poll and frees the player together with the view.
        releasePlayer();
        super.onDestroyView();
    }
}
