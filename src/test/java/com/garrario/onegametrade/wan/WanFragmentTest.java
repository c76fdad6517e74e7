/*
 * Starts a download through DownHelp of a file served by the stub server, carrying a
 * DownloadExtendBean as JSON with the game and package names, then waits until DownHelp lists it
 * as complete. It then opens the 玩 tab (tab_main_page_5) of Mainactivity, finds WanFragment's list
 * and lays it out by hand so its row views exist. The row first reads 安装, and a click starts a
 * package-archive VIEW intent. Once the package and a launchable MAIN activity are registered with
 * the shadow package manager, switching tabs away and back makes the row read 打开.
 */
package com.garrario.onegametrade.wan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.download.DownHelp;
import com.garrario.onegametrade.download.DownloadExtendBean;
import com.garrario.onegametrade.main.Mainactivity;
import com.garrario.onegametrade.view.RecyclerView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 玩 tab: the finished downloads, each installed from its file or opened once installed. */
@RunWith(RobolectricTestRunner.class)
public class WanFragmentTest {

    @Test
    public void listsFinishedDownloadsInstallsThenOpensThem() {
        String base = TestServer.fresh().baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        DownloadExtendBean bean = new DownloadExtendBean();
        bean.setGame_name("剑影江湖");
        // The package name must match the one registered as installed below, or the row never
        // turns to 打开.
        bean.setPackage_name("com.example.jianying");
        DownHelp.startDownload(app, base + "files/game1.apk", "剑影江湖", new Gson().toJson(bean));
        TestServer.waitFor(() -> !DownHelp.getAllCompleteTask(app).isEmpty());

        Mainactivity main = Robolectric.buildActivity(Mainactivity.class).setup().get();
        main.findViewById(R.id.tab_main_page_5).performClick();
        // If no WanFragment is found, list stays null and the measure call below throws.
        RecyclerView list = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WanFragment) {
                list = f.requireView().findViewById(R.id.recyclerView);
            }
        }
        // The list is measured and laid out on a 1080x1920 area so getChildAt(0) returns a bound
        // row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView open = list.getChildAt(0).findViewById(R.id.tv_open);
        assertEquals("安装", open.getText().toString());
        list.getChildAt(0).performClick();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Registering the package alone is not enough: the empty ResolveInfo added for a MAIN
        // intent lets a launch intent for it resolve.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.jianying";
        shadowOf(app.getPackageManager()).installPackage(installed);
        Intent launch = new Intent(Intent.ACTION_MAIN).setPackage("com.example.jianying");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, new android.content.pm.ResolveInfo());
        // Leaving the tab and coming back makes the list read each package's installed state
        // again.
        main.findViewById(R.id.tab_main_page_1).performClick();
        main.findViewById(R.id.tab_main_page_5).performClick();
        // The list is laid out again so the rebuilt row is bound before it is read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("打开", ((TextView) list.getChildAt(0).findViewById(R.id.tv_open)).getText().toString());
    }
}
