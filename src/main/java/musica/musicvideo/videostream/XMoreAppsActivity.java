/*
 * Shows a list of other apps fetched over the network and closes itself whenever there is nothing
 * to show. loadApps fetches on a background executor, drops entries whose package ends with this
 * app's package name, then posts the result to the UI thread, where showApps builds the adapter.
 * Being offline, a failed fetch, an empty list or any exception all end in exitScreen, which
 * releases LibraryManager and finishes. Back opens XMusicaMainActivity and quit calls exitScreen.
 */
package musica.musicvideo.videostream;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import musica.musicvideo.videostream.adapter.AppAdapter;
import musica.musicvideo.videostream.model.AppModel;
import musica.musicvideo.videostream.model.ResultModel;
import musica.musicvideo.videostream.ypylibs.view.CircularProgressBar;

import unnamed.IntentUtils;
import unnamed.JsonResultFetcher;
import unnamed.LibraryManager;
import unnamed.NetworkUtils;
import unnamed.PrefsHelper;
import unnamed.TaskRunner;

public class XMoreAppsActivity extends XMusicaFragmentActivity implements View.OnClickListener {
    RecyclerView mListViewApps;
    Button mBtnBack;
    Button mBtnQuit;
    CircularProgressBar mProgressBar;
    private ArrayList<AppModel> appModels;
    private AppAdapter adapter;


    @Override
    protected void configureWindow() {
        super.configureWindow();
        // Android accepts requestFeature only before content is added, so this must run before the
        // layout is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void showBackground() {
        super.showBackground();
        // The buttons are assigned by the view binding and are null until then; both are bound
        // together, so checking one is enough.
        if (mBtnBack != null) {
            mBtnBack.setBackgroundColor(PrefsHelper.getEnd(this));
            mBtnQuit.setBackgroundColor(PrefsHelper.getEnd(this));
        }
    }

    @Override
    public boolean exitScreen() {
        // Releases the shared LibraryManager before finishing, so both the quit path and the
        // failure paths free it.
        LibraryManager.getInstance(getApplicationContext()).release();
        finish();
        return true;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back does not simply pop this screen: it starts the main activity explicitly and then
        // finishes this one.
        if (id == R.id.btn_back) {
            Intent myIntent = new Intent(this, XMusicaMainActivity.class);
            startActivity(myIntent);
            finish();

        } else if (id == R.id.btn_quit) {
            exitScreen();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_apps;
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setupToolbar(0, true);
        setTitleRes(R.string.title_more_apps);
        setupList(mListViewApps, null);
        // loadApps touches mProgressBar and later mListViewApps, so these fields must already be
        // bound when it runs.
        loadApps();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (appModels != null) {
                for (AppModel appModel : appModels) {
                    // The loop stops at the first model whose onDestroyAds returns true; for
                    // example, if the second of five returns true, the last three are never asked.
                    // The list is cleared either way.
                    if (appModel.onDestroyAds()) {
                        break;
                    }
                }
                appModels.clear();
                appModels = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showApps(ArrayList<AppModel> models) {
        try {
            // Guards against a late call after the activity has been destroyed.
            if (destroyed) return;
            appModels = models;
            // A null or empty list closes the screen instead of showing an empty list.
            if (appModels != null && appModels.size() > 0) {
                adapter = new AppAdapter(this, models);
                adapter.setOnItemClickListener(model -> {
                    try {
                        logSelectContent("ClickMoreApps", model.getName());
                        String url = model.getUrl();
                        // With no URL, a Play Store link is built from the package, so pkg
                        // "com.example.app" opens details?id=com.example.app.
                        if (TextUtils.isEmpty(url)) {
                            url = String.format("https://play.google.com/store/apps/details?id=%1$s", model.getPkg());
                        }
                        if (!TextUtils.isEmpty(url)) {
                            IntentUtils.openLink(this, url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                mListViewApps.setAdapter(adapter);
            } else {
                exitScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
            exitScreen();
        }
    }

    private void loadApps() {
        try {
            // Offline closes the screen at once, before the progress bar is ever shown.
            if (!NetworkUtils.isOnline(this)) {
                exitScreen();
                return;
            }
            mProgressBar.setVisibility(View.VISIBLE);
            // The network fetch runs off the UI thread; every view change is posted back through
            // runOnUiThread.
            TaskRunner.getInstance().getExecutor().execute(() -> {
                ResultModel result = JsonResultFetcher.fetchMoreApps(this);
                boolean hasAds = LibraryManager.getInstance(getApplicationContext()).isBusy();
                ArrayList<AppModel> models = null;
                if (result != null && result.isResultOk()) {
                    // When LibraryManager reports busy, its addAppAds builds the list from the
                    // fetched models; otherwise the fetched list is used as is.
                    models = hasAds ? LibraryManager.getInstance(getApplicationContext()).addAppAds(this, result.getListModels()) : result.getListModels();
                }
                if (models != null && models.size() > 0) {
                    final String pkg = getPackageName();
                    Iterator<AppModel> iterator = models.iterator();
                    while (iterator.hasNext()) {
                        AppModel model = iterator.next();
                        if (!TextUtils.isEmpty(model.getPkg())) {
                            // endsWith matches both this exact package and any longer name ending
                            // with it, so "a.b" also removes "x.a.b". Iterator.remove avoids a
                            // ConcurrentModificationException while looping.
                            if (model.getPkg().endsWith(pkg)) {
                                iterator.remove();
                            }
                        }
                    }
                }
                // Effectively final copy so the UI lambda can capture the possibly reassigned
                // models.
                ArrayList<AppModel> loadedModels = models;
                this.runOnUiThread(() -> {
                    // The fetch can outlive the activity, so the result is dropped if it has been
                    // destroyed meanwhile.
                    if (destroyed) return;
                    try {
                        mProgressBar.setVisibility(View.INVISIBLE);
                        // A failed result closes the screen here; a successful one with an empty
                        // list reaches showApps, which closes it too.
                        if (result == null || !result.isResultOk()) {
                            exitScreen();
                        } else {
                            showApps(loadedModels);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        exitScreen();
                    }
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
            exitScreen();
        }

    }
}
