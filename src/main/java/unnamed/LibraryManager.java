/*
 * Keeps one shared set of cached lists, each addressed by an integer slot, and keeps favorite
 * flags and playlist contents consistent across them. The constructor registers the slots with a
 * ListCache. Later calls read and write through getList, setList, insert and remove, which return
 * null or false, or do nothing, once release has dropped the cache. reload and clearList rebuild
 * derived state in a fixed order: theme models into slot 4, favorite flags from slot 7 onto the
 * item lists, then the collections in slot 3 filled from the items in slot 9. It also picks an API
 * key from a comma-separated list and builds lists with ad placeholders inserted.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.model.AppModel;
import musica.musicvideo.videostream.model.ThemeModel;
import musica.musicvideo.videostream.model.YTCollectionModel;

public class LibraryManager implements AdSlots, ManagedComponent
{
	/**
	 * Created on the first getInstance call and kept until release sets it back to null.
	 */
	private static LibraryManager instance;
	/**
	 * Created lazily the first time getApiKey has two or more candidate keys to choose between.
	 */
	private static Random random;

	/**
	 * Set to null by release; every accessor checks it first, so a released manager behaves as if
	 * empty.
	 */
	private ListCache cache;
	private boolean busy;
	private String title;
	private String subtitle;
	private boolean loading;
	private boolean ready;

	/**
	 * Built once by initThemes and reused afterwards; getTheme returns null until then.
	 */
	private ThemeGenerator themes;
	/**
	 * Last chosen key, reused while it is exactly 39 characters long.
	 */
	private String apiKey;
	/**
	 * Candidate keys, either set directly or split from the stored preference string when empty.
	 */
	private String[] apiKeys;

	private YTCollectionModel currentCollection;

	private LibraryManager(Context context)
	{
		// The cache gets a callback that resolves the .temp folder under the app cache directory,
		// using the Context passed at construction.
		cache = new ListCache(() -> getTempDir(context));
		cache.register(1);
		cache.register(2);
		cache.register(5);
		cache.register(4);

		// Slots 3 and 7 to 10 are registered with a type object; slots 8 and 10 also pass an extra
		// argument of 50.
		cache.register(3, new PlaylistsType(this).getType());
		cache.register(7, new FavoritesType(this).getType());
		cache.register(8, new RecentType(this).getType(), 50);
		cache.register(9, new DownloadsType(this).getType());
		cache.register(10, new HistoryType(this).getType(), 50);
	}

	/**
	 * The Context is only used when no instance exists yet; later calls return the existing
	 * manager whatever context they pass.
	 */
	public static LibraryManager getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new LibraryManager(context);
		}
		return instance;
	}

	/**
	 * Does nothing unless slot 3 holds at least one collection. Slot 9 items first get their
	 * favorite flags from slot 7, and only then are they attached to each collection, so
	 * collections share items whose flags are already correct.
	 */
	private void syncPlaylists()
	{
		ArrayList<? extends Object> lstPlaylist = getList(3);
		if(lstPlaylist != null && lstPlaylist.size() > 0)
		{
			ArrayList<YTCollectionModel> listPlaylists = (ArrayList<YTCollectionModel>) lstPlaylist;
			ArrayList<? extends Object> lstDownloads = getList(9);
			ArrayList<YTItemObject> listDownloads = (ArrayList<YTItemObject>) lstDownloads;
			markFavorites(listDownloads);
			for(YTCollectionModel model : listPlaylists)
			{
				fillPlaylist(listDownloads, model);
			}
		}
	}

	public ArrayList getList(int slot)
	{
		if(cache != null)
		{
			return cache.getList(slot);
		}
		return null;
	}

	public File getCacheDir(Context context)
	{
		try
		{
			return context.getCacheDir();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns null when the cache directory cannot be read. Otherwise it returns the .temp
	 * subfolder, creating it (with any missing parents) on first use.
	 */
	public File getTempDir(Context context)
	{
		File temp = null;
		File baseTempDir = getCacheDir(context);
		if(baseTempDir != null)
		{
			temp = new File(baseTempDir, ".temp");
			if(!temp.exists())
			{
				temp.mkdirs();
			}
		}
		return temp;
	}

	/**
	 * Order matters here: after clearAll, slot 7 must be read before the flags are marked on slots
	 * 9 and 8, and syncPlaylists must run last so the collections pick up items that are already
	 * flagged.
	 */
	public void reload(Context context)
	{
		if(cache != null)
		{
			cache.clearAll();
			initThemes(context);
			markFavorites((ArrayList<YTItemObject>) getList(9));
			markFavorites((ArrayList<YTItemObject>) getList(8));
			ArrayList<YTItemObject> list = (ArrayList<YTItemObject>) getList(7);
			if(list != null && list.size() > 0)
			{
				for(YTItemObject item : list)
				{
					item.setFavorites(true);
				}
			}
			syncPlaylists();
		}
	}

	public boolean remove(int slot, Object obj)
	{
		if(cache != null)
		{
			return cache.remove(slot, obj);
		}
		return false;
	}

	public boolean isReady()
	{
		return ready;
	}

	/**
	 * Clearing slot 3 cascades to slots 9, 8 and 7 through recursive calls, then re-marks slot 9
	 * and rebuilds the collections. Clearing slot 8 or 7 only refreshes the favorite flags in that
	 * slot.
	 */
	public void clearList(Context context, int slot)
	{
		if(cache != null)
		{
			cache.clearList(slot);
			initThemes(context);
			if(slot == 3)
			{
				clearList(context, 9);
				clearList(context, 8);
				clearList(context, 7);
				markFavorites((ArrayList<YTItemObject>) getList(9));
				syncPlaylists();
			}
			else if(slot == 8)
			{
				markFavorites((ArrayList<YTItemObject>) getList(8));
			}
			else if(slot == 7)
			{
				ArrayList<YTItemObject> list = (ArrayList<YTItemObject>) getList(7);
				if(list != null && list.size() > 0)
				{
					for(YTItemObject item : list)
					{
						item.setFavorites(true);
					}
				}
			}
		}
	}

	public void refreshList(int slot)
	{
		if(cache != null)
		{
			cache.refreshList(slot);
		}
	}

	public void setBusy(boolean busy)
	{
		this.busy = busy;
	}

	public boolean isBusy()
	{
		return busy;
	}

	/**
	 * Returns a clone with placeholders only when the list is non-empty, no tracks are loaded in
	 * PlaylistManager and the device is online; otherwise it returns the same list object,
	 * unchanged.
	 */
	public ArrayList<YTItemObject> addAds(Context context, ArrayList<YTItemObject> list)
	{
		if(list != null && list.size() > 0)
		{
			boolean hasTrackPlayer = PlaylistManager.getInstance().hasTracks();
			int totalSize = list.size();
			if(!hasTrackPlayer && totalSize > 0 && NetworkUtils.isOnline(context))
			{
				ArrayList<YTItemObject> temp = (ArrayList<YTItemObject>) list.clone();
				int len = listAdPositions.length;
				for(int i = 0; i < len; i++)
				{
					// The check uses the original size, while each insert lengthens the clone and
					// shifts later items. For example, with positions {2, 5} and 6 items,
					// placeholders land at clone indexes 2 and 5, so the second one falls after
					// original item 3.
					if(totalSize >= (listAdPositions[i] + 1))
					{
						YTItemObject tempDummyAds = new YTItemObject(true);
						try
						{
							temp.add(listAdPositions[i], tempDummyAds);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				}
				return temp;
			}
		}
		return list;
	}

	public YTCollectionModel getCurrentCollection()
	{
		return currentCollection;
	}

	/**
	 * Returns at once; the refresh runs later on the TaskRunner executor thread.
	 */
	public void reloadAsync(int slot)
	{
		TaskRunner.getInstance().getExecutor().execute(() ->
		{
			refreshList(slot);
		});
	}

	public void setReady(boolean ready)
	{
		this.ready = ready;
	}

	public boolean isLoading()
	{
		return loading;
	}

	/**
	 * After this call the next getInstance builds a new manager; any caller still holding this
	 * object gets only empty results.
	 */
	public void release()
	{
		if(cache != null)
		{
			cache.shutdown();
			cache = null;
		}
		instance = null;
	}

	public String getSubtitle()
	{
		return subtitle;
	}

	public void setList(int slot, ArrayList<? extends Object> list)
	{
		if(cache != null)
		{
			cache.setList(slot, list);
		}
	}

	/**
	 * A cached key of exactly 39 characters is returned as is. Otherwise it loads the candidates
	 * if needed, picks one, and returns it only if it also has 39 characters. On failure or
	 * exception it returns the placeholder string.
	 */
	public String getApiKey(Context context)
	{
		try
		{
			if(!TextUtils.isEmpty(apiKey) && apiKey.length() == 39)
			{
				return apiKey;
			}
			if(apiKeys == null || apiKeys.length == 0)
			{
				String idKeys = PrefsHelper.getApiKeys(context);
				if(!TextUtils.isEmpty(idKeys))
				{
					// The regex splits on runs of commas, so "a,,b" yields the two keys "a" and
					// "b".
					apiKeys = idKeys.split("\\,+");
				}
			}
			int len = apiKeys != null ? apiKeys.length : 0;
			if(len > 0)
			{
				if(len == 1)
				{
					apiKey = apiKeys[0];
				}
				else if(len >= 2)
				{
					if(random == null)
					{
						random = new Random();
					}
					// The random value modulo the count gives an index from 0 to len-1. For
					// example, len 3 and a draw of 7 select index 1.
					int pos = random.nextInt(10000) % len;
					apiKey = apiKeys[pos];
				}
			}

			if(!TextUtils.isEmpty(apiKey) && apiKey.length() == 39)
			{
				return apiKey;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return "YOUR_YOUTUBE_API_KEY";
	}

	public void addFirst(int slot, Object obj)
	{
		insert(slot, 0, obj);
	}

	public void insert(int slot, int index, Object obj)
	{
		if(cache != null)
		{
			cache.insert(slot, index, obj);
		}
	}

	/**
	 * Only the first successful call builds themes and stores their ThemeModel wrappers in slot 4.
	 * Resource or construction errors are printed, and themes may stay null.
	 */
	public void initThemes(Context context)
	{
		try
		{
			if(themes == null)
			{
				int[] start = context.getResources().getIntArray(R.array.start_colors);
				int[] middle = context.getResources().getIntArray(R.array.mid_colors);
				int[] end = context.getResources().getIntArray(R.array.end_colors);
				themes = new ThemeGenerator(start, middle, end);
				ArrayList<ThemeModel> listThemeModel = new ArrayList<>();
				ArrayList<Theme> listTheme = themes.getThemes();
				if(listTheme != null && listTheme.size() > 0)
				{
					for(Theme theme : listTheme)
					{
						listThemeModel.add(new ThemeModel(theme));
					}
				}
				setList(4, listThemeModel);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public Theme getTheme(Object obj)
	{
		if(themes != null)
		{
			return themes.getTheme(obj);
		}
		return null;
	}

	/**
	 * The name match is exact and case-sensitive, unlike the case-insensitive item-id checks
	 * elsewhere in this class.
	 */
	public boolean containsPlaylist(String playlist)
	{
		try
		{
			if(!TextUtils.isEmpty(playlist))
			{
				ArrayList<YTCollectionModel> list = (ArrayList<YTCollectionModel>) getList(3);
				if(list != null && list.size() > 0)
				{
					for(YTCollectionModel collection : list)
					{
						if(collection.getName().equals(playlist))
						{
							return true;
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * For each id stored in the collection, the first item with a case-insensitively equal id is
	 * added. Ids with no matching item are skipped. A collection with no ids goes through
	 * checkPlaylistData instead. An empty item list leaves the collection untouched.
	 */
	private void fillPlaylist(ArrayList<YTItemObject> tempListMedia, YTCollectionModel model)
	{
		if(tempListMedia != null && tempListMedia.size() > 0)
		{
			ArrayList<String> ids = model.getListYTIds();
			if(ids != null && ids.size() > 0)
			{
				for(String id : ids)
				{
					for(YTItemObject media : tempListMedia)
					{
						if(media.getId().equalsIgnoreCase(id))
						{
							model.addYTModel(media, false);
							break;
						}
					}
				}
			}
			else
			{
				model.checkPlaylistData();
			}
		}
	}

	public void setCurrentCollection(YTCollectionModel collection)
	{
		this.currentCollection = collection;
	}

	/**
	 * Runs on the TaskRunner executor, so the callback fires on that background thread. It fires
	 * even when nothing was removed.
	 */
	public void removeFromPlaylist(YTItemObject item, YTCollectionModel currentSelectedPlaylist, AdCallback callback)
	{
		if(item != null && currentSelectedPlaylist != null)
		{
			TaskRunner.getInstance().getExecutor()
					.execute(() ->
					{
						YTItemObject removed = currentSelectedPlaylist.removeYTModel(item);
						if(removed != null)
						{
							// Slot 3 is refreshed only when the selected collection actually
							// contained the item.
							refreshList(3);
						}
						// slot 9 is only touched once no playlist holds the item any more
						ArrayList<? extends Object> lstPlaylist = getList(3);
						boolean isRemovable = true;
						if(lstPlaylist != null && lstPlaylist.size() > 0)
						{
							for(YTCollectionModel model : (ArrayList<YTCollectionModel>) lstPlaylist)
							{
								if(model.isYTAlreadyExisted(item.getId()))
								{
									isRemovable = false;
									break;
								}
							}
						}
						if(isRemovable)
						{
							remove(9, item);
						}

						if(callback != null)
						{
							callback.onComplete();
						}
					});
		}
	}

	/**
	 * Sets every flag explicitly: true if slot 7 holds an item with a case-insensitively equal id,
	 * false otherwise, including when slot 7 is empty or null.
	 */
	public void markFavorites(ArrayList<YTItemObject> list)
	{
		if(list != null && list.size() > 0)
		{
			ArrayList<YTItemObject> favorites = (ArrayList<YTItemObject>) getList(7);
			for(YTItemObject item : list)
			{
				item.setFavorites(containsId(favorites, item.getId()));
			}
		}
	}

	/**
	 * Any exception during the scan is printed and treated as not found.
	 */
	private boolean containsId(ArrayList<YTItemObject> favorites, String id)
	{
		try
		{
			if(favorites != null && favorites.size() > 0)
			{
				for(YTItemObject item : favorites)
				{
					if(item.getId().equalsIgnoreCase(id))
					{
						return true;
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Flags only the first matching item and returns its position; it returns -1 when there is no
	 * match or an error occurs.
	 */
	public int setFavoriteById(ArrayList<YTItemObject> list, String id, boolean favorite)
	{
		try
		{
			if(list != null && list.size() > 0)
			{
				for(YTItemObject item : list)
				{
					if(item.getId().equalsIgnoreCase(id))
					{
						item.setFavorites(favorite);
						return list.indexOf(item);
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public void setLoading(boolean loading)
	{
		this.loading = loading;
	}

	/**
	 * Unlike addAds, this inserts into the given list itself, one index after each position, and
	 * returns null when the list is empty or the device is offline. For example, position 2 on a
	 * 5-item list puts the placeholder at index 3, after the third item.
	 */
	public ArrayList<AppModel> addAppAds(Context context, ArrayList<AppModel> list)
	{
		if(list != null && list.size() > 0)
		{
			int totalSize = list.size();
			if(NetworkUtils.isOnline(context))
			{
				int len = appAdPositions.length;
				for(int i = 0; i < len; i++)
				{
					if(totalSize >= (appAdPositions[i] + 1))
					{
						AppModel tempDummyAds = new AppModel(true);
						// Each app placeholder is marked with native type 1 before insertion.
						tempDummyAds.setTypeNative(1);
						try
						{
							list.add(appAdPositions[i] + 1, tempDummyAds);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				}
				return list;
			}
		}
		return null;
	}

	public void setHeader(String title, String subTitle)
	{
		this.title = title;
		this.subtitle = subTitle;
	}

	public String getTitle()
	{
		return title;
	}

	public void setApiKeys(String[] apiKeys)
	{
		this.apiKeys = apiKeys;
	}
}
