/*
 * Keeps one shared playback list of tracks and a cursor into it, made of currentIndex plus
 * currentTrack, along with a separate queue, a mode, a playlist id and the player view. setTracks,
 * addTrack, insertTrackNext and removeTrack edit the list and try to keep the cursor on the same
 * track id. getNextTrack and getPreviousTrack move the cursor, stepping with wrap-around or
 * picking at random when shuffle is on. A track placed by insertTrackNext is taken first by either
 * move. Ids are matched ignoring case everywhere except isNearTrack.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.weldetra.youtubeapi.view.YPYYoutubeView;
import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class PlaylistManager {
    private final static String TAG = "fi";
    private static PlaylistManager instance;
    private ArrayList<YTItemObject> tracks;
    private String playlistId;
    private int mode;
    private YPYYoutubeView playerView;
    /**
     * A value of -1 means there is no position. The move methods return null while it stays
     * negative.
     */
    private int currentIndex = -1;
    private int pendingIndex = -1;
    private int lastIndex = -1;
    private YTItemObject currentTrack;
    /**
     * Set by insertTrackNext, and cleared once getNextTrack or getPreviousTrack jumps to it.
     */
    private YTItemObject nextTrack;
    private ArrayList<YTItemObject> queueTracks;
    private Random random;

    private PlaylistManager() {
        random = new Random();
    }

    /**
     * Created on the first call with no locking. Every later call returns that same object.
     */
    public static PlaylistManager getInstance() {
        if (instance == null) {
            instance = new PlaylistManager();
        }
        return instance;
    }


    /**
     * A linear scan that returns the first track whose id matches ignoring case. It returns null
     * when there is no list, the list is empty, the id is empty, or nothing matches.
     */
    public YTItemObject findTrack(String videoId) {
        YTItemObject foundTrack = null;
        if (tracks != null && !TextUtils.isEmpty(videoId) && (tracks.size() > 0)) {
            for (YTItemObject track : tracks) {
                if (track.getId().equalsIgnoreCase(videoId)) {
                    foundTrack = track;
                    break;
                }
            }
        }
        return foundTrack;
    }

    /**
     * currentTrack is set to the given object even if the list lacks it. For [a,b,c], selecting b
     * gives index 1 and true. Selecting x gives index 0 and false, while currentTrack stays x.
     */
    public boolean selectTrack(YTItemObject mTrackObject) {
        if (tracks != null && (tracks.size() > 0) && mTrackObject != null) {
            currentTrack = mTrackObject;
            currentIndex = -1;
            for (YTItemObject track : tracks) {
                if (track.getId().equalsIgnoreCase(mTrackObject.getId())) {
                    currentIndex = tracks.indexOf(track);
                    break;
                }
            }
            DebugLog.log(TAG, "===========>mTrackObject=" + mTrackObject.getId() + "===>currentIndex=" + currentIndex);
            if (currentIndex < 0) {
                currentIndex = 0;
                return false;
            }
            return true;
        } else
            return false;
    }

    public ArrayList<YTItemObject> getTracks() {
        return tracks;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public int getMode() {
        return mode;
    }

    public YPYYoutubeView getPlayerView() {
        return playerView;
    }

    public boolean hasTracks() {
        try {
            return (tracks != null && tracks.size() > 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isPlayerIdle() {
        return playerView == null
                || (playerView.getState() != 1
                && playerView.getState() != 2
                && playerView.getState() != -1);
    }

    public boolean isPlaying() {
        return playerView != null
                && playerView.getState() == 1;
    }

    /**
     * The list is emptied in place, so other holders of it see it empty. The playlist id, queue
     * and player view are kept.
     */
    public void clear() {
        if (tracks != null) {
            tracks.clear();
            tracks = null;
        }
        mode = 0;
        currentIndex = -1;
        nextTrack = null;
        currentTrack = null;
    }

    /**
     * Removes the first track whose id matches. If that was the current track, the cursor steps
     * back one, never below 0, and currentTrack becomes whatever now sits there. For [a,b,c] with
     * b current, removing b gives index 0 and track a. Removing a while it is current gives index
     * 0 and track b.
     */
    public boolean removeTrack(String trackId) {
        boolean result = false;
        if (tracks != null
                && tracks.size() > 0
                && !TextUtils.isEmpty(trackId)) {
            // This lock only excludes other code that also synchronizes on this same list object.
            synchronized (tracks) {
                boolean isCurrentTrack = isCurrentTrack(trackId);
                Iterator<YTItemObject> iterator = tracks.iterator();
                int newSize = 0;
                while (iterator.hasNext()) {
                    YTItemObject track = iterator.next();
                    if (track.getId().equalsIgnoreCase(trackId)) {
                        iterator.remove();
                        // Holds the size after removal. It stays 0 when nothing matched, but it is
                        // only read once a match has occurred.
                        newSize = tracks.size();
                        result = true;
                        break;
                    }
                }
                if (result) {
                    if (isCurrentTrack) {
                        currentIndex = currentIndex - 1;
                        if (currentIndex <= 0) {
                            currentIndex = 0;
                        }
                        if (newSize > 0) {
                            currentTrack = tracks.get(currentIndex);
                        } else {
                            currentTrack = null;
                        }
                        return true;
                    }

                }
                // Runs when a non-current track was removed or nothing matched. It re-finds the
                // current track so the index follows the shift. For [a,b,c] with c at 2, removing
                // a moves the index to 1. If there is no match, the cursor is left as it was.
                String currentVideoId = currentTrack != null ? currentTrack.getId() : "";
                for (YTItemObject track : tracks) {
                    if (track.getId().equalsIgnoreCase(currentVideoId)) {
                        currentTrack = track;
                        currentIndex = tracks.indexOf(currentTrack);
                        break;
                    }
                }
            }
        }
        return result;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    /**
     * The old list is emptied in place first, so earlier holders of it see it empty; the same list
     * handed back is kept.
     */
    public void setTracks(ArrayList<YTItemObject> tracks) {
        if (this.tracks != null && this.tracks != tracks) {
            this.tracks.clear();
            this.tracks = null;
        }
        // Stays true unless the current track's id is found in the new list. For current b, the
        // new list [c,b] gives index 1, while [c,d] gives index 0 with c as current.
        boolean shouldCheckIndex = true;
        // With a null list the cursor is left untouched, and the stored list becomes null.
        if (tracks != null) {
            if (tracks.size() > 0) {
                if (currentTrack != null) {
                    for (YTItemObject track : tracks) {
                        if (track.getId().equalsIgnoreCase(currentTrack.getId())) {
                            currentIndex = tracks.indexOf(track);
                            shouldCheckIndex = false;
                            break;
                        }
                    }
                }
                if (shouldCheckIndex) {
                    currentIndex = 0;
                    currentTrack = tracks.get(currentIndex);
                }
            } else {
                // Resetting to -1 makes the move methods return null until a non-empty list is
                // set.
                currentIndex = -1;
                currentTrack = null;
            }
        }
        this.tracks = tracks;
    }

    public YTItemObject getCurrentTrack() {
        return currentTrack;
    }


    public YTItemObject getNextTrack(Context context) {
        if (tracks != null) {
            if (nextTrack != null) {
                // indexOf looks for the pending track using equals. If it is no longer in the
                // list, nextTrack stays set and the normal step runs instead.
                int nextIndex = tracks.indexOf(nextTrack);
                if (nextIndex >= 0) {
                    nextTrack = null;
                    currentIndex = nextIndex;
                    currentTrack = tracks.get(currentIndex);
                    return currentTrack;
                }
            }
            int trackCount = tracks.size();
            DebugLog.log(TAG, "==========>currentIndex=" + currentIndex);
            // An index equal to trackCount is accepted because the increment wraps it to 0. A
            // negative index, for example after clear(), returns null without moving.
            if (trackCount > 0 &&
                    currentIndex >= 0 &&
                    currentIndex <= trackCount) {

                // Shuffle picks a random entry, which may repeat the current one. Otherwise it steps
                // forward and wraps: with 5 tracks, index 4 goes to 0.
                if (PlayerSettings.isShuffleOn(context)) {
                    currentIndex = random.nextInt(trackCount);
                    currentTrack = tracks.get(currentIndex);
                } else {
                    currentIndex++;
                    if (currentIndex >= trackCount) {
                        currentIndex = 0;
                    }
                    currentTrack = tracks.get(currentIndex);
                }
                return currentTrack;
            }
        }
        return null;
    }

    /**
     * Returns false for an empty id. It also returns false when there is no current track, since a
     * non-empty id cannot match.
     */
    public boolean isCurrentTrack(String trackId) {
        boolean result = false;
        if (!TextUtils.isEmpty(trackId)) {
            String videoId = currentTrack != null ? currentTrack.getId() : "";
            result = videoId.equalsIgnoreCase(trackId);

        }
        return result;
    }

    public ArrayList<YTItemObject> getQueueTracks() {
        return queueTracks;
    }

    public YTItemObject getPreviousTrack(Context context) {
        if (tracks != null) {
            // A pending inserted track also wins over stepping back, so either move lands on it
            // first.
            if (nextTrack != null) {
                int nextIndex = tracks.indexOf(nextTrack);
                if (nextIndex >= 0) {
                    nextTrack = null;
                    currentIndex = nextIndex;
                    currentTrack = tracks.get(currentIndex);
                    return currentTrack;
                }
            }
            int trackCount = tracks.size();
            // An index equal to trackCount is accepted here too, since decrementing it gives
            // trackCount - 1, the last entry.
            if (trackCount > 0 &&
                    currentIndex >= 0 &&
                    currentIndex <= trackCount) {
                // Shuffle picks a random entry. Otherwise it steps back and wraps: with 5 tracks,
                // index 0 goes to 4.
                if (PlayerSettings.isShuffleOn(context)) {
                    currentIndex = random.nextInt(trackCount);
                    currentTrack = tracks.get(currentIndex);
                } else {
                    currentIndex--;
                    if (currentIndex < 0) {
                        currentIndex = trackCount - 1;
                    }
                    currentTrack = tracks.get(currentIndex);
                }
                return currentTrack;
            }
        }
        return null;
    }

    /**
     * With no list yet, the given object itself, not a clone, becomes a one-entry list through
     * setTracks, which makes it current at index 0. Otherwise a clone is appended only if no track
     * has the same id. It returns false for a duplicate id or when the clone is null.
     */
    public boolean addTrack(YTItemObject mTrackObject) {
        if (mTrackObject != null) {
            if (tracks == null) {
                ArrayList<YTItemObject> newTracks = new ArrayList<>();
                newTracks.add(mTrackObject);
                setTracks(newTracks);
                return true;
            } else {
                YTItemObject track = findTrack(mTrackObject.getId());
                if (track == null) {
                    track = mTrackObject.cloneObject();
                    if (track != null) {
                        tracks.add(track);
                        return true;
                    }
                }
            }
        }
        return false;
    }


    public void setPlayerView(YPYYoutubeView playerView) {
        this.playerView = playerView;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The previous queue is emptied in place before the new one is stored, unless it is the same
     * list.
     */
    public void setQueueTracks(ArrayList<YTItemObject> queueTracks) {
        if (this.queueTracks != null && this.queueTracks != queueTracks) {
            this.queueTracks.clear();
            this.queueTracks = null;
        }
        this.queueTracks = queueTracks;
    }

    /**
     * Places the track at fixed position 1, not at currentIndex + 1, and marks it pending. [a,b,c]
     * plus d gives [a,d,b,c] with d pending. With fewer than two entries the track is simply
     * appended and not marked.
     */
    public boolean insertTrackNext(YTItemObject mTrackObject) {
        if (mTrackObject != null) {
            if (tracks == null) {
                ArrayList<YTItemObject> newTracks = new ArrayList<>();
                newTracks.add(mTrackObject);
                setTracks(newTracks);
                return true;
            } else {
                YTItemObject track = findTrack(mTrackObject.getId());
                if (track == null) {
                    track = mTrackObject.cloneObject();
                    if (track != null) {
                        if (tracks.size() >= 2) {
                            nextTrack = track;
                            tracks.add(1, nextTrack);
                        } else {
                            tracks.add(track);
                        }
                        return true;
                    }
                } else {
                    int positionOfTrack = tracks.indexOf(track);
                    // A track already at position 0 or 1 is left in place and the method returns
                    // false. One further down is moved to position 1 and marked pending.
                    if (positionOfTrack > 1) {
                        nextTrack = track;
                        tracks.remove(positionOfTrack);
                        tracks.add(1, nextTrack);
                        return true;
                    }


                }
            }
        }
        return false;
    }

    /**
     * Returns true when the track sits at list position 0 or 1, counted from the start rather than
     * from the cursor, or when its id equals the current track's id. That id check is
     * case-sensitive.
     */
    public boolean isNearTrack(String mTrackId) {
        //Tìm xem cái bài muốn next có nằm kế bài hiện tại không
        YTItemObject newChoosedTrack = findTrack(mTrackId);
        boolean isNearNext = false;
        if (newChoosedTrack != null) {
            boolean isCurrentTrack = currentTrack != null ? currentTrack.getId().equals(mTrackId) : false;
            int positionOfNewChoosedTrack = tracks.indexOf(newChoosedTrack);
            isNearNext = ((positionOfNewChoosedTrack == 1
                    || positionOfNewChoosedTrack == 0) || isCurrentTrack);
        }
        return isNearNext;
    }
}
